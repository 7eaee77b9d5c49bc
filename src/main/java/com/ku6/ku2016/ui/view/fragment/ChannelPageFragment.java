/*
 * Shows a channel's recommend page in a two-column grid, starting from the ChannelPageInfoData in
 * the arguments, so opening makes no request. Pull to refresh asks the base server for the channel
 * named by channelurlname and, on an ok result, replaces the adapter's data. The spinner stops on
 * success, error and failure alike. Taps open the preheat page for PRE_HEAT_PAGE partitions and
 * the video page otherwise.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.ChannelPageRvAdapter;
import com.ku6.ku2016.data.Constant;
import com.ku6.ku2016.entity.ChannelPageInfoData;
import com.ku6.ku2016.entity.ChannelPageInfoEntity;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.view.activities.PreHeatPageActivity;
import com.ku6.ku2016.ui.view.activities.VideoDetailPageActivity;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ViewUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 频道的“推荐”页：轮播图和各分区的四个视频，数据由频道页带来；下拉刷新时重新请求该频道。
 */
public class ChannelPageFragment extends Ku6BaseFragment {
    private SwipeRefreshLayout mSwipeReFreshLayout;
    private ChannelPageRvAdapter mAdapter;
    /**
     * Set from the arguments and sent as the only request parameter on refresh.
     */
    private String mChannelUrlName = null;

    /**
     * Both values go into the arguments bundle, so they survive fragment recreation; the channel
     * data is stored as Serializable.
     */
    public static ChannelPageFragment newInstance(ChannelPageInfoData channelPageInfoData, String channelurlname) {
        ChannelPageFragment fragment = new ChannelPageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("channelpageinfo", channelPageInfoData);
        bundle.putString("channelurlname", channelurlname);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_subchannelpage;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mChannelUrlName = getArguments().getString("channelurlname");
        RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.rv_fragment_channelpage);
        mSwipeReFreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.swipe_fresh_layout);
        ViewUtils.setSwipeRefreshLayoutColor(mSwipeReFreshLayout);
        GridLayoutManager manager = new GridLayoutManager(mContext, 2);
        // The rows assume a banner at position 0 followed by groups of five, one title and four
        // cards. E.g. positions 1 and 6 are titles spanning 2 columns, while 2–5 and 7–10 are
        // cards; changing the group size means changing this formula.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 轮播图和分区标题占两列，视频卡片各占一列
                return position == 0 || position % 5 == 1 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new ChannelPageRvAdapter.MyDecoration());
        mAdapter = new ChannelPageRvAdapter(mContext);
        mAdapter.setOnClickListener(new AdapterOnClickListener() {
            @Override
            public void onClick(View view, String partitionType, String contentId) {
                // The constant comes first, so a null partitionType falls through to the video
                // page instead of throwing.
                if (Constant.PRE_HEAT_PAGE.equals(partitionType)) {
                    PreHeatPageActivity.startActivity(mContext, contentId);
                } else {
                    VideoDetailPageActivity.startActivity(mContext, contentId);
                }
            }

            @Override
            public void onItemSubViewClick(View view, int postion) {
            }
        });
        recyclerView.setAdapter(mAdapter);
        // The first screen comes straight from the arguments, not the network.
        mAdapter.setChannelData((ChannelPageInfoData) getArguments().getSerializable("channelpageinfo"));
        mSwipeReFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                requestNetData();
            }
        });
    }

    private void requestNetData() {
        NetWorkEngine.toGetMBaseInfo().channelPageInfo(mChannelUrlName).enqueue(new Callback<ChannelPageInfoEntity>() {
            @Override
            public void onResponse(Call<ChannelPageInfoEntity> call, Response<ChannelPageInfoEntity> response) {
                // The spinner stops before the body is checked, so it also stops on an error
                // result.
                if (mSwipeReFreshLayout != null) {
                    mSwipeReFreshLayout.setRefreshing(false);
                }
                // Only an ok result replaces the data; anything else keeps the current list on
                // screen.
                if (response.body() != null && "ok".equals(response.body().getResult())) {
                    mAdapter.setChannelData(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<ChannelPageInfoEntity> call, Throwable t) {
                Ku6Log.e("channelPageInfo==" + t.getMessage());
                // On network failure only a log line is written and the spinner stops; the old
                // data stays.
                if (mSwipeReFreshLayout != null) {
                    mSwipeReFreshLayout.setRefreshing(false);
                }
            }
        });
    }
}
