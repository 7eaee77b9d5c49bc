/*
 * Home screen with a tab strip and a ViewPager of channel pages driven by ChannelFragmentFmAdapter
 * over mChannels. When the view is created, the list is reset to the fixed recommended channel
 * "0", and the server's channels are appended after it once the request succeeds. While the
 * fragment is started it listens on EventBus, where the string "close" hides the title bar and
 * closeVideoDetail shows it again. Hidden changes and refresh requests are forwarded to the
 * adapter's current channel page.
 */
package com.ku6.kankan.view.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.ChannelFragmentFmAdapter;
import com.ku6.kankan.entity.ChannelInfo;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.view.activity.SearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页: 频道标签和频道翻页. 第一个频道是推荐 (频道 "0", 有本地缓存), 其余频道来自 video/channel.
 * 视频详情页打开 (事件 "close") 或横屏时收起顶部标签栏, 详情页关闭时 (closeVideoDetail) 再显示
 */
public class IndexFragment extends Fragment {

    /**
     * Public so callers can reach the current channel page; it is null until onCreateView runs,
     * hence the null checks below.
     */
    public ChannelFragmentFmAdapter mChannelFragmentFmAdapter;

    private RelativeLayout rl_index_title;
    /**
     * Handed to the adapter in onCreateView; the response handler adds to this list and then
     * notifies the adapter.
     */
    private final List<ChannelInfo> mChannels = new ArrayList<>();
    /**
     * Kept so that onDestroy can cancel a request that is still in flight.
     */
    private Call<ResponseDateT<List<ChannelInfo>>> mChannelCall;

    public static IndexFragment newInstance() {
        return new IndexFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        rl_index_title = (RelativeLayout) view.findViewById(R.id.rl_index_title);
        TabLayout tl_channel = (TabLayout) view.findViewById(R.id.tl_channel);
        ViewPager vp_channel = (ViewPager) view.findViewById(R.id.vp_channel);
        ImageView iv_index_search = (ImageView) view.findViewById(R.id.iv_index_search);
        iv_index_search.setImageResource(R.mipmap.nav_menu_search);

        // Cleared because the fragment's fields outlive its view, so a recreated view would
        // otherwise stack a second "推荐" and repeat the server channels.
        mChannels.clear();
        mChannels.add(new ChannelInfo("0", "推荐"));
        mChannelFragmentFmAdapter = new ChannelFragmentFmAdapter(getChildFragmentManager(), mChannels);
        vp_channel.setAdapter(mChannelFragmentFmAdapter);
        // Binding after setAdapter lets the tab strip take its titles from the adapter's pages.
        tl_channel.setupWithViewPager(vp_channel);
        iv_index_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startActivity(getActivity());
            }
        });
        // Only the fixed channel shows until this response arrives.
        requestChannels();
        return view;
    }

    private void requestChannels() {
        mChannelCall = NetWorkEngine.kanKanDomain().getChannelInfoList();
        mChannelCall.enqueue(new Callback<ResponseDateT<List<ChannelInfo>>>() {
            @Override
            public void onResponse(Call<ResponseDateT<List<ChannelInfo>>> call, Response<ResponseDateT<List<ChannelInfo>>> response) {
                // Needs a body, a code of "200" and non-null data; any other reply keeps just the
                // recommended channel and is not retried.
                if (response.body() != null && "200".equals(response.body().getCode()) && response.body().getData() != null) {
                    // Appended after index 0, so the recommended channel stays first.
                    mChannels.addAll(response.body().getData());
                    mChannelFragmentFmAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<List<ChannelInfo>>> call, Throwable t) {
                // Failure only logs, and the pager keeps the single recommended channel.
                Ku6Log.e("getChannelInfoList: " + t.getMessage());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so a "close" posted while the fragment is
        // stopped is not received.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        // Null only if onCreateView never ran.
        if (mChannelCall != null) {
            mChannelCall.cancel();
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String event) {
        // Other string events, such as "logout", are ignored here.
        if ("close".equals(event)) {
            openVideoDetail();
        }
    }

    /**
     * 切到别的标签页时当前频道停止播放
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passes the same hidden flag on to the current channel page, and does nothing before a
        // page exists.
        if (mChannelFragmentFmAdapter != null && mChannelFragmentFmAdapter.getCurrentFragment() != null) {
            mChannelFragmentFmAdapter.getCurrentFragment().onHiddenChanged(hidden);
        }
    }

    /**
     * 刷新当前频道
     */
    public void refreshDefault() {
        if (mChannelFragmentFmAdapter != null && mChannelFragmentFmAdapter.getCurrentFragment() != null) {
            mChannelFragmentFmAdapter.getCurrentFragment().refreshDefault();
        }
    }

    public void openVideoDetail() {
        // Null before onCreateView, so an early call does nothing.
        if (rl_index_title != null) {
            rl_index_title.setVisibility(View.GONE);
        }
    }

    public void closeVideoDetail() {
        if (rl_index_title != null) {
            rl_index_title.setVisibility(View.VISIBLE);
        }
    }
}
