/*
 * Shows one user's podcast page: a profile header, a follow checkbox and a pager of one or two
 * tabs, depending on whether the user may go live. initAllMembersView reads the user id and starts
 * the live check. The live check's callback picks the tabs in TabChangeTo, which then requests the
 * subscription state and the profile, so those two calls start only after the live check has
 * answered or failed. The checkbox sends follow or unfollow requests, and their callbacks undo the
 * toggle unless the server answers "ok". The page sets result code 99 both on creation and on
 * destruction.
 */
package com.ku6.ku2016.ui.view.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.PodcastPageFmAdapter;
import com.ku6.ku2016.adapter.RvLinearAdapter;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.DataResultEntity;
import com.ku6.ku2016.entity.KuBoardEntity;
import com.ku6.ku2016.entity.LiveUserInfoData;
import com.ku6.ku2016.entity.PodCastInfoEntity;
import com.ku6.ku2016.entity.ResultEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.ku6.ku2016.widget.GlideCircleTransform;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class PodCastPageActivity extends BaseAppCompatActivity {
    @Bind(R.id.ib_back)
    ImageButton ibBack;
    @Bind(R.id.iv_usericon)
    ImageView ivUsericon;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_watch)
    TextView tvWatch;
    @Bind(R.id.tv_watch_num)
    TextView tvWatchNum;
    @Bind(R.id.tv_fans)
    TextView tvFans;
    @Bind(R.id.tv_fans_num)
    TextView tvFansNum;
    @Bind(R.id.rl_userinfo)
    RelativeLayout rlUserinfo;
    @Bind(R.id.cb_addwatch)
    CheckBox cbAddwatch;
    @Bind(R.id.rl_podcast_bg)
    RelativeLayout rlPodcastBg;
    private final int VIDEOLISTORDER_POSITIVE = 1;  //升序
    private final int VIDEOLISTORDER_REVERSE = 2; //降序
    @Bind(R.id.fragment_partition_tab_layout)
    TabLayout fragmentPartitionTabLayout;
    @Bind(R.id.fragment_po_viewpager)
    ViewPager fragmentPoViewpager;
    @Bind(R.id.tv_nocollect)
    TextView tvNocollect;
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;
    @Bind(R.id.tv_living)
    TextView tvLiving;
    @Bind(R.id.tv_sendKubNum)
    TextView tvSendKubNum;
    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;
    RvLinearAdapter mRvLinearAdapter;

    /**
     * Id of the user whose page is shown, read from the UserId extra. It is passed to every
     * request here, to the pager adapter and to the pages opened from onClick.
     */
    private String mUserId;
    private int pageNo = 0;//第N页
    private int lastVisibleItem = 0;

    /**
     * Sets result code 99 again on the way out; 99 is the only result code this class sets.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setResult(99);
    }

    /**
     * Precondition: the context must be an Activity, since it is cast to one. The id travels as
     * the UserId extra that initAllMembersView reads.
     */
    public static void startActivity(Context activity, String userId) {
        Intent intent = new Intent(activity, PodCastPageActivity.class);
        intent.putExtra("UserId", userId);
        ((Activity) activity).startActivity(intent);
    }

    /**
     * Uses request code 99, the same number as the result code this page sets, so a caller's
     * onActivityResult sees 99 for both.
     */
    public static void startActivityForResult(Context mContext, String contentId)//启动活动的方法
    {

        Intent intent = new Intent(mContext, PodCastPageActivity.class);
        intent.putExtra("UserId", contentId);
        ((Activity) mContext).startActivityForResult(intent, 99);
    }

    /**
     * Replaced with a new instance each time TabChangeTo runs.
     */
    private PodcastPageFmAdapter adapter = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and ButterKnife is bound before super.onCreate, so every @Bind field
        // already holds its view when the superclass's onCreate runs.
        setContentView(R.layout.activity_podcastpage);
        mContext = this;
        setResult(99);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initWidget() {

    }


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        // Setup runs on a fresh start and after a restore, so mUserId is read and the requests
        // are made each time.
        {
            // If the extra is missing, mUserId keeps its earlier value, which is null on a new
            // instance.
            if (getIntent().getStringExtra("UserId") != null) {
                mUserId = getIntent().getStringExtra("UserId");
            }


            // Hidden on the logged-in user's own page. INVISIBLE rather than GONE keeps its space
            // in the layout.
            if (mUserId.equals(Ku6SharedPreference.getLoginUserInfo(this).getUid())) {
                cbAddwatch.setVisibility(View.INVISIBLE);
            }

            // By the time this listener runs the CheckBox has already toggled, so isChecked gives
            // the new state: unchecked means unfollow and checked means follow.
            cbAddwatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Ku6SharedPreference.isLogin(PodCastPageActivity.this)) {
                        Ku6Log.e("cbAddwatch.isChecked()==" + cbAddwatch.isChecked());
                        if (!cbAddwatch.isChecked()) {
                            pbLoading.setVisibility(View.VISIBLE);
                            requestCancelFollow();
                        } else {
                            pbLoading.setVisibility(View.VISIBLE);
                            requestToFollow();
                        }
                    } else {
                        // Undoes the toggle so a logged-out user never sees the box checked, then
                        // opens the login page.
                        cbAddwatch.setChecked(false);
                        LoginActivity.startActivity(PodCastPageActivity.this);
                    }

                }
            });
            // Only the live check starts here. The tabs, subscription state and profile all follow
            // from its callback.
            RequestIsLive();

        }
    }

    /**
     * Each outcome leads to a tab layout. A body goes to changeUi, while a missing body or a
     * failed call falls back to the single tab, so RequestNet is reached on each of these paths.
     */
    private void RequestIsLive() {
        NetWorkEngine
                .toGetTVShowDomain()
                .getIsCanLive(mUserId)
                .enqueue(new retrofit2.Callback<KuBoardEntity<LiveUserInfoData>>() {
                    @Override
                    public void onResponse(Call<KuBoardEntity<LiveUserInfoData>> call, Response<KuBoardEntity<LiveUserInfoData>> response) {

                        Ku6Log.e("getIsCanLive==" + response.raw());
                        if (response.body() != null) {
                            changeUi(response.body());
                        } else {
                            uiChangeToNoLive();
                        }
                    }

                    @Override
                    public void onFailure(Call<KuBoardEntity<LiveUserInfoData>> call, Throwable t) {
                        uiChangeToNoLive();
                    }
                });
    }

    /**
     * Only an exact "y" in canlive gives two tabs. Any other value passes the contribution total
     * to the one-tab variant, and missing data clears both labels.
     */
    private void changeUi(KuBoardEntity<LiveUserInfoData> body) {
        if (body.getData() != null) {
            if (body.getData().getCanlive().equals("y")) {
                uiChangeToCanLive(body);
            } else {
                uiChangeToNoLive(body.getData().getTotal_contribution());
            }
        } else {
            uiChangeToNoLive();
        }
    }

    private void uiChangeToNoLive() {
        tvSendKubNum.setText("");
        tvLiving.setText("");
        String[] tabTittles = {"点播"};
        TabChangeTo(tabTittles);
    }

    /**
     * A non-empty total must hold an integer, since it goes through Integer.parseInt. For "1200"
     * the label is the prefix, then Tools.getFormNum(1200), then the coin suffix.
     */
    private void uiChangeToNoLive(String body) {
        if (Tools.isEmptyString(body)) {
            tvSendKubNum.setText("");
        } else {
            tvSendKubNum.setText("送出" + Tools.getFormNum(Integer.parseInt(body)) + "酷币");
        }
        tvLiving.setText("");
        String[] tabTittles = {"点播"};
        TabChangeTo(tabTittles);
    }

    private void uiChangeToCanLive(KuBoardEntity<LiveUserInfoData> body) {
        String[] tabTittles = {"点播", "直播"};
        // The live marker shows only when broadcasting is exactly "y".
        if (body.getData().getBroadcasting().equals("y")) {
            tvLiving.setText("直播中");
        } else {
            tvLiving.setText("");
        }
        String total = body.getData().getTotal_contribution();
        if (total == null || Tools.isEmptyString(total)) {
            tvSendKubNum.setText("");
        } else {
            tvSendKubNum.setText("送出" + Tools.getFormNum(Integer.parseInt(total)) + "酷币");
        }
        TabChangeTo(tabTittles);
    }

    /**
     * Builds a new adapter for the given titles each time, so the pager's pages follow the title
     * count. With one title the tab strip is hidden; with two, MODE_FIXED spreads both tabs across
     * the width.
     */
    private void TabChangeTo(String[] tabTittles) {
        adapter = new PodcastPageFmAdapter(getSupportFragmentManager(), mUserId, tabTittles);
        fragmentPoViewpager.setAdapter(adapter);
        // A limit of 2 keeps both pages of the two-tab layout alive while the user switches
        // between them.
        fragmentPoViewpager.setOffscreenPageLimit(2);
        fragmentPartitionTabLayout.setTabMode(TabLayout.MODE_FIXED);
        fragmentPartitionTabLayout.setupWithViewPager(fragmentPoViewpager);
        if (tabTittles.length == 1) {
            fragmentPartitionTabLayout.setVisibility(View.GONE);
        }
        // Chained here, so the subscription and profile requests go out only after the tab layout
        // has been chosen.
        RequestNet(mUserId);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sent after the listener has shown the spinner and the box has become checked.
     */
    private void requestToFollow() {
        NetWorkEngine
                .toGet_NEWdomain()
                .postToFollow(mUserId)
                .enqueue(new retrofit2.Callback<ResultEntity>() {
                    @Override
                    public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                        // The spinner is always cleared. The checkbox is unchecked again unless
                        // the result is "ok".
                        pbLoading.setVisibility(View.GONE);
                        if (response.body() != null) {
                            Ku6Log.e("postTOFollow==" + response.body().getResult());
                        }
                        // The null check covers a callback that arrives after the binder's unbind
                        // has cleared the field.
                        if ((response.body() == null || !"ok".equals(response.body().getResult())) && cbAddwatch != null) {
                            cbAddwatch.setChecked(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultEntity> call, Throwable t) {
                        pbLoading.setVisibility(View.GONE);
                        if (cbAddwatch != null) {
                            cbAddwatch.setChecked(false);
                        }
                    }
                });
    }

    /**
     * Mirror of requestToFollow: it is sent after the box became unchecked, so a non-ok answer or
     * a failure checks it again.
     */
    private void requestCancelFollow() {
        NetWorkEngine
                .toGet_NEWdomain()
                .postCancelFollow(mUserId)
                .enqueue(new retrofit2.Callback<ResultEntity>() {
                    @Override
                    public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {
                        pbLoading.setVisibility(View.GONE);
                        if (response.body() != null) {
                            Ku6Log.e("postCancelFollow==" + response.body().getResult());
                            Ku6Log.e("postCancelFollow==" + response.body().getResult());
                        }
                        if ((response.body() == null || !"ok".equals(response.body().getResult())) && cbAddwatch != null) {
                            cbAddwatch.setChecked(true);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultEntity> call, Throwable t) {
                        pbLoading.setVisibility(View.GONE);
                        if (cbAddwatch != null) {
                            cbAddwatch.setChecked(true);
                        }
                    }
                });
    }

    /**
     * Starts two independent calls whose callbacks may run in either order. Failures of either are
     * ignored, leaving the views as they were.
     */
    private void RequestNet(String mUid) {
        NetWorkEngine
                .toGet_NEWdomain()
                .isSubscribe("" + mUid)
                .enqueue(new retrofit2.Callback<DataResultEntity>() {
                    @Override
                    public void onResponse(Call<DataResultEntity> call, Response<DataResultEntity> response) {
                        updateIsSubcribeView(response.body());
                    }

                    @Override
                    public void onFailure(Call<DataResultEntity> call, Throwable t) {
                    }
                });
        NetWorkEngine
                .toGet_NEWdomain()
                .getBlogInfo(mUid)
                .enqueue(new retrofit2.Callback<PodCastInfoEntity>() {
                    @Override
                    public void onResponse(Call<PodCastInfoEntity> call, Response<PodCastInfoEntity> response) {
                        Ku6Log.e("response_博客信息==" + response.raw());
                        if (response.body() != null) {
                            UpdateInfoView(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<PodCastInfoEntity> call, Throwable t) {
                    }
                });

    }

    /**
     * A null body leaves the box untouched. setChecked does not fire the click listener, so
     * syncing the box here sends no follow request.
     */
    private void updateIsSubcribeView(DataResultEntity body) {
        if (cbAddwatch != null && body != null) {
            if (body.isData()) {
                cbAddwatch.setChecked(true);
            } else {
                cbAddwatch.setChecked(false);
            }
        }
    }


    /**
     * A result other than "ok" only shows a toast. Each view is null-checked because the binder's
     * unbind may have cleared it.
     */
    private void UpdateInfoView(PodCastInfoEntity body) {
        if (!body.getResult().equals("ok")) {
            ToastUtil.ToastMessage(this, "获取信息失败");
        } else {
            Ku6Log.e("body.getData().getIcon()==" + body.getData().getIcon());
            if (ivUsericon != null && !Tools.isEmptyString(body.getData().getIcon())) {
                Ku6Log.e("body.getData().getIcon()=2=" + body.getData().getIcon());
                // GlideCircleTransform is applied to the loaded icon before it is shown in the
                // avatar view.
                Glide.with(this).load(body.getData().getIcon()).transform(new BitmapTransformation[]{new GlideCircleTransform(this)}).into(ivUsericon);
            }
            if (tvFansNum != null) {
                // Concatenating with "" makes a String whatever the count's type, so setText
                // treats it as text; a plain int would be read as a resource id.
                tvFansNum.setText("" + body.getData().getFans_count());
            }
            if (tvWatchNum != null) {
                tvWatchNum.setText("" + body.getData().getSubscribe_count());
            }
            if (tvUsername != null) {
                tvUsername.setText("" + body.getData().getNick());
            }
            // Posted last, after the header is filled. Subscribers on the default bus receive the
            // same data object.
            EventBus.getDefault().post(body.getData());
        }

    }


    @OnClick({R.id.ib_back, R.id.tv_watch, R.id.tv_watch_num, R.id.tv_fans, R.id.tv_fans_num})
    @Override
    public void onClick(View view) {
        // Each label and its count open the same page. The mUserId checks skip navigation when no
        // id was received.
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                break;
            case R.id.tv_watch:
            case R.id.tv_watch_num:
                if (mUserId != null) {
                    WatchersPageAcitivity.startActivity(this, mUserId);
                }

                break;
            case R.id.tv_fans:
            case R.id.tv_fans_num:
                if (mUserId != null) {
                    FollowersPageAcitivity.startActivity(this, mUserId);
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MobclickAgent.onResume here and onPause below are paired, so the analytics session for
        // this page spans its time in the foreground.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
