/*
 * Lets the signed-in user change their nickname. The caller passes the current value as the
 * "mySign" extra. initParms reads that extra, initView wires the title bar and a 20-character
 * input whose watcher strips disallowed characters, and doBusiness preloads the value. doBusiness
 * uses both the field and the extra, so initParms and initView must run first. The right-hand
 * title button sends the text with the stored uid and access token to changeNickName. A "200" code
 * updates and saves the cached LoginEntity and closes the screen. Any other code closes it with
 * the nickerror result.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RvLoveVideoAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ChangeNickEntityData;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.FixSwipeRefreshLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 更改昵称界面
 *
 */
public class MyChangeNickActivity extends BaseActivity {
    private LinearLayoutManager mLinearLayoutManager;
    private FixSwipeRefreshLayout swipeFreshLayout;
    private RvLoveVideoAdapter mRvLinearAdapter;
    private TextView rltitle;
    private RelativeLayout ll_noresult;
    private int lastVisibleItem = 0;
    private Context mContext;
    private EditText edt_change;
    private TextView tv_num;
    private TextView tv_right,tv_changetitle;
    private String mySign;
    /**
     * Starts the screen without waiting for a result. The current value travels under the "mySign"
     * key, the same key the signature screen reads.
     */
    public static void startActivity(Context activity,String mySign) {
        Intent intent = new Intent(activity, MyChangeNickActivity.class);
        intent.putExtra("mySign", mySign);
        activity.startActivity(intent);
    }

