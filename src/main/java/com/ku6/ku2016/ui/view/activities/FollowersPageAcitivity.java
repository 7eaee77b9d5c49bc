/*
 * Shows a paged list of the followers of the user whose id arrives in the "uid" extra. onCreate
 * inflates the layout and binds the views before the base class's setup runs. initAllMembersView
 * then wires the list, pull-to-refresh and the scroll listener, and fetches page 0. requestNet
 * asks the server for 20 entries per page and passes the reply to updataView, which appends rows
 * or shows the empty-list text. Scrolling to the last row asks for the next page, and the
 * listeners and callbacks share pageNo, lastVisibleItem and isLoading.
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

public class FollowersPageAcitivity extends BaseAppCompatActivity {
    /**
     * Index of the last page requested. The scroll listener pre-increments it, and a failure or an
     * empty later page rolls it back.
     */
    private int pageNo = 0;
    @Bind(R.id.category_back)
    ImageView categoryBack;
    @Bind(R.id.videodetail_title)
    TextView videodetailTitle;
    @Bind(R.id.tv_sub)
    TextView tvSub;
    @Bind(R.id.rv_video)
    RecyclerView rvVideo;
    RvLinearFansAdapter mRvLinearAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Adapter position of the last visible row, refreshed on every scroll callback.
     */
    private int lastVisibleItem = 0;
    /**
     * True while a request is in flight. Only the scroll trigger checks it, so a pull-to-refresh
     * can still start a request.
     */
    private boolean isLoading = false;
    private String mUserId = null;
    @Bind(R.id.tv_nocollect)
    TextView tvNocollect;
    @Bind(R.id.swipe_fresh_layout)
    FixSwipeRefreshLayout swipeFreshLayout;

    /**
     * The user id is passed as a string, but requestNet parses it with Integer.parseInt, which
     * throws NumberFormatException unless it is a decimal integer.
     */
    public static void startActivity(Context activity, String uid) {
        Intent intent = new Intent(activity, FollowersPageAcitivity.class);
        intent.putExtra("uid", uid);
        activity.startActivity(intent);
    }

    @Override
    public void initWidget() {

    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Setup runs on every creation, including a restore, so the views, the adapter and the
        // listeners are always configured here.
        {
            mUserId = getIntent().getStringExtra("uid");
            tvNocollect.setVisibility(View.GONE);
            videodetailTitle.setText("TA的粉丝");
            tvNocollect.setText("无粉丝");
            ViewUtils.setSwipeRefreshLayoutColor(swipeFreshLayout);
            mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvVideo.setLayoutManager(mLinearLayoutManager);
            mRvLinearAdapter = new RvLinearFansAdapter(this);
            rvVideo.setAdapter(mRvLinearAdapter);
            swipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resets paging and hands the adapter null before refetching page 0, because
                    // updataView only appends rows.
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
                    // Loads the next page when scrolling stops on the last row. For example, with
                    // 20 rows and lastVisibleItem 19, 19 + 1 == 20, so page 1 is requested and
                    // pageNo becomes 1.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRvLinearAdapter.getItemCount() && !isLoading) {
                        requestNet(++pageNo);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                }
            });
            requestNet(0);
        }
    }

    /**
     * pageno is the page to fetch. Callers update the pageNo field themselves, and the callbacks
     * read and adjust that field rather than this parameter.
     */
    private void requestNet(final int pageno) {
        isLoading = true;
        NetWorkEngine.toGet_NEWdomain().getFansInfo(Integer.parseInt(mUserId), pageno, 20).enqueue(new Callback<UserInfosEntity>() {
            @Override
            public void onResponse(Call<UserInfosEntity> call, Response<UserInfosEntity> response) {
                Ku6Log.e("response.raw()==" + response.raw());
                isLoading = false;
                // A reply without a body is handled as a failure: the page counter is stepped
                // back, the spinner is stopped, and updataView is not called.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                updataView(response.body());
            }

            @Override
            public void onFailure(Call<UserInfosEntity> call, Throwable t) {
                isLoading = false;
                // Undoes the caller's increment so the next scroll to the bottom asks for the same
                // page again.
                pageNo--;
                if (swipeFreshLayout != null) {
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
            }
        });
    }

    /**
     * Stops the refresh spinner, then chooses a case from the number of returned entries and
     * pageNo.
     */
    private void updataView(UserInfosEntity body) {
        if (swipeFreshLayout != null) {
            swipeFreshLayout.setRefreshing(false);
            swipeFreshLayout.setEnabled(true);
        }

        // An empty page 0 shows the no-followers text. An empty later page shows a toast and steps
        // pageNo back, so from pageNo 2 it returns to 1 and the next bottom scroll asks for page 2
        // again.
        if (body.getUserInfos().size() == 0) {
            if (pageNo != 0) {
                ToastUtil.ToastMessage(this, "没有更多了");
                pageNo--;
            } else {
                tvNocollect.setVisibility(View.VISIBLE);
            }
        } else {
            rvVideo.setVisibility(View.VISIBLE);
            tvNocollect.setVisibility(View.GONE);
            // Rows are appended to what the adapter already holds, and the click listener is set
            // again on each non-empty page.
            mRvLinearAdapter.addSubDataInfo(body.getUserInfos());
            mRvLinearAdapter.setOnClickListener(new AdapterOnClickListener() {
                @Override
                public void onClick(View view, String partitionType, String mUid) {
                    // Only an item click with a null partitionType opens that user's
                    // PodCastPageActivity; other values do nothing.
                    if (partitionType == null) {
                        PodCastPageActivity.startActivity(FollowersPageAcitivity.this, mUid);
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
        // The layout is set and the views bound before super.onCreate, so the bound fields
        // initAllMembersView dereferences are already assigned when the base class's creation
        // steps run.
        setContentView(R.layout.activity_mycollectvideo);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    /**
     * Only the back arrow is handled here, and it closes this screen.
     */
    @OnClick({R.id.category_back})
    @Override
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
        // The paired MobclickAgent resume and pause calls tell the analytics library when this
        // screen is visible.
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
