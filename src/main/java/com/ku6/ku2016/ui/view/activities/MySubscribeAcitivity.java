/*
 * Shows the user's subscribed videos in a paged vertical list, with pull-to-refresh and load-more
 * on scroll. initAllMembersView wires the list, the refresh listener and the scroll listener, then
 * requests page 0. requestNet fetches a page of 20 asynchronously and hands a non-null body to
 * updataView, which appends items or shows the empty or no-more state. pageNo, isLoading and
 * lastVisibleItem are shared by the listeners and the network callbacks. pageNo moves forward
 * before a paging request and steps back when a page fails or comes back empty.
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
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.RvLinearAdapter;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.entity.VideosEntity;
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

public class MySubscribeAcitivity extends BaseAppCompatActivity {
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
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Zero-based index of the last page requested. The scroll listener moves it forward, and
     * failures or empty pages move it back.
     */
    private int pageNo = 0;
    /**
     * Position of the last visible row. It is refreshed on every scroll event and read when
     * scrolling stops.
     */
    private int lastVisibleItem = 0;
    /**
     * True from the moment a request is sent until its response or failure arrives. This keeps the
     * scroll listener from firing a second request while one is in flight.
     */
    private boolean isLoading = false;
    RvLinearAdapter mRvLinearAdapter;

    @Override
    public void initWidget() {

    }

    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, MySubscribeAcitivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

        // Setup runs on every creation, including recreation from a saved state.
            tvNocollect.setVisibility(View.GONE);
            videodetailTitle.setText("我的订阅");
            tvNocollect.setText("您还有订阅视频");

            ViewUtils.setSwipeRefreshLayoutColor(swipeFreshLayout);
            mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvVideo.setLayoutManager(mLinearLayoutManager);
            mRvLinearAdapter = new RvLinearAdapter(this);
            rvVideo.setAdapter(mRvLinearAdapter);
            swipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh restarts from page 0 and empties the adapter first, so the new first
                    // page replaces the old list instead of being appended to it.
                    pageNo = 0;
                    mRvLinearAdapter.setSubDataInfo(null);
                    requestNet(pageNo);
                }
            });
            rvVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    Ku6Log.e(" newState ==RecyclerView.SCROLL_STATE_IDLE" + newState);
                    Ku6Log.e("lastVisibleItem==" + lastVisibleItem);
                    Ku6Log.e("mRvLinearAdapter.getItemCount()==" + mRvLinearAdapter.getItemCount());

                    // load the next page once scrolling stops on the last item
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRvLinearAdapter.getItemCount() && !isLoading) {
                        // Example: with 20 items the last position is 19, and 19 + 1 == 20, so
                        // page 1 is requested once the list comes to rest at the bottom. pageNo is
                        // incremented before the call.
                        requestNet(++pageNo);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Stored here because onScrollStateChanged gets no position; the idle check
                    // uses the value from the latest scroll event.
                    lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

                }
            });
            // The spinner covers only the first load; both callbacks hide it.
            pbLoading.setVisibility(View.VISIBLE);
            requestNet(pageNo);

    }

    private void requestNet(int pageno) {

        isLoading = true;
        // The page number is sent as a string with a fixed page size of 20. The call is enqueued,
        // so the callbacks run later, which is why the view fields are null-checked before use.
        NetWorkEngine.toGet_NEWdomain().getMySubscribeVideos(pageno + "", "20").enqueue(new Callback<VideosEntity>() {
            @Override
            public void onResponse(Call<VideosEntity> call, Response<VideosEntity> response) {

                Ku6Log.e("response.raw()==" + response.raw());
                isLoading = false;
                // A response with no body is handled exactly like a network failure, which also
                // rolls pageNo back.
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                Ku6Log.e("response.raw()==" + response.body().getResult());
                Ku6Log.e("response.raw()==" + (response.body().getData() != null ? response.body().getData().size() : 0));
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }


                updataView(response.body());
            }

            @Override
            public void onFailure(Call<VideosEntity> call, Throwable t) {
                isLoading = false;
                // Rolls pageNo back so the next bottom-of-list scroll asks for the same page
                // again.
                pageNo--;
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }

                if (swipeFreshLayout != null) {
                    // Stops the refresh spinner and re-enables the pull gesture, whether the
                    // request came from a refresh or from paging.
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
            }
        });
    }

    private void updataView(VideosEntity body) {
        if (swipeFreshLayout != null) {
            swipeFreshLayout.setRefreshing(false);
            swipeFreshLayout.setEnabled(true);
        }

        // A non-empty page is appended to the adapter, the list is shown and the empty-state text
        // is hidden.
        if (body.getData() != null && body.getData().size() != 0) {
            rvVideo.setVisibility(View.VISIBLE);
            tvNocollect.setVisibility(View.GONE);

            mRvLinearAdapter.addSubDataInfo(body.getData());
            // The listener is set again for every page that arrives. A click with a null type
            // opens the video detail page for that id; other types are ignored.
            mRvLinearAdapter.setOnClickListener(new AdapterOnClickListener() {
                @Override
                public void onClick(View v, String type, String videoId) {
                    if (type == null) {
                        VideoDetailPageActivity.startActivity(MySubscribeAcitivity.this, videoId);
                    }
                }

                @Override
                public void onItemSubViewClick(View v, int type) {

                }
            });
        } else {
            // An empty page beyond the first means the end was reached, so a toast is shown and
            // pageNo steps back to stay on the last real page. An empty first page shows the
            // empty-state text instead.
            if (pageNo != 0) {
                ToastUtil.ToastMessage(this, "没有更多了");
                pageNo--;
            } else {
                tvNocollect.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout and binding happen before super.onCreate, so the @Bind fields are already set
        // when the base class's creation runs.
        setContentView(R.layout.activity_mycollectvideo);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    @OnClick(R.id.category_back)
    public void onClick(View v) {
        // Only the back button is bound to this handler, and it closes the screen.
        switch (v.getId()) {
            case R.id.category_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page tracking is paired, with onResume here and onPause below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
