/*
 * Builds the account screen. It inflates a layout, attaches one click handler to the views it
 * looks up, and switches between a logged-out login area and a logged-in profile header using the
 * login state held by LocalDataManager. The header is refreshed in onResume, and again when a
 * "loginSuccess" or "logout" string arrives over EventBus, which the fragment receives only
 * between onStart and onStop. Clicks open other activities, ask the host activity for a login
 * dialog, or start a phone or Wk SDK login. Phone-code and login requests are Retrofit calls added
 * to NetRequestCallList and cancelled in onDestroy, and a Handler-driven runnable counts down the
 * resend label after a code request succeeds.
 */
package com.ku6.kankan.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.ChannelFragmentFmAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.TransferMessageEntity;
import com.ku6.kankan.interf.MessageUnReadListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.LoginView;
import com.ku6.kankan.view.activity.BaseActivity;
import com.ku6.kankan.view.activity.FeedBackActivity;
import com.ku6.kankan.view.activity.LoveVideoActivity;
import com.ku6.kankan.view.activity.MyMessageActivity;
import com.ku6.kankan.view.activity.MyVideoActivity;
import com.ku6.kankan.view.activity.MygnitteSActivity;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.view.activity.RecordMainActivity;
import com.ku6.kankan.view.activity.WatchHistoryActivity;
import com.ku6.kankan.wifi.WkAppNoInstalled;
import com.lantern.sdk.android.BLUtils;
import com.lantern.sdk.openapi.IWkAPI;
import com.lantern.sdk.openapi.WkAPIFactory;
import com.lantern.sdk.openapi.WkSDKParams;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的Fragment
 */

public class MeFragment extends LSBaseFragment implements View.OnClickListener, MessageUnReadListener {

    private final int FIRST_FRAGMENT = 0;
    private final int SECOND_FRAGMENT = 1;
    private final int THIRD_FRAGMENT = 2;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ChannelFragmentFmAdapter mChannelFragmentFmAdapter;
    private Context context;
    private Button btn_login;
    private EditText edt_phone;
    private TextView edt_password;
    private TextView tv_send_phonecode;
    private ImageView login_select_wifi;
    private ImageView login_select_phone;
    private ImageView tv_recordvideo;
    private RelativeLayout rl_mysetting;
    private RelativeLayout rl_myupload;
    private RelativeLayout rl_mymessage;
    private RelativeLayout rl_mylike;
    private RelativeLayout rl_myhistory;
    private RelativeLayout rl_myblog;
    private LinearLayout login;
    private RelativeLayout rl_login_success;
    private TextView tv_username;
    private TextView tv_speak_content;
    private TextView tv_unread_num;
    private boolean isPrepared;
    private ImageView iv_usericon;
    private ImageView login_select_wifi_indialog;
    private String mStreamer;
    /**
     * Replaced with a new API object on each wifiLogin call, so it holds the instance that sent
     * the most recent login request.
     */
    private IWkAPI mApi;

