/*
 * Shows a user's board and their records in one list, filled by two separate requests.
 * RequestKuBoardInfoNet passes the board to the adapter through setBoardInfo, and
 * RequestRecordInfoNet passes records through setRecordInfo. A refresh clears both sections and
 * requests both again, while a load-more at the list's end asks only for the next record page.
 * pageNo, isLoading and lastVisibleItem are shared by the scroll listener and the record
 * callbacks. Clicks go to one of three screens depending on partitionType.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.ChannelPageRvAdapter;
import com.ku6.ku2016.adapter.PodcastLiveRvAdapter;
import com.ku6.ku2016.entity.KuBoardData;
import com.ku6.ku2016.entity.KuBoardEntity;
import com.ku6.ku2016.entity.KuRecordData;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.view.activities.PodCastPageActivity;
import com.ku6.ku2016.ui.view.activities.VideoLocalPageActivity;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.ViewUtils;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;
import com.norvero.show.ui.presentation.ui.main.currency.CurrencyActivity;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PodcastLivePageFragment extends Ku6BaseFragment{



    @Bind(R.id.rv_podcastlive)
    RecyclerView rvVideo;
    @Bind(R.id.SwipeRefreshLayout)
    FixSwipeRefreshLayout swipeFreshLayout;
    @Bind(R.id.pb_loading)
    ContentLoadingProgressBar pbLoading;
    /**
     * Holds both the board section and the record section of the list.
     */
    private PodcastLiveRvAdapter mRvLinearAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    private GridLayoutManager mManager;
    private ChannelPageRvAdapter mAdapter;
    /**
     * The record page counter; the board request does not page. updataView still checks it and can
     * step it back.
     */
    private int pageNo = 0;
    private int lastVisibleItem = 0;
    /**
     * Set and cleared only by record requests, so a board request in flight does not block a
     * load-more.
     */
    private boolean isLoading = false;
    private String mUserId = null;


    public PodcastLivePageFragment() {
        // Required empty public constructor
    }

    /**
     * Stores the user id under "UserId" for initAllMembersView. Without it, getArguments() has
     * nothing to read from.
     */
    public static PodcastLivePageFragment newInstance(String mUserId) {
        PodcastLivePageFragment fragment = new PodcastLivePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString("UserId", mUserId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_podcastpage_live;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        ViewUtils.setSwipeRefreshLayoutColor(swipeFreshLayout);
        mUserId = getArguments().getString("UserId");
        //列表样式
        mRvLinearAdapter = new PodcastLiveRvAdapter(mContext);
        mRvLinearAdapter.setOnClickListener(new AdapterOnClickListener() {
            @Override
            public void onClick(View view, String partitionType, String contentId) {
                Ku6Log.e("点击 contentId ==" + contentId);
                // partitionType must be non-null because equals is called on it. "gotoRecord" and
                // "gotoPodCast" pass contentId + "" to their screens, which turns a null id into
                // the string "null". "gotoBoard" ignores contentId, opens CurrencyActivity for
                // this page's own user, and does so only when mUserId is set. Any other value does
                // nothing.
                if (partitionType.equals("gotoRecord")) {
                    VideoLocalPageActivity.startActivity(mContext, contentId + "");
                } else if (partitionType.equals("gotoPodCast")) {
                    PodCastPageActivity.startActivity(mContext, contentId + "");
                } else if (partitionType.equals("gotoBoard")) {
                    if(mUserId !=null)
                        startActivity(CurrencyActivity.createIntent(getActivity(),mUserId));
                }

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
                // Resets the record counter and empties both sections, so the two page-0 answers
                // fill a cleared list.
                pageNo = 0;
                mRvLinearAdapter.setBoardInfo(null);
                mRvLinearAdapter.setRecordInfo(null);
                RequestKuBoardInfoNet(0);
                RequestRecordInfoNet(0);
            }
        });
        rvVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                Ku6Log.e(" newState ==RecyclerView.SCROLL_STATE_IDLE" + newState);
                Ku6Log.e("lastVisibleItem==" + lastVisibleItem);
                // Only records are paged here, so this check uses the record adapter's total item
                // count together with the same idle, last-row and not-loading tests.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem+1 == mRvLinearAdapter.getItemCount() && !isLoading) {

                    RequestRecordInfoNet(++pageNo);
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
            }
        });
        // The first load fetches board page 0 and the current record page, which is 0 on a new
        // fragment.
        RequestKuBoardInfoNet(0);
        RequestRecordInfoNet(pageNo);
    }


    /**
     * The parameter pageNo hides the field of the same name, which is why the failure branch
     * writes through PodcastLivePageFragment.this. A null body clears isLoading but leaves the
     * counter as it is. For example, a null body for page 2 keeps pageNo at 2, so the next
     * load-more asks for page 3.
     */
    private void RequestRecordInfoNet(int pageNo) {

        isLoading = true;
        NetWorkEngine.toGetTVShowDomain().GetRecord(mUserId, "40", pageNo + "").enqueue(new Callback<KuBoardEntity<List<KuRecordData>>>() {
            @Override
            public void onResponse(Call<KuBoardEntity<List<KuRecordData>>> call, Response<KuBoardEntity<List<KuRecordData>>> response) {
                Ku6Log.e("response.raw()=GetRecord=" + response.raw());
                isLoading = false;
                if (response.body() == null) {
                    return;
                }
                updataRecordView(response.body());

            }

            @Override
            public void onFailure(Call<KuBoardEntity<List<KuRecordData>>> call, Throwable t) {
                Ku6Log.e("response.raw()=GetRecord=" + t.getMessage());
                isLoading = false;
                // A failed load-more (any page after 0) steps the counter back, so the same page
                // is requested next time.
                if (pageNo > 0)
                    PodcastLivePageFragment.this.pageNo--;
            }
        });

    }

    private void RequestKuBoardInfoNet(int pageno) {
        // Hides the progress bar as soon as any answer arrives, before the body is checked. A null
        // body goes to onFailure, which stops the refresh spinner.
        NetWorkEngine.toGetTVShowDomain().GetKuBoard(pageno + "", mUserId).enqueue(new Callback<KuBoardEntity<KuBoardData>>() {
            @Override
            public void onResponse(Call<KuBoardEntity<KuBoardData>> call, Response<KuBoardEntity<KuBoardData>> response) {
                Ku6Log.e("response.raw()==" + response.raw());
                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }
                if (response.body() == null) {
                    onFailure(call, null);
                    return;
                }
                updataView(response.body());
            }

            @Override
            public void onFailure(Call<KuBoardEntity<KuBoardData>> call, Throwable t) {
                // The board does not page, so the record page counter is left as is.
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

    private void updataView(KuBoardEntity<KuBoardData> body) {
        if (swipeFreshLayout != null) {
            swipeFreshLayout.setRefreshing(false);
            swipeFreshLayout.setEnabled(true);
        }

        // A board with items shows the list and replaces the board section.
        if (body.getData() != null && body.getData().getList().size() != 0) {

            if (rvVideo != null) {
                rvVideo.setVisibility(View.VISIBLE);
            }
            mRvLinearAdapter.setBoardInfo(body.getData());
        } else if (pageNo != 0) {
            ToastUtil.ToastMessage(mContext, "没有更多了");
            pageNo--;
        }

    }

    /**
     * Stops the refresh spinner. A non-empty page shows the list and passes the records to the
     * adapter. An empty page after page 0 shows a no-more toast and steps pageNo back, so for
     * example page 3 empty returns pageNo to 2 and the next load-more asks for page 3 again. An
     * empty page 0 leaves the list unchanged, because this screen has no empty label.
     */
    private void updataRecordView(KuBoardEntity<List<KuRecordData>> body) {
        if (swipeFreshLayout != null) {
            swipeFreshLayout.setRefreshing(false);
            swipeFreshLayout.setEnabled(true);
        }

        if (body.getData() != null && body.getData().size() != 0) {

            if (rvVideo != null) {
                rvVideo.setVisibility(View.VISIBLE);
            }
            mRvLinearAdapter.setRecordInfo(body.getData());
        } else if (pageNo != 0) {
            ToastUtil.ToastMessage(mContext, "没有更多了");
            pageNo--;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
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
