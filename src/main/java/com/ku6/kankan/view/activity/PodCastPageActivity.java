/*
 * Shows a user's profile page: the "UserId" intent extra picks the user, and the page builds a
 * single-tab pager for that user's content. It sends Retrofit requests for profile info and for
 * whether the logged-in viewer already follows that user. The profile response fills the follower
 * and following counts, nickname and signature, loads the avatar through Glide and tints the
 * header, top bar and status bar from the avatar's center pixel. Ticking the follow checkbox calls
 * the add-follow or cancel-follow endpoint, with a progress bar shown until the reply. initView
 * must resolve mUserId before building the pager, since the pager adapter and every request read
 * it.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RvLinearAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.PodCastData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.CustomShareListener;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.fragment.PodcastPageFmAdapter;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PodCastPageActivity extends BaseActivity {
    private final int VIDEOLISTORDER_POSITIVE = 1;//正向排序
    private final int VIDEOLISTORDER_REVERSE = 2;//反向排序
    ImageButton ibBack;
    ImageView ivUsericon;
    TextView tvUsername;
    TextView tvWatch;
    TextView tvWatchNum;
    TextView tvFans;
    TextView tvFansNum;
    CollapsingToolbarLayout ct_toolbar;
    CheckBox cbAddwatch;
    ImageView iv_sharepod;
    RvLinearAdapter mRvLinearAdapter;
    private RelativeLayout ll_desc;
    private TextView tv_speak_content;

    private LinearLayoutManager mLinearLayoutManager;
    CoordinatorLayout cl_root;
    private RelativeLayout rl_topbar;
    private Toolbar tb_topbar;
    /**
     * Avatar URL from the latest successful profile response; it stays null until then, and the
     * share button does nothing while it is null.
     */
    private String mPicPath;
    private Context mContext;
    /**
     * Id of the profile being shown, taken from the "UserId" extra. It is passed to the pager
     * adapter and the requests, and it is parsed as a long for follow calls, so it must be
     * numeric.
     */
    private String mUserId;
    RelativeLayout rlUserinfo;
    ImageView iv_recordvideo;
    private int pageNo = 0;
    private int lastVisibleItem = 0;
    RelativeLayout rlPodcastBg;
    TabLayout fragmentPartitionTabLayout;
    ViewPager fragmentPoViewpager;
    TextView tvLiving;
    TextView tvNocollect;
    ProgressBar pbLoading;
    TextView tvSendKubNum;
    /**
     * Replaced with a fresh instance each time TabChangeTo runs.
     */
    private PodcastPageFmAdapter adapter = null;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(99);
    }

    /**
     * Plain start, so no result comes back to the caller. The context is cast to Activity, so
     * passing any other Context throws ClassCastException.
     */
    public static void startActivity(Context activity, String userId) {
        Intent intent = new Intent(activity, PodCastPageActivity.class);
        intent.putExtra("UserId", userId);
        ((Activity) activity).startActivity(intent);

    }

    /**
     * Same "UserId" extra as startActivity, but uses request code 1000, so the caller receives
     * result code 99 when this page closes.
     */
    public static void startActivityForResult(Context mContext, String contentId) {
        Intent intent = new Intent(mContext, PodCastPageActivity.class);
        intent.putExtra("UserId", contentId);
        ((Activity) mContext).startActivityForResult(intent, 1000);
    }

    /**
     * Adds no "UserId" extra, so initAllMembersView finds mUserId null, shows the error toast and
     * calls finish; the caller still gets request code 1000 with result 99.
     */
    public static void startActivityForResult(Context mContext) {
        Intent intent = new Intent(mContext, PodCastPageActivity.class);

        ((Activity) mContext).startActivityForResult(intent, 1000);
    }

    public PodCastPageActivity() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the Glide avatar load and the record-screen launch, which run from callbacks.
        mContext = this;
        // Set here, since finish delivers the result before onDestroy runs.
        setResult(99);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_podcastpage;
    }

    /**
     * Looks up the header and pager views, then wires up the share, record and follow controls.
     * initAllMembersView must run before uiChangeToNoLive, because it sets the mUserId that the
     * tab adapter and the network calls read.
     */
    @Override
    public void initView(View view) {
        ibBack = (ImageButton) findViewById(R.id.ib_back);
        ibBack.setOnClickListener(this);
        ivUsericon = (ImageView) findViewById(R.id.iv_usericon);
        tvUsername = (TextView) findViewById(R.id.tv_username);
        tvWatch = (TextView) findViewById(R.id.tv_watch);
        tvWatchNum = (TextView) findViewById(R.id.tv_watch_num);
        tvFans = (TextView) findViewById(R.id.tv_fans);
        tvFansNum = (TextView) findViewById(R.id.tv_fans_num);
        ll_desc = (RelativeLayout) findViewById(R.id.ll_desc);
        ct_toolbar = (CollapsingToolbarLayout) findViewById(R.id.ct_toolbar);
        cl_root = (CoordinatorLayout) findViewById(R.id.cl_root);
        rl_topbar = (RelativeLayout) findViewById(R.id.rl_topbar);
        tb_topbar = (Toolbar) findViewById(R.id.toolbar);
        LinearLayout ll_info = (LinearLayout) findViewById(R.id.ll_info);
        ct_toolbar.setTitleEnabled(true);
        tv_speak_content = (TextView) findViewById(R.id.tv_speak_content);
        rlUserinfo = (RelativeLayout) findViewById(R.id.rl_userinfo);
        cbAddwatch = (CheckBox) findViewById(R.id.cb_addwatch);
        iv_sharepod = (ImageView) findViewById(R.id.iv_sharepod);
        iv_recordvideo = (ImageView) findViewById(R.id.iv_recordvideo);
        rlPodcastBg = (RelativeLayout) findViewById(R.id.rl_podcast_bg);
        fragmentPartitionTabLayout = (TabLayout) findViewById(R.id.fragment_partition_tablayout);
        fragmentPoViewpager = (ViewPager) findViewById(R.id.fragment_po_viewpager);
        tvNocollect = (TextView) findViewById(R.id.tv_nocollect);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        tvSendKubNum = (TextView) findViewById(R.id.tv_sendKubNum);
        iv_sharepod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs the avatar URL, and mPicPath is only filled once a profile
                // response with an icon arrives, so a tap before that is ignored.
                if (mPicPath == null || mUserId == null || tvUsername == null || tv_speak_content == null) {
                    return;
                }
                // Also refuses when the nickname or the signature text is empty. After a profile
                // loads, the signature always holds text, at worst the placeholder line, so the
                // check then depends on the nickname.
                if (Tools.isEmptyString(tvUsername.getText().toString()) || Tools.isEmptyString(tv_speak_content.getText().toString())) {
                    return;
                }
                Tools.sharePod(PodCastPageActivity.this, mPicPath, mUserId, tvUsername.getText().toString(), tv_speak_content.getText().toString(), new CustomShareListener(PodCastPageActivity.this));
            }
        });
        initAllMembersView();
        // Compares the stored login uid with mUserId, so the record button is tied to the viewer's
        // own page.
        if (LocalDataManager.getInstance().isLogin() && LocalDataManager.getInstance() != null && LocalDataManager.getInstance().getLoginInfo() != null && LocalDataManager.getInstance().getLoginInfo().getUid() != null && LocalDataManager.getInstance().getLoginInfo().getUid().equals(mUserId)) {
            iv_recordvideo.setVisibility(View.VISIBLE);

        } else {
            iv_recordvideo.setVisibility(View.GONE);
        }
        iv_recordvideo.setVisibility(View.GONE);
        iv_recordvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordMainActivity.startActivity(mContext);
            }
        });
        // The follower and following labels stay hidden until UpdateInfoView fills them from a
        // successful profile response.
        tvWatch.setVisibility(View.GONE);
        tvWatchNum.setVisibility(View.GONE);
        tvFans.setVisibility(View.GONE);
        tvFansNum.setVisibility(View.GONE);
        // Offline, the empty-state text shows a network message and the description block is
        // hidden. Online, the text is set to the no-uploads message but stays hidden.
        if (!Tools.isConnected(this)) {
            tvNocollect.setText("网络不给力");
            tvNocollect.setVisibility(View.VISIBLE);
            ll_desc.setVisibility(View.GONE);
        } else {
            tvNocollect.setText("没有上传视频");
            tvNocollect.setVisibility(View.GONE);
        }
        // Builds the single-tab pager, which also sends the profile and follow-status requests.
        uiChangeToNoLive();

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    /**
     * Dispatches clicks by view id. Back finishes the page; the two fans views open the follower
     * list and the two watch views open the followed list, each only when mUserId is known.
     */
    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_fans_num:
            case R.id.tv_fans:
                if (mUserId != null) {
                    MyFunsActivity.startActivity(this, mUserId);
                }
                break;
            case R.id.tv_watch_num:
            case R.id.tv_watch:
                if (mUserId != null) {
                    MyWatchedPeopleActivity.startActivity(this, mUserId);
                }
                break;
        }
    }


    /**
     * Resolves mUserId from the intent, then sets the follow checkbox's visibility and its click
     * handling.
     */
    protected void initAllMembersView() {
        // Returning true marks each touch on the top bar as handled, so it goes no further.
        rl_topbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        tvFansNum.setOnClickListener(this);
        tvFans.setOnClickListener(this);
        tvWatchNum.setOnClickListener(this);
        tvWatch.setOnClickListener(this);
        if (getIntent().getStringExtra("UserId") != null) {
            mUserId = getIntent().getStringExtra("UserId");
        }
        // With no id the page cannot load, so it toasts and closes. finish only schedules the
        // close, so the remaining steps of this method still run.
        if (mUserId == null) {
            ToastUtil.ToastMessageT(this, "用户数据异常");
            finish();
        }

        // The follow checkbox is hidden (INVISIBLE, so it keeps its space) only on the logged-in
        // user's own page. When logged out it is shown, so a tap can lead to the login dialog.
        if (LocalDataManager.getInstance().isLogin()) {
            if (mUserId == null || !mUserId.equals(LocalDataManager.getInstance().getLoginInfo().getUid())) {
                cbAddwatch.setVisibility(View.VISIBLE);
            } else
                cbAddwatch.setVisibility(View.INVISIBLE);
        } else {
            cbAddwatch.setVisibility(View.VISIBLE);
        }
        cbAddwatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs, the checkbox has already toggled, so isChecked is the
                // requested state: unchecked means cancel follow and checked means add follow.
                // Offline, the box is simply forced back to unchecked.
                if (!Tools.isConnected(PodCastPageActivity.this)) {
                    cbAddwatch.setChecked(false);
                } else {
                    if (LocalDataManager.getInstance().isLogin()) {
                        if (!cbAddwatch.isChecked()) {
                            pbLoading.setVisibility(View.VISIBLE);
                            // Long.parseLong throws NumberFormatException if mUserId is not
                            // numeric.
                            requestCancelFollow(Long.parseLong(mUserId));

                        } else {
                            pbLoading.setVisibility(View.VISIBLE);
                            if (LocalDataManager.getInstance().isLogin())
                                requestAddFollow(Long.parseLong(mUserId));
                            else ToastUtil.ToastMessageT(PodCastPageActivity.this, "需要登录");
                        }
                    } else {
                        // When logged out, the login dialog is shown and the tick just made is
                        // undone.
                        showLoginDialog();
                        cbAddwatch.setChecked(false);
                    }
                }
            }
        });
        RequestIsLive();
    }

    private void RequestIsLive() {
    }

    /**
     * Clears the coin text and sets up the pager with one on-demand tab.
     */
    private void uiChangeToNoLive() {
        tvSendKubNum.setText("");
        String[] tabTittles = new String[]{"点播"};
        TabChangeTo(tabTittles);
    }

    /**
     * Takes a sent-coin count as a decimal string and formats it with Tools.getFormNum; an empty
     * string clears the text, and a non-numeric one throws from Integer.parseInt.
     */
    private void uiChangeToNoLive(String sendNum) {
        if (Tools.isEmptyString(sendNum)) {
            tvSendKubNum.setText("");
        } else {
            tvSendKubNum.setText("送出" + Tools.getFormNum(Integer.parseInt(sendNum)) + "酷币");
        }
        tvLiving.setText("");
        String[] tabTittles = new String[]{"点播"};
        TabChangeTo(tabTittles);
    }

    /**
     * Installs a new PodcastPageFmAdapter for mUserId with these titles, links the TabLayout to
     * it, then sends the profile and follow-status requests. With only one title the tab strip is
     * hidden, since there is nothing to switch between.
     */
    private void TabChangeTo(String[] tabTittles) {
        if (getSupportFragmentManager() != null) {
            adapter = new PodcastPageFmAdapter(getSupportFragmentManager(), mUserId, tabTittles);
            fragmentPoViewpager.setAdapter(adapter);
            // Keeps up to two pages on each side of the current one alive instead of recreating
            // them.
            fragmentPoViewpager.setOffscreenPageLimit(2);
            fragmentPartitionTabLayout.setTabMode(TabLayout.MODE_FIXED);
            fragmentPartitionTabLayout.setupWithViewPager(fragmentPoViewpager);
            if (tabTittles.length == 1) {
                fragmentPartitionTabLayout.setVisibility(View.GONE);
            }
        }
        RequestNet(mUserId);
        RequestNetIsWatched(mUserId);
        adapter.notifyDataSetChanged();

    }

    /**
     * Sets the follow checkbox from the server's subscription flag for the logged-in viewer; when
     * logged out, or on network failure, the box is unchecked. The code field is only checked for
     * null, not compared with "200". A null data flag throws while unboxing, and the catch then
     * leaves the box as it was.
     */
    private void RequestNetIsWatched(String userid) {
        if (LocalDataManager.getInstance().isLogin()) {
            Call<ResponseDateT<Boolean>> call = NetWorkEngine.kanKanDomain().isWatchSubscribed(LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken(), userid);
            // Added to the inherited NetRequestCallList, like every request in this class.
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT<Boolean>>() {
                @Override
                public void onResponse(Call<ResponseDateT<Boolean>> call, Response<ResponseDateT<Boolean>> response) {
                    try {
                        if (response != null && response.body() != null && response.body().getCode() != null && response.body().getData()) {
                            cbAddwatch.setChecked(true);
                        } else
                            cbAddwatch.setChecked(false);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseDateT<Boolean>> call, Throwable t) {
                    cbAddwatch.setChecked(false);
                }
            });

        } else {
            cbAddwatch.setChecked(false);
        }

    }

    private void requestToFollow() {

    }

    /**
     * Sends cancel-follow with the login uid and access token, so the caller must have checked
     * isLogin first. Code "200" confirms the box as unchecked with a toast. Any other body puts
     * the tick back and shows the server message, and a missing body just puts the tick back. On
     * network failure only the spinner is hidden, so the box keeps its toggled state.
     */
    private void requestCancelFollow(long userid) {
        String uid = LocalDataManager.getInstance().getLoginInfo().getUid();
        String token = LocalDataManager.getInstance().getLoginInfo().getAccessToken();
        // The id was parsed to a long by the caller and is turned back into a string for the
        // request.
        String usid = userid + "";
        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().CancelRecommenRequest(uid, token, usid);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT>() {
            @Override
            public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                pbLoading.setVisibility(View.GONE);
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    cbAddwatch.setChecked(false);
                    ToastUtil.ToastMessageT(PodCastPageActivity.this, "已取消关注");
                } else if (response != null && response.body() != null) {
                    cbAddwatch.setChecked(true);
                    ToastUtil.ToastMessageT(PodCastPageActivity.this, response.body().getMsg());
                } else {
                    cbAddwatch.setChecked(true);
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT> call, Throwable t) {
                pbLoading.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Mirror of requestCancelFollow for following. The success toast uses the nickname currently
     * shown in tvUsername, and any other reply unchecks the box again.
     */
    private void requestAddFollow(long userid) {
        String uid = LocalDataManager.getInstance().getLoginInfo().getUid();
        String token = LocalDataManager.getInstance().getLoginInfo().getAccessToken();
        String usid = userid + "";
        Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addRecommenRequest(uid, token, usid);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT>() {
            @Override
            public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                pbLoading.setVisibility(View.GONE);
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    cbAddwatch.setChecked(true);
                    ToastUtil.ToastMessageT(PodCastPageActivity.this, "已关注 " + tvUsername.getText().toString());

                } else if (response != null && response.body() != null) {
                    cbAddwatch.setChecked(false);
                    ToastUtil.ToastMessageT(PodCastPageActivity.this, response.body().getMsg());
                } else {
                    cbAddwatch.setChecked(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT> call, Throwable t) {
                pbLoading.setVisibility(View.GONE);
            }
        });

    }


    /**
     * Fetches profile data for mUid and passes it to UpdateInfoView only when the code is "200";
     * network failures are ignored, so the header keeps its defaults.
     */
    private void RequestNet(String mUid) {
        Call<ResponseDateT<PodCastData>> call = NetWorkEngine.kanKanDomain().getblogInfoRequest(mUid);
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<PodCastData>>() {
            @Override
            public void onResponse(Call<ResponseDateT<PodCastData>> call, Response<ResponseDateT<PodCastData>> response) {
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    UpdateInfoView(response.body());
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<PodCastData>> call, Throwable t) {

            }
        });
    }

    /**
     * Fills the header from a profile response. Any exception, for example from a null data
     * object, is swallowed, which can leave the header partly filled.
     */
    private void UpdateInfoView(ResponseDateT<PodCastData> body) {
        try {
            if (!body.getCode().equals("200")) {
                ToastUtil.ToastMessageT(PodCastPageActivity.this, "获取信息失败");
            } else {
                //尝试更正图标
                if (!isFinishing() && ivUsericon != null && !Tools.isEmptyString(body.getData().getIcon())) {
                    // This is the only place mPicPath is set, and setting it is what enables
                    // sharing.
                    mPicPath = body.getData().getIcon();
                    // The same URL is loaded twice: once to draw the circular avatar, and again as
                    // a bitmap only to sample its color.
                    GlideUtils.LoadCircleImageSlick(this, body.getData().getIcon(), ivUsericon);
                    Glide.with(mContext)
                            .load(body.getData().getIcon())
                            .asBitmap()
                            .into(new SimpleTarget<Bitmap>() {
                                      @Override
                                      public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                          getPixColor(resource);
                                      }

                                      @Override
                                      public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                          super.onLoadFailed(e, errorDrawable);
                                          // If the bitmap fails to load, the bars fall back to a
                                          // fixed red.
                                          setTopbarColor(Color.parseColor("#f44336"));
                                      }

                                  }
                            );
                }
                //导入信息
                tvFansNum.setVisibility(View.VISIBLE);
                tvFans.setVisibility(View.VISIBLE);
                tvWatchNum.setVisibility(View.VISIBLE);
                tvWatch.setVisibility(View.VISIBLE);
                // A negative count leaves the previous text in place.
                if (tvFansNum != null && body.getData().getNum_followers() >= 0) {
                    tvFansNum.setText(body.getData().getNum_followers() + "");
                }
                if (tvWatchNum != null && body.getData().getNum_followings() >= 0) {
                    tvWatchNum.setText(body.getData().getNum_followings() + "");
                }
                if (tvWatchNum != null) {
                    tvWatchNum.setText(body.getData().getNum_followings() + "");
                }
                if (tvUsername != null) {
                    // Appending "" turns a null nick into the literal text "null".
                    tvUsername.setText(body.getData().getNick() + "");
                }
                tvUsername.setTextColor(getResources().getColor(R.color.white));
                if (tv_speak_content != null) {
                    if (!Tools.isEmptyString(body.getData().getSignature())) {

                        tv_speak_content.setText(body.getData().getSignature() + "");
                    } else {
                        tv_speak_content.setText("这个人很懒,什么也没有留下");
                    }
                }
                // Posts the profile data on the default EventBus for any registered subscribers.
                EventBus.getDefault().post(body.getData());
            }
        } catch (Exception e) {

        }
    }

    /**
     * Samples the center pixel by integer division; for a 100x80 bitmap that is getPixel(50, 40),
     * and the result is passed on to setTopbarColor.
     */
    public void getPixColor(Bitmap src) {
        //获取最中间一个像素
        int y = src.getHeight() / 2;
        int x = src.getWidth() / 2;
        int pixelColor = src.getPixel(x, y);
        setTopbarColor(pixelColor);
    }

    /**
     * Near-white colors, with every channel above 210, are clamped to 200 per channel. For
     * example, (230, 220, 215) becomes (200, 200, 200), while (230, 220, 100) is left unchanged
     * because its blue channel is not above 210.
     */
    private void setTopbarColor(int pixelColor) {
        int R = Color.red(pixelColor);
        int G = Color.green(pixelColor);
        int B = Color.blue(pixelColor);
        if (R > 210 && G > 210 && B > 210) {
            if (R > 210) {
                R = 200;
            }
            if (G > 210) {
                G = 200;
            }
            if (B > 210) {
                B = 200;
            }
        }
        // Pure cyan (0, 255, 255) is shifted to (127, 255, 255); every other color passes through
        // unchanged.
        if (R == 0 && G == 255 && B == 255) {
            R = 127;
        }

        // The same color is applied to the header background, the top bar, the toolbar and, on
        // Lollipop and later, the status bar.
        rlPodcastBg.setBackgroundColor(Color.rgb(R, G, B));
        rl_topbar.setBackgroundColor(Color.rgb(R, G, B));
        tb_topbar.setBackgroundColor(Color.rgb(R, G, B));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window only paints a status bar color when it draws system bar backgrounds, so
            // the flag is added before the color is set.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(Color.rgb(R, G, B));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press finishes the page directly; repeat events from holding the key fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
