/*
 * Shows one sub-channel's video list with pull-to-refresh and scroll-to-end paging. onCreateView
 * reads the channel name and URL from the arguments, cuts a page key out of the URL and requests
 * the first page. Each reply that reports "ok" feeds the adapter and turns next_url into the key
 * for the following page. Refresh reloads from the first key and replaces the list, while stopping
 * on the last item fetches the next key and appends. The fields subchannelurl, canScorllMore and
 * isLoadingMore carry the paging state between these callbacks, and tapping an item opens the
 * video detail screen.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.SubChannelPageRvAdapter;
import com.ku6.ku2016.entity.SubChannelPageInfoEntity;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.view.activities.VideoDetailPageActivity;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.ku6.ku2016.utils.ViewUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubChannelPageFragment extends Ku6BaseFragment {
    @Bind(R.id.rv_fragment_channelpage)
    RecyclerView mRecyclerView;
    @Bind(R.id.swipe_fresh_layout)
    SwipeRefreshLayout mSwipeReFreshLayout;
    SubChannelPageRvAdapter mAdapter;
    LinearLayoutManager mManager;
    /**
     * Cleared by separateUrl once a reply has no next_url, which stops scroll paging; a
     * pull-to-refresh sets it back to true.
     */
    boolean canScorllMore = true;
    /**
     * Blocks a second load-more request while one is in flight; it is set before the request and
     * reset in both of its callbacks.
     */
    private boolean isLoadingMore = false;
    String NextUrl = null;
    private String urlBase = null;
    private String urlName = null;
    private String moreUrlName = null;
    private String firstUrlName = null;
    private String nextUrl = null;
    private String subchannelurl = null;
    private String channelname = null;
    /**
     * Updated on every scroll by the first listener and compared with the item count when
     * scrolling stops.
     */
    private int lastVisibleItem = 0;

    public SubChannelPageFragment() {
        //A empty constructor is required
    }

    /**
     * Both strings travel in the arguments bundle so that onCreateView can read them back, and the
     * framework can rebuild the fragment through the empty constructor with the same arguments.
     */
    public static SubChannelPageFragment newInstance(String channelurl, String channelurlname) {
        SubChannelPageFragment fragment = new SubChannelPageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelurlname", channelurlname);
        bundle.putString("channelurl", channelurl);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_subchannelpage;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        ViewUtils.setSwipeRefreshLayoutColor(mSwipeReFreshLayout);
        mManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mManager);
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        mSwipeReFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // firstUrlName is the key cut from the original URL, so a refresh always reloads
                // page one, and updateView then points subchannelurl at page two again.
                if (firstUrlName != null) {
                    canScorllMore = true;
                }
                requestNetData(channelname, firstUrlName);
            }
        });
        mAdapter = new SubChannelPageRvAdapter(mContext);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //停止滚动且已到最后一项时加载更多
                if (!isLoadingMore && canScorllMore && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount()) {
                    isLoadingMore = true;
                    requestMoreNetData(channelname, subchannelurl);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mManager.findLastVisibleItemPosition();
            }
        });
        mAdapter.setOnClickListener(new AdapterOnClickListener() {
            @Override
            public void onClick(View v, String result, String data) {
                // The adapter's data string is passed unchanged to the detail activity.
                VideoDetailPageActivity.startActivity(getActivity(), data);
            }

            @Override
            public void onItemSubViewClick(View v, int position) {

            }
        });
        mRecyclerView.setAdapter(mAdapter);
        // This second listener only logs when a drag starts with the last item visible; it changes
        // no paging state.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mManager.findLastVisibleItemPosition();

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && mManager.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount()) {
                    Ku6Log.e("mRecyclerView_onScrollStateChanged_Bottom");
                }
            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        //在这里获取数据
        final String url = getArguments().getString("channelurl");
        channelname = getArguments().getString("channelurlname");
        //解析url 参数
        subchannelurl = url.substring(url.indexOf("_") - 1, url.indexOf(".html"));
        // Kept apart because subchannelurl moves on to later pages while refresh still needs the
        // first key.
        firstUrlName = subchannelurl;
        Ku6Log.e("channelname====" + channelname);
        Ku6Log.e("channelurl====" + subchannelurl);
        requestNetData(channelname, subchannelurl);
        return rootView;
    }


    /**
     * Loads a page that replaces the list; used for the first load and for refresh. A null body,
     * which Retrofit gives for error status codes, leaves the list untouched.
     */
    private void requestNetData(String channelName, String subchannelurl) {
        NetWorkEngine.toGetMBaseInfo().subChannelPageInfo(channelName, subchannelurl)
                .enqueue(new Callback<SubChannelPageInfoEntity>() {
                    @Override
                    public void onResponse(Call<SubChannelPageInfoEntity> call, Response<SubChannelPageInfoEntity> response) {
                        Log.e("respones", "call==" + response.raw());
                        if (null != response.body()) {
                            updateView(response.body());

                        }
                    }

                    @Override
                    public void onFailure(Call<SubChannelPageInfoEntity> call, Throwable t) {
                        Ku6Log.e("onFailure_call==" + call.request().toString());
                        Ku6Log.e("Throwable_call==" + t.getMessage());
                        // The reply can arrive after onDestroyView has cleared the bound views,
                        // hence the null check.
                        if (mSwipeReFreshLayout != null) {
                            mSwipeReFreshLayout.setRefreshing(false);
                            mSwipeReFreshLayout.setEnabled(true);
                        }
                    }
                });

    }

    /**
     * Same request as requestNetData, but the reply is appended through updateMoreView, and
     * isLoadingMore is cleared on every outcome so the next scroll to the end can load again.
     */
    private void requestMoreNetData(String channelName, String subchannelurl) {
        NetWorkEngine.toGetMBaseInfo().subChannelPageInfo(channelName, subchannelurl)
                .enqueue(new Callback<SubChannelPageInfoEntity>() {
                    @Override
                    public void onResponse(Call<SubChannelPageInfoEntity> call, Response<SubChannelPageInfoEntity> response) {
                        Log.e("respones", "call==" + response.raw());
                        isLoadingMore = false;
                        if (null != response.body()) {
                            updateMoreView(response.body());

                        }
                    }

                    @Override
                    public void onFailure(Call<SubChannelPageInfoEntity> call, Throwable t) {
                        Ku6Log.e("onFailure_call==" + call.request().toString());
                        Ku6Log.e("Throwable_call==" + t.getMessage());
                        isLoadingMore = false;
                        if (mSwipeReFreshLayout != null) {
                            mSwipeReFreshLayout.setRefreshing(false);
                            mSwipeReFreshLayout.setEnabled(true);
                        }
                    }
                });

    }


    /**
     * Stops the refresh spinner, then acts only when result is "ok": replaces the adapter data and
     * works out the next page from next_url.
     */
    private void updateView(SubChannelPageInfoEntity body) {
        if (mSwipeReFreshLayout != null) {
            mSwipeReFreshLayout.setRefreshing(false);
            mSwipeReFreshLayout.setEnabled(true);
        }
        if (!body.getResult().equals("ok")) {
            Toast.makeText(mContext, "数据不为ok", Toast.LENGTH_SHORT).show();
        } else {
            // An empty next_url ends paging; otherwise subchannelurl now names the next page for
            // the scroll listener.
            nextUrl = body.getData().getNext_url();
            separateUrl(nextUrl);
            mAdapter.setSubDataInfo(body.getData().getList());
        }

    }

    /**
     * Unlike updateView, it leaves the refresh layout alone and appends rather than replaces.
     */
    private void updateMoreView(SubChannelPageInfoEntity body) {
        if (!body.getResult().equals("ok")) {
            Toast.makeText(mContext, "数据不为ok", Toast.LENGTH_SHORT).show();
        } else {
            // An empty page only shows a notice; the empty list is still appended and next_url is
            // still processed.
            if (body.getData().getList().size() == 0) {
                ToastUtil.ToastMessage(mContext, "没有更多数据了");
            }
            nextUrl = body.getData().getNext_url();
            separateUrl(nextUrl);
            mAdapter.addSubDataInfo(body.getData().getList());
        }

    }

    /**
     * Tools.isEmptyString decides when paging ends; a non-empty value is cut by the same rule used
     * on the original URL in onCreateView.
     */
    private void separateUrl(String nextUrl) {
        if (Tools.isEmptyString(nextUrl)) {
            canScorllMore = false;
        } else {
            subchannelurl = nextUrl.substring(nextUrl.indexOf("_") - 1, nextUrl.indexOf(".html"));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound views to null, which the null checks in the network callbacks rely on.
        ButterKnife.unbind(this);
    }
}
