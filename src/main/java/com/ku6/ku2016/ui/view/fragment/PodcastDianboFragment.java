/*
 * Shows the videos one user has published as a vertical list, with pull-to-refresh and load-more
 * paging. initAllMembersView reads the user id, builds the adapter and listeners, and requests
 * page 0. RequestVideoInfoNet keeps one request at a time in mCall and passes each answer to
 * updataView, which appends items or shows the empty label. The scroll listener and the callbacks
 * share pageNo, isLoading and lastVisibleItem. The video count arrives on its own as a
 * PodCastInfoData event, received only between onCreateView and onDestroyView.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.ChannelPageRvAdapter;
import com.ku6.ku2016.adapter.RvLinearAdapter;
import com.ku6.ku2016.entity.ChannelPageInfoData;
import com.ku6.ku2016.entity.PodCastInfoData;
import com.ku6.ku2016.entity.VideosEntity;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.view.activities.VideoDetailPageActivity;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.ViewUtils;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PodcastDianboFragment extends Ku6BaseFragment {


    @Bind(R.id.tv_videonum)
    TextView tvVideonum;
    @Bind(R.id.cb_changelistorder)
    CheckBox cbChangelistorder;
    @Bind(R.id.tv_videoorder)
    TextView tvVideoorder;
    @Bind(R.id.rl_ppp)
    RelativeLayout rlPpp;
    @Bind(R.id.rv_usersvideoinfo)
    RecyclerView rvVideo;
    @Bind(R.id.swipe_fresh_layout)
    FixSwipeRefreshLayout swipeFreshLayout;
    @Bind(R.id.pb_loading)
    ContentLoadingProgressBar pbLoading;
    @Bind(R.id.nocontent)
    TextView tvNocollect;
    /**
     * Backs the list: a refresh clears it, and each non-empty page is appended to it.
     */
    private RvLinearAdapter mRvLinearAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mManager;
    private ChannelPageRvAdapter mAdapter;
    /**
     * The index of the last page requested. It is raised before a load-more and stepped back when
     * that page fails or comes back empty.
     */
    private int pageNo = 0;
    private int lastVisibleItem = 0;
    /**
     * Blocks a new load-more while a request is pending. It is set when a request is sent and
     * cleared when a response or a failure arrives for a call that was not cancelled.
     */
    private boolean isLoading = false;
    /**
     * The most recent request; starting a new one cancels it.
     */
    private Call<VideosEntity> mCall = null;
    private String mUserId = null;
    private String mChannelUrlName =null;
    private ChannelPageInfoData mChannelPageInfoData =null;
    private boolean isHanLiu =false;

    public PodcastDianboFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the user id under "UserId", which initAllMembersView reads back. A fragment built
     * without this has no arguments, and getArguments().getString would then throw a
     * NullPointerException.
     */
    public static PodcastDianboFragment newInstance(String mUserId) {
        PodcastDianboFragment fragment = new PodcastDianboFragment();
        Bundle bundle = new Bundle();
        bundle.putString("UserId", mUserId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getContentViewId() {
        return R.layout.fragment_podcastpage_dianbo;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        ViewUtils.setSwipeRefreshLayoutColor(swipeFreshLayout);
        // This text appears in the empty-state label when page 0 returns no videos.
        tvNocollect.setText("还没有发布视频");
        mUserId =getArguments().getString("UserId");
        //列表样式
        mRvLinearAdapter = new RvLinearAdapter(mContext);
        mRvLinearAdapter.setOnClickListener(new AdapterOnClickListener() {
            @Override
            public void onClick(View view, String partitionType, String contentId) {
                // Opens the detail page for the clicked contentId. partitionType is not used here.
                Ku6Log.e("点击视频 contentId ==" + contentId);
                VideoDetailPageActivity.startActivity(mContext,contentId);

            }

            @Override
            public void onItemSubViewClick(View view, int postion) {

            }


        });
        mLinearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvVideo.setLayoutManager(mLinearLayoutManager);
        rvVideo.setAdapter(mRvLinearAdapter);
        swipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to page 0 and clearing the adapter before the request makes the first
                // page replace the list rather than add to it.
                pageNo = 0;
                mRvLinearAdapter.setSubDataInfo(null);
                RequestVideoInfoNet(0);
            }
        });
        rvVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Ku6Log.e(" newState ==RecyclerView.SCROLL_STATE_IDLE" + newState);
                Ku6Log.e("lastVisibleItem==" + lastVisibleItem);

                // A load-more fires only when scrolling has stopped, the last visible row is the
                // adapter's last item, and no request is pending. For example, with 20 items and
                // last visible position 19, 19+1 == 20, so the code requests page pageNo+1;
                // ++pageNo raises the field before the call.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem+1 == mRvLinearAdapter.getItemCount() && !isLoading) {
                    RequestVideoInfoNet(++pageNo);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Stores the last visible position after every scroll, for the idle check above.
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
        RequestVideoInfoNet(pageNo);
        mManager =new GridLayoutManager(getActivity(),2);
        mManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // In this two-column grid, positions 0, 1, 6, 11 and so on take both columns, and
                // every other position takes one.
                return position == 0 || position % 5 == 1 ? 2 : 1;
            }
        });
    }


    /**
     * Asks for page pageno of mUserId's videos with a page size of "20". Earlier requests are
     * cancelled, so only the newest call updates the view.
     */
    private void RequestVideoInfoNet(int pageno) {
        isLoading = true;
        // A refresh replaces a load-more still in flight; the cancelled call's answer is ignored.
        if (mCall != null) {
            mCall.cancel();
        }
        mCall = NetWorkEngine.toGet_NEWdomain().getBlogVideoInfo(mUserId,pageno +"","20");
        mCall.enqueue(new Callback<VideosEntity>() {
            @Override
            public void onResponse(Call<VideosEntity> call, Response<VideosEntity> response) {
                // A cancelled call's answer is dropped. isLoading is left alone because the newer
                // call has already set it.
                if (call.isCanceled()) {
                    return;
                }
                Ku6Log.e("response.raw()==" + response.raw());
                isLoading = false;
                if (response.body() == null) {
                    // An empty body goes through the same rollback as a network error. On page 0
                    // this takes pageNo to -1, so the next load-more asks for page 0 again.
                    onFailure(call, null);
                    return;
                }
                Ku6Log.e("response.raw()==" + response.body().getResult());
                if (response.body().getData() != null) {
                    Ku6Log.e("response.raw()==" + response.body().getData().size());
                }
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }
                updataView(response.body());
            }

            @Override
            public void onFailure(Call<VideosEntity> call, Throwable t) {
                if (call.isCanceled()) {
                    return;
                }
                isLoading = false;
                // Stepping back means the next load-more requests the same page again.
                pageNo--;
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }
                if (swipeFreshLayout != null) {
                    swipeFreshLayout.setRefreshing(false);
                    swipeFreshLayout.setEnabled(true);
                }
            }
        });
    }

    /**
     * Stops the refresh spinner, then takes one of three paths. A non-empty page hides the empty
     * label, shows the list and appends the items. An empty page after page 0 shows a no-more
     * toast and steps pageNo back, so for example page 3 empty returns pageNo to 2. An empty page
     * 0 shows the empty label. The null checks cover answers that arrive after unbind has cleared
     * the views.
     */
    private void updataView(VideosEntity body) {
        if (swipeFreshLayout != null) {
            swipeFreshLayout.setRefreshing(false);
            swipeFreshLayout.setEnabled(true);
        }
        if (body.getData() != null && body.getData().size() != 0) {
            if(tvNocollect!=null){
                tvNocollect.setVisibility(View.GONE);
            }
            if (rvVideo != null) {
                rvVideo.setVisibility(View.VISIBLE);
            }
            if (mRvLinearAdapter != null) {
                mRvLinearAdapter.addSubDataInfo(body.getData());
            }
        } else if (pageNo != 0) {
            ToastUtil.ToastMessage(mContext, "没有更多了");
            pageNo--;
        }else{
            if (tvNocollect != null) {
                tvNocollect.setVisibility(View.VISIBLE);
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void PodEventBus(PodCastInfoData mVideoInfoEntity) {

        Ku6Log.e("helloEventBus");
        Ku6Log.e("helloEventBus==count" + mVideoInfoEntity.getVideo_count());
        tvVideonum.setText("(" + mVideoInfoEntity.getVideo_count() + ")");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        ButterKnife.unbind(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context == null) {
            Ku6Log.e("contextchannel == null");
        } else {
            mContext = context;
            Ku6Log.e("contextchannel != null");

        }

    }
}
