/*
 * Shows the user's liked videos in a vertical list that loads one page at a time from the server.
 * initView wires the list, adapter and back button and requests page 0. Scrolling to the last item
 * and stopping requests the next page. pageNo is raised before each load-more request and lowered
 * again when the device is offline, the request fails, or an empty page comes back, so the next
 * scroll to the end asks for that page again. Tapping an entry opens the video player.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.RvLoveVideoAdapter;
import com.ku6.kankan.entity.PodCastVideoData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.FixSwipeRefreshLayout;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 喜欢的视频
 */

public class LoveVideoActivity extends BaseActivity {
    private ImageView iback;
    private Context mContext;
    private TextView rltitle;
    private RecyclerView loveVideo;
    /**
     * 当前页无结果
     */
    private RelativeLayout ll_noresult;
    private TextView tv_nocontent;

    private LinearLayoutManager mLinearLayoutManager;
    private RvLoveVideoAdapter mRvLinearAdapter;
    private FixSwipeRefreshLayout swipeFreshLayout;
    /**
     * Zero-based index of the page last requested. Only an empty page 0 shows the no-result view.
     */
    private int pageNo = 0;
    /**
     * Updated on every scroll and compared with the adapter count when scrolling stops, to detect
     * the end of the list.
     */
    private int lastVisibleItem = 0;


    public static void startActivity(Context activity) {

        // The context is cast to Activity, so callers must pass an Activity.
        Intent intent = new Intent(activity, LoveVideoActivity.class);
        ((Activity) activity).startActivity(intent);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_lovevideo;
    }

    @Override
    public void initView(View view) {
        iback = (ImageView) findViewById(R.id.iv_returnback);
        rltitle = (TextView) findViewById(R.id.tv_title);
        rltitle.setText("喜欢的视频");
        loveVideo = (RecyclerView) findViewById(R.id.rv_lovevideo);
        tv_nocontent = (TextView) findViewById(R.id.tv_nocontent);
        ll_noresult = (RelativeLayout) findViewById(R.id.ll_noresult);
        ll_noresult.setVisibility(View.GONE);
        swipeFreshLayout = (FixSwipeRefreshLayout) findViewById(R.id.swipe_fresh_layout);
        // Pull-to-refresh is disabled; paging happens only by scrolling to the end.
        swipeFreshLayout.setEnabled(false);
        mRvLinearAdapter = new RvLoveVideoAdapter(this);

        mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        loveVideo.setLayoutManager(mLinearLayoutManager);
        loveVideo.setAdapter(mRvLinearAdapter);


        // Only the plain click is handled: the data's toString() value and the partition type go
        // to the player. Item, long and sub-view clicks do nothing.
        mRvLinearAdapter.setOnClickListener(new UploadOnClickListener() {

            @Override
            public void onClick(View view, String partitionType, Object data) {
                DetailVideoPlayerActivity.startActivity(LoveVideoActivity.this, data.toString(), partitionType);

            }

            @Override
            public void onItemClick(View view, int position, boolean isselector, Object data) {

            }

            @Override
            public void onItemLongClick(View view, int postion, Object data) {

            }

            @Override
            public void onItemSubViewClick(View view, int postion) {


            }
        });


        iback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoveVideoActivity.this.finish();
            }
        });


        loveVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: with 20 items loaded, stopping with the last visible position at 19
                // requests page pageNo+1. The pre-increment updates the field before the call, so
                // the rollbacks act on the new value.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        //如果 最后一个可视的ITEM 是 总数 -1
                        && lastVisibleItem + 1 == mRvLinearAdapter.getItemCount()) {
                    //recyclerView 滑动到底部时加载更多的数据
                    requestLoveVideo(++pageNo);

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //记录最后一个可视ITEM的位置
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });


        // The first page has index 0.
        requestLoveVideo(0);


    }

    /**
     * 请求喜欢的视频 数据
     *
     * @param pageNo
     */
    private void requestLoveVideo(int pageNo) {

        // The pageNo parameter shadows the field, so the request sends the parameter while the
        // rollbacks change this.pageNo. When online, the no-result view is hidden and its text is
        // preset to the empty-list message, so updataView only has to show it.
        if (!Tools.isConnected(this)) {
            // When offline, the message is shown and no request is made, so a raised page is lowered again.
            if (this.pageNo > 0) this.pageNo--;
            tv_nocontent.setText("无网络连接");
            ll_noresult.setVisibility(View.VISIBLE);
        } else {
            ll_noresult.setVisibility(View.GONE);
            tv_nocontent.setText("无喜欢的视频");
            Call<ResponseDateT<List<PodCastVideoData>>> call = NetWorkEngine.kanKanDomain()
                    .loveVideo(Tools.getUidorNull(),
                            Tools.getTokenorNull(), Tools.getPhoneTag(this), pageNo + "", Tools.rn);
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT<List<PodCastVideoData>>>() {
                @Override
                public void onResponse(Call<ResponseDateT<List<PodCastVideoData>>> call, Response<ResponseDateT<List<PodCastVideoData>>> response) {
                    // A null response or body is ignored.
                    if (response == null || response.body() == null) return;
                    updataView(response.body());

                }

                @Override
                public void onFailure(Call<ResponseDateT<List<PodCastVideoData>>> call, Throwable t) {
                    // On failure the page is rolled back, so the next scroll to the end retries
                    // the same page.
                    if (LoveVideoActivity.this.pageNo > 0) LoveVideoActivity.this.pageNo--;

                }
            });
        }


    }


    /**
     * 更新列表数据
     *
     * @param body
     */
    private void updataView(ResponseDateT<List<PodCastVideoData>> body) {
        // An empty page after the first means the end was reached: a toast says so and pageNo
        // rolls back. For example, an empty page 3 leaves pageNo at 2, so the next scroll asks for
        // page 3 again. An empty page 0 shows the no-result view, and non-empty data is appended
        // to the adapter.
        if (body.getData() == null || body.getData().size() == 0) {
            if (pageNo != 0) {
                ToastUtil.ToastMessageT(LoveVideoActivity.this, "没有更多了");
                pageNo--;
            } else
                ll_noresult.setVisibility(View.VISIBLE);
            return;
        }
        if (null != mRvLinearAdapter)
            mRvLinearAdapter.addSubDataInfo(body.getData());

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
