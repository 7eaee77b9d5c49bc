/*
 * Shows a paged list of the accounts a given user follows. The user id comes from the "uid" extra.
 * Pages of 20 are fetched through the network engine, starting at page 0. pageNo, isLoading and
 * lastVisibleItem are shared by the pull-to-refresh listener, the scroll listener and the request
 * callbacks. A refresh or a resume resets pageNo and clears the adapter before requesting page 0.
 * Scrolling to the last row while no request is running asks for the next page. A failed page, or
 * one that comes back empty, moves pageNo back by one.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.RvLinearFansAdapter;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.entity.UserInfosEntity;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.ViewUtils;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WatchersPageAcitivity extends BaseAppCompatActivity {
    @Bind(R.id.category_back)
    ImageView categoryBack;
    @Bind(R.id.videodetail_title)
    TextView videodetailTitle;
    @Bind(R.id.tv_sub)
    TextView tvSub;
    @Bind(R.id.rv_video)
    RecyclerView rvVideo;
    @Bind(R.id.tv_nocollect)
    TextView tvNocollect;
    @Bind(R.id.swipe_fresh_layout)
    FixSwipeRefreshLayout swipeFreshLayout;
    private LinearLayoutManager mLinearLayoutManager;
    RvLinearFansAdapter mRvLinearAdapter;
    /**
     * Index of the last page requested; it only moves forward when a request is issued and moves
     * back when that page fails or is empty.
     */
    private int pageNo=0;
    private int lastVisibleItem = 0;
    /**
     * Blocks a second scroll-triggered load while one is in flight; it is set in requestNet and
     * cleared in both callbacks.
     */
    private boolean isLoading = false;
    private String mUserId=null;

    @Override
    public void initWidget() {

    }

    public static void startActivity(Context activity, String uid) {
        Intent intent = new Intent(activity, WatchersPageAcitivity.class);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Setup runs on every creation, including when restoring from saved state.
        {
            // This extra must hold a numeric string, because requestNet parses it with
            // Integer.parseInt, which throws NumberFormatException on null or non-digits.
            mUserId = getIntent().getStringExtra("uid");
            tvNocollect.setVisibility(View.GONE);
            videodetailTitle.setText("TA的关注");
            tvNocollect.setText("您还没有关注");
            ViewUtils.setSwipeRefreshLayoutColor(swipeFreshLayout);
            mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvVideo.setLayoutManager(mLinearLayoutManager);
            mRvLinearAdapter = new RvLinearFansAdapter(this);
            rvVideo.setAdapter(mRvLinearAdapter);
            swipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The counter, the list contents and the request are all reset together, so
                    // the refreshed list starts again from page 0 with no old rows left.
                    pageNo = 0;
                    mRvLinearAdapter.setSubDataInfo(null);
                    requestNet(0);
                }
            });
            rvVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    Ku6Log.e(" newState ==RecyclerView.SCROLL_STATE_IDLE" + newState);
                    Ku6Log.e("lastVisibleItem==" + lastVisibleItem);
                    Ku6Log.e("mRvLinearAdapter.getItemCount()==" + mRvLinearAdapter.getItemCount());
                    // Next-page trigger. With 20 rows loaded, positions run 0 to 19; once
                    // scrolling stops with lastVisibleItem 19, 19 + 1 equals 20 and page 1 is
                    // requested.
                    if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (lastVisibleItem + 1) == mRvLinearAdapter.getItemCount() && !isLoading) {
                        requestNet(++pageNo);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The position is recorded on every scroll step, so the idle check above sees
                    // where the list stopped.
                    lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                }
            });
        }
    }
    private void requestNet(int pageno) {
        isLoading = true;
        // Asks for page pageno with a page size of 20 for the parsed user id.
        Call<UserInfosEntity> watcherInfo = NetWorkEngine.toGet_NEWdomain().getWatcherInfo(Integer.parseInt(mUserId), pageno, 20);
        watcherInfo.enqueue(new Callback<UserInfosEntity>() {
            @Override
            public void onResponse(Call<UserInfosEntity> call, Response<UserInfosEntity> response) {
                    Ku6Log.e("response.raw()==" + response.raw());
                    isLoading = false;
                    if (response.body() == null) {
                        // A response without a body is treated as a failure, which also rolls
                        // pageNo back.
                        onFailure(call, null);
                        return;
                    }
                    //请求到数据更新界面
                    updataView(response.body());
            }

            @Override
            public void onFailure(Call<UserInfosEntity> call, Throwable t) {
                isLoading = false;
                // Rolling back means the next scroll asks for the same page again. For example, if
                // page 3 fails, pageNo returns to 2 and the next trigger increments it back to 3.
                pageNo--;
                // The null check covers the case where the binding has already cleared this field.
                if (swipeFreshLayout != null) {
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
            }
        });
    }

    private void updataView(UserInfosEntity body) {
        // The spinner is stopped before the page contents are checked, so it ends whether or not
        // rows arrived.
        if (swipeFreshLayout != null) {
            swipeFreshLayout.setRefreshing(false);
            swipeFreshLayout.setEnabled(true);
        }
        if (body.getUserInfos().size() == 0) {
            // An empty later page means the end of the list. pageNo is moved back so the same page
            // is asked for again next time. An empty page 0 instead shows the "no follows" text.
            if (pageNo != 0) {//没有更多数据
                ToastUtil.ToastMessage(this,"没有更多了");
                pageNo--;
            } else {
                tvNocollect.setVisibility(View.VISIBLE);
            }
        } else {
            rvVideo.setVisibility(View.VISIBLE);
            tvNocollect.setVisibility(View.GONE);
            // Rows are appended, so pages build up until a refresh or resume clears the adapter.
            mRvLinearAdapter.addSubDataInfo(body.getUserInfos());
            // The listener is set again on every non-empty page. It opens the tapped user's page
            // only when partitionType is null.
            mRvLinearAdapter.setOnClickListener(new AdapterOnClickListener() {
                @Override
                public void onClick(View view, String partitionType, String mUid) {
                    if (partitionType==null){
                        PodCastPageActivity.startActivity(WatchersPageAcitivity.this, mUid);
                    }
                }

                @Override
                public void onItemSubViewClick(View view, int postion) {

                }
            });
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 总体初始化方法
        setContentView(R.layout.activity_mycollectvideo);
        // Views are bound before super.onCreate, so the fields are set while the base class's
        // onCreate runs.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    @OnClick({R.id.category_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.category_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 刷新数据
        pageNo = 0;
        // Every return to the page reloads from page 0 and throws away any pages already loaded.
        mRvLinearAdapter.setSubDataInfo(null);
        requestNet(0);
        // Pairs with MobclickAgent.onPause below, so Umeng analytics gets a matching resume and
        // pause for each time the page is visible.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