    /**
     * Stores index under FRAGMENT_INDEX in the arguments so onCreate can read it back into
     * mCurIndex; fragment arguments are kept by the framework when the fragment is recreated.
     */
    public static MeFragment newInstance(int index) {
        Bundle args = new Bundle();
        args.putInt(FRAGMENT_INDEX, index);
        MeFragment fragment = new MeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Without arguments, onCreate leaves mCurIndex at its default of -1.
     */
    public static MeFragment newInstance() {
        return new MeFragment();
    }

    private static final String FRAGMENT_INDEX = "fragment_index";

    private boolean mHasLoadedOnce;

    /**
     * -1 means no index was passed; in this class the value is read only by the log lines in
     * onDestroyView and onDestroy.
     */
    private int mCurIndex = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is the host activity; the click handler casts it to BaseActivity to show the
        // login dialog, so the fragment expects a BaseActivity host.
        context = getActivity();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCurIndex = bundle.getInt(FRAGMENT_INDEX);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_me, container, false);
        initView(rootview);
        // isPrepared is set after initView, so any check of it in lazyLoad sees views that already
        // exist.
        isPrepared = true;
        lazyLoad();
        return rootview;
    }
    @Override
    public void onStart() {
        super.onStart();
        //发布订阅
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        //取消发布订阅
        EventBus.getDefault().unregister(this);
    }
    LoginView mLoginView;
    private void initView(View rootview) {
        login_select_wifi = (ImageView) rootview.findViewById(R.id.login_select_wifi);
        login_select_phone = (ImageView) rootview.findViewById(R.id.login_select_phone);
        rl_mysetting = (RelativeLayout) rootview.findViewById(R.id.rl_mysetting);
        rl_myupload = (RelativeLayout) rootview.findViewById(R.id.rl_myupload);
        rl_mymessage = (RelativeLayout) rootview.findViewById(R.id.rl_mymessage);
        rl_mylike = (RelativeLayout) rootview.findViewById(R.id.rl_mylike);
        rl_myhistory = (RelativeLayout) rootview.findViewById(R.id.rl_myhistory);
        rl_myblog = (RelativeLayout) rootview.findViewById(R.id.rl_myblog);
        rl_login_success = (RelativeLayout) rootview.findViewById(R.id.rl_login_success);
        login = (LinearLayout) rootview.findViewById(R.id.login);
        tv_username = (TextView) rootview.findViewById(R.id.tv_username);
        tv_speak_content = (TextView) rootview.findViewById(R.id.tv_speak_content);
        tv_unread_num = (TextView) rootview.findViewById(R.id.tv_unread_num);
        iv_usericon = (ImageView) rootview.findViewById(R.id.iv_usericon);
        tv_recordvideo = (ImageView) rootview.findViewById(R.id.tv_recordvideo);
        // The badge and the logged-in header start hidden. The badge is then shown only for a
        // positive stored count, and the header is resolved later in onResume.
        tv_unread_num.setVisibility(View.GONE);
        rl_login_success.setVisibility(View.GONE);
        iv_usericon.setVisibility(View.GONE);
        iv_usericon.setOnClickListener(this);
        tv_recordvideo.setOnClickListener(this);
        tv_username.setOnClickListener(this);
        login_select_phone.setOnClickListener(this);
        login_select_wifi.setOnClickListener(this);
        rl_myupload.setOnClickListener(this);
        rl_mymessage.setOnClickListener(this);
        rl_mylike.setOnClickListener(this);
        rl_myhistory.setOnClickListener(this);
        rl_myblog.setOnClickListener(this);
        rl_mysetting.setOnClickListener(this);
        // With a stored count of 3 the badge shows "3"; a count of 0 or below keeps it hidden.
        if (LocalDataManager.getInstance().getMessageUnReadNum() > 0) {
            tv_unread_num.setText(LocalDataManager.getInstance().getMessageUnReadNum() + "");
            tv_unread_num.setVisibility(View.VISIBLE);
        } else {
            tv_unread_num.setVisibility(View.GONE);
        }
    }

    /**
     * Runs on the main thread because it edits views. It does not check the count: any non-null
     * TransferMessageEntity makes the badge visible, even when the stored unread number is 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(TransferMessageEntity transferMessageEntity) {
        if (transferMessageEntity != null) {
            tv_unread_num.setText(LocalDataManager.getInstance().getMessageUnReadNum() + "");
            tv_unread_num.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Login changes arrive as plain strings. On "loginSuccess" the header is filled only if
     * LocalDataManager already reports a login, so saveLoginInfo must run before the event is
     * posted, as phoneLogin does. Other strings, such as "showLoginDialog" posted by this
     * fragment, match neither branch and are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        if(event.equals("loginSuccess")){
            if(LocalDataManager.getInstance().isLogin()){
                rl_login_success.setVisibility(View.VISIBLE);
                iv_usericon.setVisibility(View.VISIBLE);
                login.setVisibility(View.GONE);
                LoginEntity mLoginEntity = LocalDataManager.getInstance().getLoginInfo();
                GlideUtils.LoadCircleImageSlick(context, LocalDataManager.getInstance().getLoginInfo().getIcon(), iv_usericon);
                tv_username.setText(mLoginEntity.getNick());
                // An empty signature falls back to the whensignisnull string resource.
                if (Tools.isEmptyString(LocalDataManager.getInstance().getLoginInfo().getSign())) {
                    tv_speak_content.setText(getResources().getString(R.string.whensignisnull));
                } else {
                    tv_speak_content.setText(LocalDataManager.getInstance().getLoginInfo().getSign());
                }
            }
        }else if(event.equals("logout")){
            // Logout resets only visibility; the previous nickname, icon and signature remain in
            // the hidden views until the next login overwrites them.
            login.setVisibility(View.VISIBLE);
            rl_login_success.setVisibility(View.GONE);
            iv_usericon.setVisibility(View.GONE);
        }
    }
    @Override
    protected void lazyLoad() {
    }

    private void setView() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d("SampleDev", "onDestroyView: curIndex=" + mCurIndex);
    }

    @Override
    public void onDestroy() {
        // Cancels each enqueued call so no response is handled after destruction. A cancelled
        // Retrofit call reports to onFailure, which both callbacks leave empty. Any exception
        // thrown while cancelling is caught so that teardown continues.
        try {
            for (Call call : NetRequestCallList) {
                call.cancel();
            }
        } catch (Exception e) {
        }
        // Removes pending countdown ticks; phonecodeRunnable reposts itself every second and would
        // otherwise keep updating tv_send_phonecode.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        Log.d("SampleDev", "onDestroy: curIndex=" + mCurIndex);
    }

    @Override
    public void onClick(View view) {
        // Clicks are routed by view id. The header, message and my-video rows require a login;
        // without one, they ask the host BaseActivity to show its login dialog instead of opening
        // a screen.
        switch (view.getId()) {
            case R.id.iv_usericon:
            case R.id.tv_username:
                if (LocalDataManager.getInstance().isLogin())
                    PodCastPageActivity.startActivity(getActivity(), LocalDataManager.getInstance().getLoginInfo().getUid());
                else
                    ((BaseActivity) context).showLoginDialog();
                break;
            case R.id.tv_recordvideo:
                RecordMainActivity.startActivity(getActivity());
                break;
            case R.id.login_select_phone://显示手机号码登录框
                // The phone login box is not opened here. The request is broadcast as an EventBus
                // string for another subscriber to handle.
                EventBus.getDefault().post("showLoginDialog");
                break;
            case R.id.login_select_wifi://登录
            case R.id.login_select_wifi_indialog://登录
                wifiLogin();
                break;
            case R.id.rl_myblog://我的视频
                if (LocalDataManager.getInstance().isLogin())
                    MyVideoActivity.startActivity(getActivity());
                else
                    ((BaseActivity) context).showLoginDialog();
                break;
            case R.id.rl_myhistory://观看历史
                WatchHistoryActivity.startActivity(getActivity());
                break;
            case R.id.rl_mylike://喜欢
                LoveVideoActivity.startActivity(getActivity());
                break;
            case R.id.rl_mymessage://我的消息
                if (LocalDataManager.getInstance().isLogin()) {
                    // Opening messages also tells the host activity to clear its red markers, so
                    // the host must implement MessageUnReadListener or the cast throws
                    // ClassCastException. The local badge is hidden as well.
                    MyMessageActivity.startActivity(getActivity(), LocalDataManager.getInstance().getLoginInfo().getUid());
                    ((MessageUnReadListener) getActivity()).onHideAllRedText();
                    tv_unread_num.setText(LocalDataManager.getInstance().getMessageUnReadNum() + "");
                    tv_unread_num.setVisibility(View.GONE);
                } else {
                    ((BaseActivity) context).showLoginDialog();
                }
                break;
            case R.id.rl_mysetting://设置
                Intent intent = new Intent(context, MygnitteSActivity.class);
                context.startActivity(intent);
                break;
            case R.id.rl_myupload://意见反馈
                FeedBackActivity.startActivity(getActivity());
                break;
            case R.id.tv_send_phonecode://发送验证码
                // An empty entry shows a toast and returns. An 11-character entry is sent only if
                // Tools.isPhoneNO accepts it. Any other length is dropped without a toast, so a
                // 10-digit entry produces no request and no message.
                String phoneNum = edt_phone.getText().toString().trim();
                if (edt_phone.getText().toString().trim().length() == 0) {
                    ToastUtil.ToastMessageT(context, "请填写手机号码");
                    return;
                }

                if (phoneNum.length() == 11) {
                    if (Tools.isPhoneNO(phoneNum.trim())) {
                        requestGetPhoneCode(phoneNum);
                    }
                }
                break;
            case R.id.btn_login://登录
                // Needs exactly 11 characters after trimming and a non-empty code before
                // phoneLogin runs; each failed check shows a toast and stops.
                if (Tools.isEmptyString(edt_phone.getText().toString().trim()) || edt_phone.getText().toString().trim().length() != 11) {
                    ToastUtil.ToastMessageT(getActivity(), "请输入正确手机号");
                    return;
                }

                if (Tools.isEmptyString(edt_password.getText().toString().trim())) {
                    ToastUtil.ToastMessageT(getActivity(), "请输入验证码");
                    return;
                }
                phoneLogin(edt_phone.getText().toString().trim(), edt_password.getText().toString().trim());
                break;
        }
    }

    /**
     * 手机号登录
     */
    private void phoneLogin(String mobile, String phoneCode) {
        // The call is kept in NetRequestCallList so onDestroy can cancel it. When the body carries
        // data, the login is saved before "loginSuccess" is posted, because onMessageEvent reads
        // the stored state. A body without data shows the server message, and a null body or
        // network failure shows nothing.
        Call<ResponseDateT<LoginEntity>> call = NetWorkEngine.kanKanDomain().phoneLogin(mobile, phoneCode);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<LoginEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<LoginEntity>> call, Response<ResponseDateT<LoginEntity>> response) {
                if (response != null && response.body() != null && response.body().getData() != null) {
                    LocalDataManager.getInstance().saveLoginInfo(response.body().getData());
                    EventBus.getDefault().post("loginSuccess");
                    mLoginView.dismiss();
                } else if (response != null && response.body() != null)
                    ToastUtil.ToastMessageT(getActivity(), response.body().getMsg());
            }

            @Override
            public void onFailure(Call<ResponseDateT<LoginEntity>> call, Throwable t) {

            }
        });
    }

    private void wifiLogin() {
        // Returns early when the fragment is detached, since the SDK factory needs the activity
        // and the request fields need the context.
        if (getActivity() == null || context == null) {
            return;
        }
        // If the Wk app is installed, a login request is handed to it with the app id, app name,
        // BASE scope, this package name and the icon resource id converted to a string. Otherwise
        // WkAppNoInstalled is started through BLUtils.safeStartActivity.
        mApi = WkAPIFactory.createIWkAPI(getActivity());
        boolean isInstalled = mApi.isWkAppInstalled();
        if (isInstalled) {
            WkSDKParams req = new WkSDKParams("login");
            req.mAppId = "YOUR_APP_ID";//这里填入申请到的AppId
            req.mAppName = "示例视频";//这里填入申请的AppId对应的AppName
            req.mScope = "BASE";
            req.mPackageName = context.getPackageName();//获取当前调用包名
            req.mAppIcon = String.valueOf(context.getApplicationInfo().icon);//当前应用Icon的资源id
            mApi.sendReq(req);
        } else {
            Intent intent = new Intent(context, WkAppNoInstalled.class);
            // FLAG_ACTIVITY_NEW_TASK lets the intent start from any Context handed to
            // safeStartActivity, not only from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BLUtils.safeStartActivity(context, intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login state is read again on every resume, so a login or logout whose EventBus
        // string arrived while the fragment was stopped still shows. This branch repeats the
        // loginSuccess and logout branches of onMessageEvent, so header changes must be made in
        // both places.
        if (LocalDataManager.getInstance().isLogin()) {
            rl_login_success.setVisibility(View.VISIBLE);
            iv_usericon.setVisibility(View.VISIBLE);
            login.setVisibility(View.GONE);
            LoginEntity mLoginEntity = LocalDataManager.getInstance().getLoginInfo();
            GlideUtils.LoadCircleImageSlick(context, LocalDataManager.getInstance().getLoginInfo().getIcon(), iv_usericon);
            tv_username.setText(mLoginEntity.getNick());
            if (Tools.isEmptyString(LocalDataManager.getInstance().getLoginInfo().getSign())) {
                tv_speak_content.setText(getResources().getString(R.string.whensignisnull));
            } else {
                tv_speak_content.setText(LocalDataManager.getInstance().getLoginInfo().getSign());
            }
        } else {
            login.setVisibility(View.VISIBLE);
            rl_login_success.setVisibility(View.GONE);
            iv_usericon.setVisibility(View.GONE);
        }
    }

    /**
     * 获取验证码
     */
    private void requestGetPhoneCode(String mobile) {
        // The timestamp is in whole seconds; for example, 12345678 ms becomes "12345". The
        // signature is the MD5 of the mobile number followed by Tools.getCode(). The mobile
        // number, timestamp and signature are sent as separate parameters.
        String nowTimeStamp = "" + System.currentTimeMillis() / 1000;
        String mdString = mobile + Tools.getCode();
        mdString = Tools.StringMD5(mdString);
        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().getPhoneCode(mobile, nowTimeStamp, mdString);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT>() {
            @Override
            public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                if (response == null || response.body() == null) {
                    return;
                }
                // The countdown starts for any non-null body, whatever its status. Retrofit on
                // Android runs onResponse on the main thread, and posting to handler keeps the
                // ticks on that thread.
                handler.post(phonecodeRunnable);
            }

            @Override
            public void onFailure(Call<ResponseDateT> call, Throwable t) {

            }
        });
    }

    //验证码定时服务
    private int phoneCodeCount = 30;
    /**
     * The Handler binds to the looper of the thread that constructs the fragment, and the
     * runnable's view updates run there.
     */
    private Handler handler = new Handler();
    /**
     * Each run with a positive count schedules the next run one second later, shows the count and
     * then decrements it. From 30 the label shows 30s, 29s and so on down to 1s; the 31st run
     * resets the count to 30, makes the label clickable and shows the resend text. Posting the
     * runnable again before a chain ends starts a second chain that shares phoneCodeCount, so the
     * label counts down twice as fast.
     */
    private Runnable phonecodeRunnable = new Runnable() {
        @Override
        public void run() {
            if (phoneCodeCount > 0) {
                handler.postDelayed(this, 1000);
                tv_send_phonecode.setText("重新获取(" + phoneCodeCount + "s)");
                phoneCodeCount--;
            } else {
                phoneCodeCount = 30;
                tv_send_phonecode.setClickable(true);
                tv_send_phonecode.setText("重新获取验证码");
            }
        }
    };

    @Override
    public void onUnReadMessageIsComing(TransferMessageEntity mTransferMessageEntity) {

    }

    @Override
    public void onHideAllRedText() {

    }
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears Fragment's private mChildFragmentManager through reflection after detach, so
            // the next getChildFragmentManager call builds a new manager rather than reusing the
            // one bound to the previous host. If the field is missing or cannot be written, the
            // exception is caught and nothing changes.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }
}
