/*
 * Hosts the app's three bottom tabs (home feed, follow feed and personal page) as fragments that
 * are all added once to one container and then shown or hidden as tabs change, so each keeps its
 * state. Tab selection, the back key and sendto use the shared mposition index into the list built
 * by getFragments to reach the visible fragment. EventBus string and message events are received
 * only between onStart and onStop. They toggle the bottom bar and the unread badge on the third
 * tab. An intent carrying FromMvid opens the video player, and an intent carrying EXIT finishes
 * the activity, which completes the double back-press exit.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ashokvarma.bottomnavigation.BadgeItem;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ku6.kankan.R;
import com.ku6.kankan.data.Constant;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.data.StringData;
import com.ku6.kankan.entity.RelationVideoEntity;
import com.ku6.kankan.entity.ReportInfoEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.TransferMessageEntity;
import com.ku6.kankan.interf.CloseOpenVideoDetailInterface;
import com.ku6.kankan.interf.FragmentInterface;
import com.ku6.kankan.interf.IBackInterface;
import com.ku6.kankan.interf.MessageUnReadListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.utils.VersionUtil;
import com.ku6.kankan.view.fragment.ChannelPageFragment;
import com.ku6.kankan.view.fragment.IndexFragment;
import com.ku6.kankan.view.fragment.MeFragment;
import com.ku6.kankan.view.fragment.WatchFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener
        , IBackInterface, CloseOpenVideoDetailInterface, FragmentInterface, MessageUnReadListener {
    private BottomNavigationBar bottomNavigationBar;

    private String FRAG_TAG_HOME = "page_home";
    private String FRAG_TAG_CATEGORY = "page_category";
    private String FRAG_TAG_LIVE = "page_live";
    private String FRAG_TAG_ME = "page_me";

    private ArrayList<Fragment> fragments;
    /**
     * Index of the tab last accepted by onTabSelected; 0, 1 and 2 map to the home, watch and me
     * fragments in the order getFragments returns them.
     */
    private int mposition;
    /**
     * Overlay that swallows every touch while visible; DetailPageAnimationComplete hides it.
     */
    private RelativeLayout rl_unclick;
    /**
     * Badge on the third tab that shows the stored unread message count.
     */
    BadgeItem numberBadgeMineItem;
    private boolean canTouch = true;
    /**
     * Time of the last first back press in exit(); a second press within 2000 ms of it closes the
     * app. Starting at 0 means the first press always shows the toast.
     */
    private long exitTime;
    /**
     * Supplied from outside through setHandler; its pending work is cleared in onDestroy.
     */
    private Handler mHandler;

    FragmentManager fm;
    FragmentTransaction transaction;

    IndexFragment mHomepageFragment;
    WatchFragment mWatchFragment;
    MeFragment mMePageFragment;
    /**
     * Starts as the home fragment and is replaced through setSelectedFragment; onKeyDown only
     * consults it when it is a ChannelPageFragment.
     */
    Fragment mFragmentNow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Ku6Log.e("mFragmentLayout == onCreate");

    }

    @Override
    public void initParms(Bundle parms) {
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context launch it. The FromMvid extra is read in
     * initView on a fresh start, or in onNewIntent when the intent reaches a running instance.
     */
    public static void startActivity(Context activity, String vid) {

        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("FromMvid", vid);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_home1;
    }

    @Override
    public void initView(View view) {
        Ku6Log.e("initView");

        bottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        rl_unclick = (RelativeLayout) findViewById(R.id.rl_unclick);

        //设置bar模式
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_SHIFTING);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);

        // Consumes every touch so the views beneath the overlay cannot be clicked while it is
        // visible.
        rl_unclick.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Launching with a FromMvid extra opens the player for that video while the tabs are built
        // behind it.
        if (getIntent().getStringExtra("FromMvid") != null) {
            //需要打开视频
            String FromMvid = getIntent().getStringExtra("FromMvid");
            DetailVideoPlayerActivity.startActivity(HomeActivity.this, FromMvid);
        }
        bottomNavigationBar.setBackgroundResource(R.color.bg_fafafa);
        // The badge stays visible even when its tab is selected; its text and visibility are set
        // later by doBusiness and the EventBus handlers.
        numberBadgeMineItem = new BadgeItem()
                .setBorderWidth(4)
                .setBackgroundColor(Color.RED)
                .setHideOnSelect(false);

        // Item order fixes the tab indices used everywhere else: 0 home, 1 follow, 2 me with the
        // badge.
        bottomNavigationBar
                .addItem(new BottomNavigationItem(R.mipmap.tab_home_pre, "首页")
                        .setActiveColorResource(R.color.RED_f44236)
                        .setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.tab_home)))
                .addItem(new BottomNavigationItem(R.mipmap.tab_attention_pre, "关注")
                        .setActiveColorResource(R.color.RED_f44236)
                        .setInActiveColor(R.color.transparent)
                        .setInActiveColorResource(R.color.white)
                        .setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.tab_attention)))
                .addItem(new BottomNavigationItem(R.mipmap.tab_me_pre, "我的")
                        .setActiveColorResource(R.color.RED_f44236)
                        .setInactiveIcon(ContextCompat.getDrawable(this, R.mipmap.tab_me))
                        .setBadgeItem(numberBadgeMineItem))
                .setFirstSelectedPosition(0)
                .initialise();

        fm = getSupportFragmentManager();
        // All three fragments are added in one transaction with only home visible, so switching
        // tabs later just hides and shows them without recreating any. commitAllowingStateLoss
        // avoids an exception if state was already saved.
        if (fm != null && !this.isFinishing()) {
            if (mWatchFragment == null) {
                mWatchFragment = WatchFragment.newInstance();
            }

            mHomepageFragment = IndexFragment.newInstance();
            mMePageFragment = MeFragment.newInstance();

            mFragmentNow = mHomepageFragment;

            transaction = fm.beginTransaction();
            transaction.add(R.id.layFrame, mHomepageFragment, FRAG_TAG_HOME);
            transaction.add(R.id.layFrame, mWatchFragment, FRAG_TAG_CATEGORY);
            transaction.add(R.id.layFrame, mMePageFragment, FRAG_TAG_LIVE);

            transaction.hide(mWatchFragment);
            transaction.hide(mMePageFragment);
            transaction.commitAllowingStateLoss();
        }
        // Must run after the fragments are created because the list holds their references; its
        // order matches the tab order.
        fragments = getFragments();

        // The listener is attached only after the fragments are added, so the selection that
        // follows reaches onTabSelected with the fragments in place.
        bottomNavigationBar.setTabSelectedListener(this);
        bottomNavigationBar.selectTab(0);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Ku6Log.e("mFragmentLayout == onNewIntent");
        // An EXIT extra is sent by exit() on the second back press and closes this activity.
        if (intent != null) {
            if (intent.getBooleanExtra("EXIT", false)) {
                Ku6Log.e("mFragmentLayout == EXIT");
                finish();
            }
        }
        // Before the new intent is handled, playback in the current home channel page is stopped
        // and marked as paused by the user. The watch fragment is stopped the same way, but only
        // inside this check, when the home channel page exists.
        if (mHomepageFragment != null && mHomepageFragment.mChannelFragmentFmAdapter != null && mHomepageFragment.mChannelFragmentFmAdapter.getCurrentFragment() != null) {
            mHomepageFragment.mChannelFragmentFmAdapter.getCurrentFragment().isPauseByUser = true;
            mHomepageFragment.mChannelFragmentFmAdapter.getCurrentFragment().closePlayingVideo();
            if (mWatchFragment != null) {
                mWatchFragment.isPauseByUser =true;
                mWatchFragment.closePlayingVideo();
            }
        }
        // Same video hand-off as in initView, for an intent delivered to the running instance.
        if (intent != null && intent.getStringExtra("FromMvid") != null) {
            //需要打开视频
            String FromMvid = intent.getStringExtra("FromMvid");

            DetailVideoPlayerActivity.startActivity(HomeActivity.this, FromMvid);



        }

    }


    /**
     * Any non-null message refreshes the badge with the stored unread count. Unlike doBusiness, it
     * shows the badge without checking that the count is above zero.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventBus(TransferMessageEntity event) {
        if (event != null) {
            numberBadgeMineItem.setText("" + LocalDataManager.getInstance().getMessageUnReadNum());
            numberBadgeMineItem.show();
        }
    }

    @Override
    public void doBusiness(Context mContext) {
        // The badge is shown with the count only when the stored unread number is positive.
        if (LocalDataManager.getInstance().getMessageUnReadNum() > 0) {
            numberBadgeMineItem.show();
            numberBadgeMineItem.setText("" + LocalDataManager.getInstance().getMessageUnReadNum());
        } else {
            numberBadgeMineItem.hide();
        }
        initNetData();
        VersionUtil mVersionUtil = new VersionUtil(HomeActivity.this);
        Tools.requstUploadDhid(this);
        // Any exception from the update check is swallowed, so doBusiness still completes.
        try{
            mVersionUtil.requestIsNeedUpdate(this);
        }catch (Exception e){

        }


    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onStart() {
        // Registration here and unregistration in onStop limit both subscriber methods to the time
        // the activity is visible.
        super.onStart();
        Ku6Log.e("mFragmentLayout == onStart");
        //注册
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Ku6Log.e("mFragmentLayout == HomeonStop");
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // 'open' shows the bottom bar. 'close' and 'watch_showDetail' hide it and call
        // initStatusBar(false). 'showLoginDialog' shows the login dialog. Other strings are
        // ignored.
        if (event.equals("open")) {
            bottomNavigationBar.show();

        } else if (event.equals("close") || event.equals("watch_showDetail")) {
            bottomNavigationBar.hide();
            initStatusBar(false);
        } else if (event.equals("showLoginDialog")) {
            showLoginDialog();
        }
    }

    @Override
    public void onEnterAnimationComplete() {
        super.onEnterAnimationComplete();
    }


    /**
     * Removes the touch-blocking overlay once a detail page's animation ends, so the tabs respond
     * again.
     */
    public void DetailPageAnimationComplete() {


        rl_unclick.setVisibility(View.GONE);

    }

    /**
     * 默认选第一个
     */
    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.layFrame, fragments.get(0));

        transaction.commit();
    }


    /**
     * Builds a new list on every call. onKeyDown and sendto index it with mposition, so the
     * element order must stay home, watch, me to match the tab positions.
     */
    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(mHomepageFragment);
        fragments.add(mWatchFragment);
        fragments.add(mMePageFragment);
        return fragments;
    }


    @Override
    public void onTabSelected(int position) {

        // For the chosen tab it hides the other two fragments and shows that one, but only while
        // the bottom bar is visible and the activity is not finishing. When the bar is hidden it
        // reselects the previous tab, so the highlight matches the shown fragment and mposition
        // keeps its old value. Example: with mposition 0 and the bar hidden, tapping tab 2 calls
        // selectTab(0) and mposition stays 0. If the transaction throws, the exception is printed
        // and mposition still takes the new position.
        if (getSupportFragmentManager() != null) {
            FragmentManager fm = getSupportFragmentManager();
            if (fm != null) {
                fm.beginTransaction();

                if(position == 0){
                    try {
                        if (!bottomNavigationBar.isHidden() && !this.isFinishing()) {
                            getSupportFragmentManager().beginTransaction().hide(mMePageFragment).hide(mWatchFragment).show(mHomepageFragment).commitAllowingStateLoss();
                        } else {
                            bottomNavigationBar.selectTab(mposition);
                            position = mposition;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if(position == 1) {
                    try {
                        if (!bottomNavigationBar.isHidden() && !this.isFinishing()) {
                            getSupportFragmentManager().beginTransaction().hide(mHomepageFragment).hide(mMePageFragment).show(mWatchFragment).commitAllowingStateLoss();
                        } else {
                            bottomNavigationBar.selectTab(mposition);
                            position = mposition;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else if(position ==  2){
                    try {
                        if (!bottomNavigationBar.isHidden() && !this.isFinishing()) {
                            getSupportFragmentManager().beginTransaction().hide(mWatchFragment).hide(mHomepageFragment).show(mMePageFragment).commitAllowingStateLoss();
                        } else {
                            bottomNavigationBar.selectTab(mposition);
                            position = mposition;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            }
            mposition = position;
        }


    }

    @Override
    public void onTabUnselected(int position) {
    }

    @Override
    public void onTabReselected(int position) {
        // Tapping the already active home or follow tab refreshes that feed; reselecting the me
        // tab does nothing.
        if (position == 1 && mposition == position) {
            mWatchFragment.refreshDefault();
        } else if (position == 0 && mposition == position) {
            mHomepageFragment.refreshDefault();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Ku6Log.e("mFragmentLayout == onReStart");
        // When the activity comes back while landscape or sensor landscape is requested, it is
        // forced back to portrait.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            Ku6Log.e("Home_onRestart_LandTOPor");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    public static void startActivity(SplashActivity splashActivity) {
        Intent intent = new Intent(splashActivity, HomeActivity.class);
        splashActivity.startActivity(intent);
    }

    /**
     * 处理按键回调
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed by the visible tab. On home it asks the current channel page in
        // mFragmentNow, and only when mFragmentNow is a ChannelPageFragment. On follow it asks the
        // watch fragment, and on me it goes straight to exit. If a fragment reports it is using
        // the back press, false is returned without calling exit. Otherwise the press counts
        // toward the two-press exit, and the key is consumed only when an open login view is
        // dismissed. Other keys go to the base class.
        boolean rel = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getFragments().get(mposition) instanceof IndexFragment) {

                try {
                    if (mFragmentNow instanceof ChannelPageFragment) {
                        boolean isBack = ((ChannelPageFragment) mFragmentNow).isUsingBackPress();
                        if (isBack) {
                            return false;
                        } else {
                            //退出整个应用程序
                            exit();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            } else if (getFragments().get(mposition) instanceof WatchFragment) {
                boolean isBack = mWatchFragment.isUsingBackPress();
                if (isBack) {
                    return false;
                } else {
                    //退出整个应用程序
                    exit();
                }
            } else if (getFragments().get(mposition) instanceof MeFragment) {
                //退出整个应用程序
                exit();
            }

            if (mposition == 1) {


            }

            if (mLoginView != null && mLoginView.isShow()) {
                mLoginView.dismiss();
                rel = true;
            }

        } else {
            rel = super.onKeyDown(keyCode, event);
        }
        return rel;
    }

    /**
     * Pending callbacks and messages of the handler set here are removed in onDestroy.
     */
    public void setHandler(Handler mHandler) {
        this.mHandler = mHandler;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Fragments report the page currently shown, so onKeyDown can ask it about back handling.
     */
    @Override
    public void setSelectedFragment(Fragment fragment) {
        this.mFragmentNow = fragment;
    }

    /**
     * 退出提示框
     */
    public void exit() {
        // The first press shows a toast and stamps exitTime. A second press within 2000 ms
        // relaunches this activity with CLEAR_TOP and EXIT, which onNewIntent turns into finish().
        // Example: presses at 10000 and 11500 differ by 1500 ms, so the second one exits. A press
        // at 13000 instead differs by 3000 ms and only shows the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            Ku6Log.e("exitHomeActivity_start");
            Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXIT", true);
            startActivity(intent);
        }
    }

    private void requstUploadDhid() {

        if (!Tools.isEmptyString(LocalDataManager.getInstance().GetDhid())) {
            Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().uploadDhid(Constant.WIFI_CHANNEL_CLIENTID_DHID, Tools.getPhoneTag(HomeActivity.this), Tools.getUidorNull());
            call.enqueue(new Callback<ResponseDateT>() {
                @Override
                public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {

                }

                @Override
                public void onFailure(Call<ResponseDateT> call, Throwable t) {

                }
            });
        }

    }

    @Override
    public void sendto(Object data) {
        // Forwards a RelationVideoEntity to the visible feed, either the current home channel page
        // or the watch fragment. Other data types and the me tab are ignored.
        if (getFragments().get(mposition) instanceof IndexFragment) {

            if (mHomepageFragment.mChannelFragmentFmAdapter != null && mHomepageFragment.mChannelFragmentFmAdapter.getCurrentFragment() != null && data instanceof RelationVideoEntity) {
                mHomepageFragment.mChannelFragmentFmAdapter.getCurrentFragment().onMessageEvent((RelationVideoEntity) data);
            }
        } else if (getFragments().get(mposition) instanceof WatchFragment) {
            if (mWatchFragment != null && data instanceof RelationVideoEntity) {
                mWatchFragment.onMessageEvent((RelationVideoEntity) data);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 refreshes the follow feed; other codes only reach the base class.
        if (requestCode == 1000) {
            mWatchFragment.refreshDefault();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        Ku6Log.e("mFragmentLayout ==onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Ku6Log.e("mFragmentLayout ==onPause");
    }

    /**
     * 获取上报信息类型
     */
    private void initNetData() {
        // The call is registered in NetRequestCallList. On success the shared
        // StringData.ReportInfoList is replaced with the server list, while a null response, body
        // or data leaves the previous list untouched.
        Call<ResponseDateT<List<ReportInfoEntity>>> call = NetWorkEngine.kanKanDomain().getReportInfo();
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<List<ReportInfoEntity>>>() {
            @Override
            public void onResponse(Call<ResponseDateT<List<ReportInfoEntity>>> call, Response<ResponseDateT<List<ReportInfoEntity>>> response) {
                if (response == null || response.body() == null || response.body().getData() == null) {
                    return;
                }
                try {
                    StringData.ReportInfoList.clear();
                    StringData.ReportInfoList.addAll(response.body().getData());
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<List<ReportInfoEntity>>> call, Throwable t) {

            }
        });
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Ku6Log.e("mFragmentLayout ==onSaveInstanceState");
    }

    @Override
    protected void onDestroy() {

        // Sets Constant.isFirstRun to true and clears pending handler work before the base
        // teardown runs.
        Constant.isFirstRun = true;
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        Ku6Log.e("mFragmentLayout == HomeDest");
        super.onDestroy();
        Ku6Log.e("mFragmentLayout == HomeonDestroy_finish");
    }

    /**
     * Restores the status bar and bottom bar and tells the home fragment to close its detail view.
     * OpenVideoDetail below does the reverse of each step.
     */
    @Override
    public void closeVideoDetail() {
        Ku6Log.e("setbarcolor==111");
        initStatusBar(true);
        bottomNavigationBar.show();
        mHomepageFragment.closeVideoDetail();

    }

    @Override
    public void OpenVideoDetail() {
        Ku6Log.e("setbarcolor==222");

        initStatusBar(false);
        bottomNavigationBar.hide();
        mHomepageFragment.openVideoDetail();
    }

    /**
     * Only the bottom bar is restored; the status bar is left as it is.
     */
    @Override
    public void closeWatchVideoDetail() {
        bottomNavigationBar.show();
    }

    @Override
    public void onUnReadMessageIsComing(TransferMessageEntity mTransferMessageEntity) {


    }

    /**
     * Hides the unread badge without changing the stored count.
     */
    @Override
    public void onHideAllRedText() {
        numberBadgeMineItem.hide();
    }
}