    /**
     * The context is cast to Activity, so it must be one. Request code 997 separates this screen's
     * result from the signature screen's 998.
     */
    public static void startActivityForResult(Context  activity,String mySign) {
        Intent intent = new Intent(activity, MyChangeNickActivity.class);
        intent.putExtra("mySign", mySign);
        ((Activity)activity).startActivityForResult(intent, 997);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParms(Bundle parms) {
        // This is null when the extra is absent, and doBusiness then shows the hint instead of
        // setting text.
        mySign = getIntent().getStringExtra("mySign");

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_changesign;
    }

    @Override
    public void initView(View view) {
        ImageView iback = (ImageView) findViewById(R.id.iv_returnback);
        rltitle = (TextView) findViewById(R.id.tv_title);
        tv_right = (TextView) findViewById(R.id.tv_right);
        tv_changetitle=(TextView) findViewById(R.id.tv_changetitle);
        tv_changetitle.setText("请输入用户名");
        tv_right.setText("完成");
        tv_right.setVisibility(View.VISIBLE);
        edt_change = (EditText) findViewById(R.id.edt_change);
        tv_num = (TextView) findViewById(R.id.tv_num);
        rltitle.setText("修改昵称");
        tv_right.setOnClickListener(this);

        iback.setOnClickListener(this);
        // Caps the field at 20 characters, which is the same upper bound requestModifyNick checks
        // before sending.
        edt_change.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(20)
        });
        edt_change.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than only the changed span, so pasted or preset
                // text is cleaned as a whole.
                String input = edt_change.getText().toString();
                String filtered = stringFilter(input);
                if(!input.equals(filtered)){
                    // setText re-enters this watcher. On that second pass the text is already
                    // filtered, so the branch is skipped and no loop occurs. Example: typing "a
                    // b!" leaves "ab", and the cursor moves to position 2.
                    edt_change.setText(filtered);
                    //设置新的光标所在位置
                    edt_change.setSelection(filtered.length());
                }
                // Counts the text after filtering, so the field "ab" shows "2/20".
                tv_num.setText(edt_change.getText().length() + "/20");
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void doBusiness(Context mContext) {
        // Any text set here passes through the filtering watcher. The placeholder resource is
        // only a hint.
        if (Tools.isEmptyString(mySign)) {
            edt_change.setHint(R.string.whensignisnull);
        } else {
            edt_change.setText(mySign);
        }
        edt_change.requestFocus();
        edt_change.requestFocusFromTouch();
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // 修改昵称，请求网络
                String nick= edt_change.getText().toString();
                requestModifyNick(nick);
                break;
            case R.id.iv_returnback:
                finish();
                break;
        }
    }


    /**
     * Removes every character that is not an ASCII letter, an ASCII digit or in U+4E00–U+9FA5,
     * then trims the result. Example: "Tom_ 小明!" becomes "Tom小明".
     */
    public static String stringFilter(String str)throws PatternSyntaxException{
        String regEx="[^a-zA-Z0-9\u4E00-\u9FA5]";   //包含数字和字母  汉子    \u4E00-\u9FA5：表示unicode 编码中 汉字已编码部分。
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    // 根据昵称来修改昵称
    private void requestModifyNick(final String nickName) {
        // This only warns. Execution continues to the length and login checks below.
        if (!Tools.isConnected(MyChangeNickActivity.this)) {
            ToastUtil.ToastMessageT(MyChangeNickActivity.this, "网络不给力，请稍后重试");
        }
        // An empty nickname returns silently with no message. The input filter already keeps typed
        // text at 20 characters or fewer.
        if(nickName.length()<1||nickName.length()>20)
        {
            return;
        }

        // The request needs both uid and access token. If the user is not logged in or either
        // value is null, the else branch shows an error toast and closes the screen.
        if(LocalDataManager.getInstance().isLogin() &&LocalDataManager.getInstance().getLoginInfo().getUid()!=null
                &&LocalDataManager.getInstance().getLoginInfo().getAccessToken()!=null) {

            Call<ResponseDateT<ChangeNickEntityData>> call = NetWorkEngine.kanKanDomain().changeNickName(LocalDataManager.getInstance().getLoginInfo().getUid(),LocalDataManager.getInstance().getLoginInfo().getAccessToken(),nickName);
            // Adds the call to the inherited NetRequestCallList before sending it asynchronously.
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT<ChangeNickEntityData>>() {
                @Override
                public void onResponse(Call<ResponseDateT<ChangeNickEntityData>> call, Response<ResponseDateT<ChangeNickEntityData>> response) {

                    // Success is judged only by the body's code string equalling "200". The HTTP
                    // status is not checked separately.
                    if (response != null  && response.body() != null  && response.body().getCode() != null  && response.body().getCode().equals("200")) {
                        LoginEntity mLoginEntity =LocalDataManager.getInstance().getLoginInfo();
                        // Updates the cached LoginEntity in place, and saveLoginInfo below
                        // persists it. No result code is set, so the caller receives the default
                        // RESULT_CANCELED.
                        mLoginEntity.setNick(nickName);
                        ToastUtil.ToastMessageT(MyChangeNickActivity.this, "您的用户名成功修改为"+nickName);
                        MyChangeNickActivity.this.finish();
                        LocalDataManager.getInstance().saveLoginInfo(mLoginEntity);//将整个个人信息存入文件

                    } else {
                        if (response != null && response.body() != null) {
                            ToastUtil.ToastMessageT(MyChangeNickActivity.this, response.body().getMsg());
                        }
                        // A missing body or any code other than "200" lands here. The caller then
                        // gets UserInfoAcitivity.nickerror and the screen closes.
                        MyChangeNickActivity.this.setResult(UserInfoAcitivity.nickerror);
                        MyChangeNickActivity.this.finish();
                    }
                }

                // On a transport failure a toast is shown and the screen stays open.
                @Override
                public void onFailure(Call<ResponseDateT<ChangeNickEntityData>> call, Throwable t) {
                    ToastUtil.ToastMessageT(MyChangeNickActivity.this, "网络不给力，请稍后重试");
                }
            });
        }else {
            ToastUtil.ToastMessageT(this, "用户数据异常");
            finish();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onPause() {
        super.onPause();
    }
}
