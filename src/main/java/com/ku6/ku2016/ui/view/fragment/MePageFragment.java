/*
 * Shows the "me" page: a header that switches between register/login buttons and the logged-in
 * user's name and round avatar, plus rows that open the user's lists, balance, live page, messages
 * and settings. Each time the fragment resumes, onResume reads the login state from
 * Ku6SharedPreference and LocalDataManager, sets the header and balance, and then picks one of two
 * layouts through setLiveUi or setUnLiveUi according to the login info's canlive flag. The
 * generated ViewBinder fills the @Bind fields in onCreateView and clears them in onDestroyView, so
 * the view-touching methods work only between those two calls. Clicks from the bound ids all reach
 * onClick, which sends logged-out users to LoginActivity for most rows.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.net.PersistentCookieStore;
import com.ku6.ku2016.ui.view.activities.LoginActivity;
import com.ku6.ku2016.ui.view.activities.MessageActivity;
import com.ku6.ku2016.ui.view.activities.MyCollectAcitivity;
import com.ku6.ku2016.ui.view.activities.MyDianBoAcitivity;
import com.ku6.ku2016.ui.view.activities.MyLivePageAcitivity;
import com.ku6.ku2016.ui.view.activities.MySubscribeAcitivity;
import com.ku6.ku2016.ui.view.activities.MyTicketsActivity;
import com.ku6.ku2016.ui.view.activities.MyUploadActivity;
import com.ku6.ku2016.ui.view.activities.MyVideosAcitivity;
import com.ku6.ku2016.ui.view.activities.MyWatchHistoryAcitivity;
import com.ku6.ku2016.ui.view.activities.RegisterActivity;
import com.ku6.ku2016.ui.view.activities.SettingsActivity;
import com.ku6.ku2016.ui.view.activities.UserInfoAcitivity;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;
import com.ku6.ku2016.widget.GlideCircleTransform;
import com.norvero.show.ui.domain.LocalDataManager;
import com.norvero.show.ui.presentation.ui.main.me.IdentificationActivity;
import com.norvero.show.ui.presentation.ui.main.me.transaction.RechargeActivity;

public class MePageFragment extends Ku6BaseFragment {

    @Bind(R.id.btn_register)
    Button btnRegister;
    @Bind(R.id.btn_login)
    Button btnLogin;
    @Bind(R.id.ll_beforelogin)
    LinearLayout llBeforelogin;
    @Bind(R.id.fl_register)
    FrameLayout flRegister;
    @Bind(R.id.fl_login)
    FrameLayout flLogin;
    @Bind(R.id.iv_usericon)
    ImageView ivUsericon;

    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.ib_jumptousercenter)
    ImageButton ibJumptousercenter;
    @Bind(R.id.ll_login_info)
    RelativeLayout llLoginInfo;
    @Bind(R.id.ib_jumptomyfollow)
    ImageButton ibJumptomyfollow;
    @Bind(R.id.rl_myfollow)
    RelativeLayout rlMyfollow;
    @Bind(R.id.ib_jumptomycollect)
    ImageButton ibJumptomycollect;
    @Bind(R.id.rl_mycollect)
    RelativeLayout rlMycollect;
    @Bind(R.id.ib_jumptomyvideo)
    ImageButton ibJumptomyvideo;
    @Bind(R.id.rl_myvideo)
    RelativeLayout rlMyvideo;
    @Bind(R.id.ib_jumptomyhistory)
    ImageButton ibJumptomyhistory;
    @Bind(R.id.rl_myhistory)
    RelativeLayout rlMyhistory;
    @Bind(R.id.ib_jumptomyticket)
    ImageButton ibJumptomyticket;
    @Bind(R.id.rl_myticket)
    RelativeLayout rlMyticket;
    @Bind(R.id.ib_jumptomyupload)
    ImageButton ibJumptomyupload;
    @Bind(R.id.rl_myupload)
    RelativeLayout rlMyupload;
    @Bind(R.id.ib_jumptootherapplication)
    ImageButton ibJumptootherapplication;
    @Bind(R.id.rl_myotherapplication)
    RelativeLayout rlMyotherapplication;
    @Bind(R.id.ib_jumptomysetting)
    ImageButton ibJumptomysetting;
    @Bind(R.id.rl_mysetting)
    RelativeLayout rlMysetting;
    @Bind(R.id.rl_mydianbo)
    RelativeLayout rlMydianbo;
    @Bind(R.id.tv_realnameauth)
    TextView tvRealnameauth;
    @Bind(R.id.btn_realname_auth)
    Button btnRealnameAuth;
    @Bind(R.id.ll_loginornot)
    LinearLayout llLoginornot;
    @Bind(R.id.ib_jumptomydianbo)
    ImageButton ibJumptomydianbo;
    @Bind(R.id.ib_jumptomymoney)
    ImageButton ibJumptomymoney;
    @Bind(R.id.tv_moneynum)
    TextView tvMoneynum;
    @Bind(R.id.rl_mymoney)
    RelativeLayout rlMymoney;
    @Bind(R.id.ib_jumptomylive)
    ImageButton ibJumptomylive;
    @Bind(R.id.rl_mylive)
    RelativeLayout rlMylive;
    @Bind(R.id.ll_register_login)
    LinearLayout llRegisterLogin;
    @Bind(R.id.ib_jumptomessage)
    ImageButton ibJumptomessage;
    @Bind(R.id.tv_messagenum)
    TextView tvMessagenum;
    @Bind(R.id.rl_systemmessage)
    RelativeLayout rlSystemmessage;
    /**
     * Read by newInstance but never assigned in this class, so it stays null.
     */
    private static MePageFragment instance = null;
    /**
     * Built on the first real-name click by a logged-in user and kept for the fragment's lifetime,
     * so later clicks show the same dialog again instead of building a new one.
     */
    private AlertDialog alertDialog;
    /**
     * Cached from the stored icon string on each resume while logged in; keeps its previous value
     * if the split branch's assignment fails.
     */
    String userIconPath = null;
    /**
     * Set on every resume: true only when the login info reports canlive exactly equal to "y".
     * Logged-out users always get false.
     */
    boolean isCanlive = false;

    public MePageFragment() {

    }

    /**
     * Because instance is never set, the inner check always succeeds and each call returns a new
     * fragment; the final return is reached only if instance were non-null.
     */
    public static MePageFragment newInstance() {
        if (instance == null) {
            synchronized (MePageFragment.class) {
                if (instance == null)
                    return new MePageFragment();
            }
        }
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    /**
     * Gives the base fragment the layout id fragment_me as this page's content view.
     */
    @Override
    public int getContentViewId() {
        return R.layout.fragment_me;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen here, before onResume and initAllMembersView touch the fields; the
        // binder attaches all click listeners to the bound views at the same time.
        ButterKnife.bind(this, super.onCreateView(inflater, container, savedInstanceState));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The whole header and row state is recomputed on every resume, so coming back from the
        // login, logout or user-info screens refreshes the page without any explicit callback.
        if (Ku6SharedPreference.isLogin(mContext)) {
            // the icon may hold several paths separated by ';', the first one is shown
            if (Ku6SharedPreference.getLoginUserInfo(mContext).getIcon().contains(";")) {
                String[] iconPaths = Ku6SharedPreference.getLoginUserInfo(mContext).getIcon().split(";");
                try {
                    // For an icon value of "a.jpg;b.jpg" the split gives ["a.jpg", "b.jpg"] and
                    // the first path is shown.
                    userIconPath = iconPaths[0];
                } catch (Exception e) {

                }
            } else {
                userIconPath = Ku6SharedPreference.getLoginUserInfo(mContext).getIcon();
            }
            // Login is checked again together with the balance data, which lives in
            // LocalDataManager rather than in the shared preferences, so a logged-in user with no
            // loaded login info sees "0".
            if (Ku6SharedPreference.isLogin(mContext) && LocalDataManager.getInstance().getLoginInfo() != null
                    && LocalDataManager.getInstance().getLoginInfo().getTotalBalance() != null) {
                // The balance is turned into a string and parsed as an int, so it must be
                // whole-number text: a total of 1500 becomes "1500", then 1500, and is then passed
                // to Tools.getFormNum for display.
                tvMoneynum.setText(Tools.getFormNum(Integer.parseInt(LocalDataManager.getInstance().getLoginInfo().getTotalBalance() + "")));
            } else {
                tvMoneynum.setText("0");
            }
            Ku6Log.e("login success ");

            Ku6Log.e("login success ==" + Ku6SharedPreference.getLoginUserInfo(mContext).getNick());
            Ku6Log.e("login success ==" + Ku6SharedPreference.getLoginUserInfo(mContext).getGender());
            Ku6Log.e("login success ==" + Ku6SharedPreference.getLoginUserInfo(mContext).getIcon());
            // The new store is not kept in a field; only its constructor's work takes effect.
            new PersistentCookieStore(context);
            Ku6Log.e("login success =LoginInfo=" + LocalDataManager.getInstance().getLoginInfo());
            // The comparison is exact and case-sensitive, so "Y" or "yes" leaves live mode off;
            // missing login info also falls to the false branch.
            if (LocalDataManager.getInstance().getLoginInfo() != null && LocalDataManager.getInstance().getLoginInfo().getCanlive().equals("y")) {
                isCanlive = true;
            } else {
                isCanlive = false;
            }
            Ku6Log.e("login success =LoginInfo2=" + isCanlive);

            // In the logged-in state the register/login block is hidden and the name/avatar block
            // is shown; the else branch reverses both, so exactly one of the two is visible after
            // any resume.
            llRegisterLogin.setVisibility(View.GONE);
            llLoginInfo.setVisibility(View.VISIBLE);
            tvUsername.setText(Ku6SharedPreference.getLoginUserInfo(mContext).getNick());
            // Glide loads the chosen path into the avatar and crops it to a circle through
            // GlideCircleTransform.
            Glide.with(context).load(userIconPath).transform(new GlideCircleTransform(mContext)).into(ivUsericon);
        } else {
            // Logged out: the header shows register/login, the balance text resets to "0" and live
            // mode is forced off.
            llRegisterLogin.setVisibility(View.VISIBLE);
            llLoginInfo.setVisibility(View.GONE);
            tvMoneynum.setText("0");
            isCanlive = false;
            Ku6Log.e("not login");
        }
        // Runs after both branches, so each resume ends in one of the two row layouts, never in
        // the all-hidden state set by initAllMembersView.
        if (isCanlive) {
            setLiveUi();
        } else {
            setUnLiveUi();
        }
    }

    /**
     * Layout for users without live permission: the balance row and the real-name button are
     * shown, while the live row and the verified label are hidden.
     */
    private void setUnLiveUi() {
        rlMylive.setVisibility(View.GONE);
        rlMymoney.setVisibility(View.VISIBLE);
        tvRealnameauth.setVisibility(View.GONE);
        btnRealnameAuth.setVisibility(View.VISIBLE);
    }

    /**
     * The opposite of setUnLiveUi: users allowed to go live see the live row and the verified
     * label, and the balance row and real-name button are hidden.
     */
    private void setLiveUi() {
        rlMylive.setVisibility(View.VISIBLE);
        rlMymoney.setVisibility(View.GONE);
        tvRealnameauth.setVisibility(View.VISIBLE);
        btnRealnameAuth.setVisibility(View.GONE);
    }

    /**
     * All four mode-dependent views start hidden, so neither layout shows until onResume has
     * chosen one through setLiveUi or setUnLiveUi.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        rlMymoney.setVisibility(View.GONE);
        rlMylive.setVisibility(View.GONE);
        tvRealnameauth.setVisibility(View.GONE);
        btnRealnameAuth.setVisibility(View.GONE);
    }

    /**
     * After unbind the bound fields are null, so nothing may touch views once the view is
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Every id listed here gets a listener from the generated binder; an id with no case below,
     * such as rl_myotherapplication, leaves the switch without doing anything.
     */
    @OnClick({R.id.btn_register, R.id.btn_login, R.id.ll_login_info, R.id.rl_myfollow,
            R.id.rl_mycollect, R.id.rl_myvideo, R.id.rl_myhistory, R.id.rl_myticket, R.id.rl_myupload,
            R.id.rl_mydianbo, R.id.iv_usericon, R.id.btn_realname_auth, R.id.rl_mymoney, R.id.ib_jumptousercenter, R.id.rl_mylive, R.id.rl_systemmessage, R.id.rl_mysetting,
            R.id.rl_myotherapplication})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_register:
                RegisterActivity.startActivity(mContext);
                break;
            case R.id.btn_login:
                LoginActivity.startActivity(mContext);

                break;
            // The avatar, the login-info row and the user-center arrow share one case and all open
            // the user info screen.
            case R.id.iv_usericon:
            case R.id.ll_login_info://用户信息
            case R.id.ib_jumptousercenter:
                UserInfoAcitivity.startActivity(mContext);
                break;
            case R.id.btn_realname_auth://实名认证
                // A logged-out user is sent to login instead of seeing the dialog.
                if (Ku6SharedPreference.isLogin(mContext)) {
                    if (alertDialog == null) {
                        // The dialog cannot be cancelled by back or outside taps, so only its two
                        // buttons close it; the positive button opens IdentificationActivity with
                        // a null second argument, and the negative button dismisses the cached
                        // dialog.
                        alertDialog = new AlertDialog.Builder(mContext).setCancelable(false).setTitle("温馨提示").setMessage("您不是认证用户，请前往认证再发起直播（暂只对合作机构开放）。")
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        startActivity(IdentificationActivity.createIntent(mContext, null));
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog, int which) {
                                        alertDialog.dismiss();
                                    }
                                }).create();
                        alertDialog.show();
                    } else {
                        alertDialog.show();
                    }
                } else {
                    LoginActivity.startActivity(mContext);
                }

                break;
            case R.id.rl_myfollow:
                //my follow
                if (Ku6SharedPreference.isLogin(context)) {
                    MySubscribeAcitivity.startActivity(mContext);
                } else {
                    LoginActivity.startActivity(mContext);
                }
                break;
            case R.id.rl_mycollect:
                if (Ku6SharedPreference.isLogin(context)) {
                    MyCollectAcitivity.startActivity(mContext);
                } else {
                    LoginActivity.startActivity(mContext);
                }
                break;
            case R.id.rl_myvideo:
                if (Ku6SharedPreference.isLogin(context)) {
                    MyVideosAcitivity.startActivity(mContext);
                } else {
                    LoginActivity.startActivity(mContext);
                }
                break;
            case R.id.rl_myhistory:
                MyWatchHistoryAcitivity.startActivity(mContext);
                break;
            case R.id.rl_myticket:
                if (Ku6SharedPreference.isLogin(context)) {
                    MyTicketsActivity.startActivity(mContext);
                } else {
                    LoginActivity.startActivity(mContext);
                }
                break;
            case R.id.rl_myupload:
                if (Ku6SharedPreference.isLogin(context)) {
                    // This row starts its screen with an explicit Intent from the fragment rather
                    // than through a static helper on the activity.
                    Intent intent = new Intent(mContext, MyUploadActivity.class);
                    startActivity(intent);
                } else {
                    LoginActivity.startActivity(mContext);
                }
                break;
            case R.id.rl_mydianbo:

                if (Ku6SharedPreference.isLogin(context)) {
                    MyDianBoAcitivity.startActivity(mContext);
                } else {
                    LoginActivity.startActivity(mContext);
                }
                break;
            case R.id.rl_mymoney:
                // The balance screen also needs LocalDataManager's login info; a logged-in user
                // whose login info is null is sent to LoginActivity as if logged out.
                if (Ku6SharedPreference.isLogin(mContext) && LocalDataManager.getInstance().getLoginInfo() != null) {
                    mContext.startActivity(RechargeActivity.createIntent(mContext));
                } else {
                    LoginActivity.startActivity(mContext);
                }
                //my money
                break;
            case R.id.rl_systemmessage:
                if (Ku6SharedPreference.isLogin(mContext)) {
                    MessageActivity.startActivity(mContext);
                } else {
                    LoginActivity.startActivity(mContext);
                }
                //system message
                break;
            case R.id.rl_mylive:
                if (Ku6SharedPreference.isLogin(mContext)) {
                    MyLivePageAcitivity.startActivity(mContext);
                } else {
                    LoginActivity.startActivity(mContext);
                }
                //my live

                break;
            case R.id.rl_mysetting://settings
                SettingsActivity.startActivity(mContext);
                break;
        }
    }
}
