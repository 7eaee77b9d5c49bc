package com.ku6.ku2016.ui.view.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class FeedBackPage extends BaseAppCompatActivity {

    //问题分类
    private LinearLayout layout_login;//登录模块
    private LinearLayout ll_report;//举报模块
    private LinearLayout layout_videoUploading;//上传视频模块
    private LinearLayout layout_videoPlayer;//视证频播放模块
    private LinearLayout layout_experience;//用户体验模块

    private EditText suggestion;//问题建议
    private Button buttonCommit;
    private List<LinearLayout> Layoutlist = new ArrayList<LinearLayout>();
    private String categoryString = "";//问题分类
    private String typeString = "";//问题类型
    private String userid;
    private String username;
    private TextView web_title;
    private String feedWho = null;

    public static void startActivity(Context activity){
        Intent intent = new Intent(activity,FeedBackPage.class);
        activity.startActivity(intent);
    }

    public static void startActivity(Context activity,String feedwho){
        Intent intent = new Intent(activity,FeedBackPage.class);
        intent.putExtra("feedwho",feedwho);
        activity.startActivity(intent);
    }

    @Override
    public void initWidget() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getIntent().getStringExtra("feedwho") !=null)
            feedWho = getIntent().getStringExtra("feedwho");

        setContentView(R.layout.feedback);
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FeedBackPage.this.finish();
            }
        });

        initView();
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    private void initView() {

        suggestion = (EditText) findViewById(R.id.feedBackText);
        web_title = (TextView) findViewById(R.id.web_title);


        layout_login = (LinearLayout) findViewById(R.id.user_login_feedback);
        ll_report = (LinearLayout) findViewById(R.id.ll_report);
        layout_videoUploading = (LinearLayout) findViewById(R.id.user_video_uploading_feedback);
        layout_videoPlayer = (LinearLayout) findViewById(R.id.user_video_player_feedback);
        layout_experience = (LinearLayout) findViewById(R.id.user_experience_feedback);
        Layoutlist.add(layout_login);
        Layoutlist.add(layout_videoUploading);
        Layoutlist.add(layout_videoPlayer);
        Layoutlist.add(layout_experience);

        buttonCommit = (Button) findViewById(R.id.commit);
        buttonCommit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!Tools.isConnected(FeedBackPage.this)) {
                    Toast.makeText(FeedBackPage.this, "网络不给力,提交失败", Toast.LENGTH_SHORT).show();
                    return ;
                }
                obtainUrlParams();
                if (checkInputParams())
                    try {
                        requestFeedBackData();
                    } catch (UnsupportedEncodingException e) {
                        Toast.makeText(FeedBackPage.this, "提交失败,请重试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
            }
        });


        if(feedWho !=null){
            if(suggestion !=null)
                suggestion.setHint("举报"+feedWho+":");
            if(web_title!=null)
                web_title.setText("举报与反馈");
            if(ll_report!=null)
                ll_report.setVisibility(View.GONE);

        }



    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 判断输入的参数，形式上是否是符
     */
    private boolean checkInputParams() {
        boolean flag = true;
        String feedbackText = suggestion.getText().toString();

        if ("".equals(categoryString) && "".equals(feedbackText)) {
            flag = false;
            Toast.makeText(this, "请选择提交的问题", Toast.LENGTH_SHORT).show();
        }

        try {
            if (!"".equals(feedbackText) && feedbackText.getBytes("GBK").length < 10) {
                flag = false;
                Toast.makeText(this, "最少输入五个汉字", Toast.LENGTH_SHORT).show();
            }
        } catch (UnsupportedEncodingException e) {
            flag = false;
            Toast.makeText(this, "请检测输入的字符是否合法！", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }


        return flag;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FeedBackPage"); // 统计页面
        MobclickAgent.onResume(this); // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FeedBackPage");
        MobclickAgent.onPause(this);
    }

    /**
     * 收集用户选择的“问题分类”和“问题类型”参数，
     * 登陆状态下，还需要：获得用户“id、nickname”
     */
    private void obtainUrlParams() {
        typeString = "";
        categoryString = "";
        String checkboxTagPrefix = "tag_";
        Boolean flag = false;
        for (int i = 0; i < Layoutlist.size(); i++) {
            LinearLayout category = Layoutlist.get(i);

            for (int j = 0; j < category.getChildCount(); j++) {
                RelativeLayout categoryLabel = (RelativeLayout) category.getChildAt(j);

                for (int k = 0; k < categoryLabel.getChildCount(); k++) {
                    View checkBox = categoryLabel.getChildAt(k);
                    if (null != checkBox.getTag() && checkBox.getTag().toString().startsWith(checkboxTagPrefix)) {
                        CheckBox cb = (CheckBox) checkBox;
                        if (cb.isChecked()) {
                            flag = true;
                            String checkboxTag = cb.getTag().toString();
                            typeString = typeString + ","
                                    + (checkboxTag.startsWith(checkboxTagPrefix) ? checkboxTag.substring(checkboxTagPrefix.length()) : checkboxTag);
                        }
                    }
                }
            }
            if (flag) {
                categoryString = categoryString + "," + (category.getTag().toString().startsWith(checkboxTagPrefix) ?
                        category.getTag().toString().substring(checkboxTagPrefix.length()) : category.getTag().toString());
                flag = false;
            }
        }
        if (Ku6SharedPreference.isLogin(this)) {
            userid = Ku6SharedPreference.getLoginUserInfo(this).getUid();
            username = Ku6SharedPreference.getLoginUserInfo(this).getNick();
        } else {
            userid = "-1";
            username = "guest";
        }
        typeString = typeString.startsWith(",") ? typeString.substring(1) : typeString;
        categoryString = categoryString.startsWith(",") ? categoryString.substring(1) : categoryString;
    }


    private void requestFeedBackData() throws UnsupportedEncodingException {
        String  feedBackString;
        if(feedWho!=null)
            feedBackString = "举报"+feedWho+":"+suggestion.getText().toString();
        else
            feedBackString = suggestion.getText().toString();

        NetWorkEngine.toGetFBDomain().getFeedBack("707",categoryString,typeString,URLEncoder.encode(feedBackString, "utf-8"),userid
                ,username).enqueue(new retrofit2.Callback<Integer>() {
            @Override
            public void onResponse(Call<Integer> call, Response<Integer> response) {
                Ku6Log.e("response.raw=="+response.raw());
                if(response.body() != null && response.body() > 0){
                    final AlertDialog.Builder alert = new AlertDialog.Builder(FeedBackPage.this);
                    alert.setTitle("提示");
                    alert.setMessage("您的问题已提交。");
                    alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FeedBackPage.this.finish();
                        }
                    });
                    alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            dialog.dismiss();
                            FeedBackPage.this.finish();
                        }
                    });
                    alert.show();
                }else{
                    Toast.makeText(FeedBackPage.this,"提交失败,请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<Integer> call, Throwable t) {
                Toast.makeText(FeedBackPage.this,"提交失败,请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
