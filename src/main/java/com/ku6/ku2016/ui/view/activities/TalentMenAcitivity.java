/*
 * Shows a paged list of users, 20 per page, with pull-to-refresh and loading of the next page when
 * the user scrolls to the end. initAllMembersView configures the list and its listeners and
 * requests page 0. requestNet keeps at most one request in mCall and cancels any earlier one, and
 * both callbacks ignore replies from a call that has been replaced. pageNo goes up when a new page
 * is requested and back down when that page fails or comes back empty. A tap on a user opens their
 * page.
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
import com.ku6.ku2016.adapter.RvLinearTalentAdapter;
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

public class TalentMenAcitivity extends BaseAppCompatActivity {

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
    /**
     * Zero-based index of the page last requested. Stepping it back on failure or on an empty page
     * makes the next scroll to the end ask for the same page again.
     */
    private int pageNo = 0;
    private LinearLayoutManager mLinearLayoutManager;
    private int lastVisibleItem = 0;

    RvLinearTalentAdapter mRvLinearAdapter;
    /**
     * The request in flight, or null. Callbacks compare against it by identity, and while it is
     * non-null, scrolling to the end does not load another page.
     */
    private Call<UserInfosEntity> mCall;

    @Override
    public void initWidget() {

    }

    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, TalentMenAcitivity.class);
        activity.startActivity(intent);
    }

    /**
     * This method uses the bound views, so it relies on setContentView and ButterKnife.bind having
     * run first.
     */
    @Override
    protected void initAllMembersView(Bundle _savedInstanceState) {
        // Set up on every creation, including when restored from saved state.
            tvNocollect.setVisibility(View.GONE);
            videodetailTitle.setText("精选达人");
            // This preset message appears only when page 0 comes back with no users.
            tvNocollect.setText("加载数据失败");
            ViewUtils.setSwipeRefreshLayoutColor(swipeFreshLayout);
            mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvVideo.setLayoutManager(mLinearLayoutManager);
            mRvLinearAdapter = new RvLinearTalentAdapter(this);
            rvVideo.setAdapter(mRvLinearAdapter);
            // A refresh starts over from page 0 with an emptied adapter. requestNet cancels any
            // load-more still running.
            swipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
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
                    // The next page loads only when scrolling has stopped, the last item is
                    // visible and no request is pending. With 20 items loaded and position 19
                    // visible, 19 + 1 == 20, so pageNo goes from 0 to 1 and page 1 is requested.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRvLinearAdapter.getItemCount() && mCall == null) {
                        pageNo++;
                        requestNet(pageNo);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    //最后一个可见的item的位置
                    lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                }
            });
            requestNet(pageNo);
    }

    /**
     * Cancels any earlier call, then requests the given page with a page size of 20, both passed
     * as strings.
     */
    private void requestNet(int pageno) {
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = NetWorkEngine.toGet_NEWdomain().getTelantMen("" + pageno, "" + 20);
        mCall.enqueue(new Callback<UserInfosEntity>() {
            @Override
            public void onResponse(Call<UserInfosEntity> call, Response<UserInfosEntity> response) {
                // A reply for a call that has since been replaced or cancelled is dropped, so it
                // cannot change pageNo or the list.
                if (call != mCall) {
                    return;
                }
                Ku6Log.e("response.raw()==" + response.raw());
                if (response.body() == null) {
                    // A missing body is handled like a failure. mCall still refers to this call
                    // here, so onFailure gets past its identity check.
                    onFailure(call, null);
                    return;
                }
                mCall = null;
                updataView(response.body());
            }

            @Override
            public void onFailure(Call<UserInfosEntity> call, Throwable t) {
                if (call != mCall) {
                    return;
                }
                mCall = null;
                // On a failed page 0, pageNo becomes -1, and the next scroll to the end increments
                // it back to 0 and asks for page 0 again.
                pageNo--;
                if (swipeFreshLayout != null) {
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
            }
        });
    }


    /**
     * Stops the refresh spinner, then handles the page. An empty later page shows a "no more"
     * toast and steps pageNo back, and an empty page 0 shows the empty message. Otherwise the
     * users are appended and the click listener is set again.
     */
    private void updataView(UserInfosEntity body) {
        if (swipeFreshLayout != null) {
            swipeFreshLayout.setRefreshing(false);
            swipeFreshLayout.setEnabled(true);
        }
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
            mRvLinearAdapter.addSubDataInfo(body.getUserInfos());
            mRvLinearAdapter.setOnClickListener(new AdapterOnClickListener() {
                @Override
                public void onItemSubViewClick(View view, int postion) {

                }

                @Override
                public void onClick(View view, String type, String mUid) {
                    // Only an entry reported with a null type opens PodCastPageActivity for that
                    // user id, and other types do nothing.
                    if (type == null) {
                        PodCastPageActivity.startActivity(TalentMenAcitivity.this, mUid);
                    }
                }
            });


        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views bound before super.onCreate, so they exist for any setup
        // reached from there.
        setContentView(R.layout.activity_mycollectvideo);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    /**
     * The only id handled is the back arrow, which closes the screen.
     */
    @Override
    @OnClick({R.id.category_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.category_back:
                finish();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
