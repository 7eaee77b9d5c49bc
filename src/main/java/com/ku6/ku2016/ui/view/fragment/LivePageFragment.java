/*
 * Shows a paged live-room list with a hideable category grid above it. initAllMembersView wires
 * the toolbar, the two recycler views and their click handlers, then sends the first list request.
 * Scrolling to the last item asks for the next page, and pull-to-refresh clears the list and
 * starts over from page 0. Each response goes through updateLivePage, which fills the category
 * grid and hands list data to the adapter. pageNo, isLoadingMore and refreshGeneration are shared
 * between the scroll listener, the refresh listener and the network callbacks.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.LiveCategroyRvAdapter;
import com.ku6.ku2016.adapter.LivePageRvAdapter;
import com.ku6.ku2016.entity.LivePageInfoBanner;
import com.ku6.ku2016.entity.LivePageInfoEntity;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.interf.UploadOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.view.activities.LiveChannelActivity;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ViewUtils;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;
import com.norvero.show.ui.data.bean.HotAnchorSummary;
import com.norvero.show.ui.presentation.ui.room.RoomActivity;
import com.norvero.show.ui.presentation.ui.room.player.PlayerFragment;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LivePageFragment extends Ku6BaseFragment {

    /**
     * No code here assigns instance, so it stays null and newInstance returns a fresh fragment on
     * every call.
     */
    private static LivePageFragment instance = null;
    @Bind(R.id.tb_topbar)
    Toolbar tbTopbar;
    @Bind(R.id.rv_liverecycler)
    RecyclerView rvHomerecycler;
    @Bind(R.id.swipe_fresh_layout)
    FixSwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.rv_livecategory)
    RecyclerView rvLivecategory;
    @Bind(R.id.toolbar_tittle)
    TextView toolbarTittle;
    TextView tvSearchContent;
    private LivePageRvAdapter mAdapter;
    View view;
    Boolean switchAnim=true;
    private LiveCategroyRvAdapter mCategroyAdapter;
    /**
     * Zero-based page index sent with each list request. It rises by one on each load-more and
     * goes back to 0 on refresh. It drops by one when a page fails or comes back empty, and the
     * paged request never takes it below 0.
     */
    private int pageNo = 0;//分页数
    /**
     * Set when a load-more request is sent and cleared in both of its callbacks, so a second
     * scroll to the end cannot send another page request while one is pending.
     */
    private boolean isLoadingMore = false;
    /**
     * Adapter position of the last visible list item, refreshed on every scroll and compared with
     * the item count when scrolling stops.
     */
    private int lastVisibleItem = 0;
    /**
     * Advanced on each pull-to-refresh. Responses to list requests sent before it are ignored.
     */
    private int refreshGeneration = 0;

    public static LivePageFragment newInstance() {
        synchronized (LivePageFragment.class) {
            if (instance == null) {
                return new LivePageFragment();
            }
        }
        return instance;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is kept for building the adapters and for starting LiveChannelActivity later.
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_homelive;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_livecategorymain, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item toggles the category grid between VISIBLE and GONE; if the grid is
        // INVISIBLE, nothing changes.
        if (rvLivecategory.getVisibility()==View.GONE){
            rvLivecategory.setVisibility(View.VISIBLE);
        }else if (rvLivecategory.getVisibility()==View.VISIBLE){
            rvLivecategory.setVisibility(View.GONE);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * All setup, including the first request, runs each time the view is created.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        {
            Ku6Log.e("initAllMembersView==null =  time");
            toolbarTittle.setText("酷6直播");
            tbTopbar.setTitle("");


            // The toolbar's own item listener only shows the category grid; it never hides it.
            tbTopbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(final MenuItem item) {
                    rvLivecategory.setVisibility(View.VISIBLE);
                    return false;
                }
            });
            // Needed so that onCreateOptionsMenu is called and the category menu is inflated into
            // the toolbar once the toolbar becomes the support action bar.
            setHasOptionsMenu(true);
            ((AppCompatActivity) getActivity()).setSupportActionBar(tbTopbar);
            ViewUtils.setSwipeRefreshLayoutColor(mSwipeRefreshLayout);
            // Two columns, with position 0 spanning both. The first item takes a full row, items 1
            // and 2 share the next row, and 3 and 4 the one after.
            final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (position == 0) ? 2 : 1;
                }
            });
            rvHomerecycler.setLayoutManager(manager);
            rvHomerecycler.addItemDecoration(new LivePageRvAdapter.MyDecoration());
            mAdapter = new LivePageRvAdapter(mContext);
            rvHomerecycler.setAdapter(mAdapter);
            rvHomerecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Loads the next page only when scrolling stops on the final item and no
                    // load-more is pending. For example, with 21 items and a last visible index of
                    // 20, 20 + 1 == 21, so pageNo goes from 0 to 1 and page 1 is requested.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE
                            && (lastVisibleItem + 1) == mAdapter.getItemCount() && !isLoadingMore) {
                        isLoadingMore = true;
                        ++pageNo;
                        RequestLivePageInfo(pageNo);
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    lastVisibleItem = manager.findLastVisibleItemPosition();
                }
            });

            mCategroyAdapter=new LiveCategroyRvAdapter(mContext);
            rvLivecategory.setAdapter(mCategroyAdapter);

            mCategroyAdapter.setOnClickListener(new AdapterOnClickListener() {
                @Override
                public void onClick(View view, String partitionType, String contentId) {
                    // Only the "categroy" type opens a channel screen, passing the clicked content
                    // id.
                    if (partitionType.equals("categroy")){
                        LiveChannelActivity.startActivity(mContext,contentId);
                    }

                }

                @Override
                public void onItemSubViewClick(View view, int postion) {

                }
            });
            mAdapter.setOnClickListener(new UploadOnClickListener() {
                @Override
                public void onItemClick(View view, int postion) {

                }

                @Override
                public void onItemSubViewClick(View view, int postion) {

                }

                @Override
                public void onItemLongClick(View view, int postion, Object dto) {

                }

                @Override
                public void onClick(View view, String partitionType, Object dto) {
                    if (partitionType!=null){
                        // Banner clicks build a room summary from the banner itself. Any other
                        // non-null type treats dto as a HotAnchorSummary and copies its fields.
                        if (partitionType.equals("livePageBanner")){
                            LivePageInfoBanner mHomePageBanner= (LivePageInfoBanner) dto;
                            String setId=mHomePageBanner.getTarget_url().substring(mHomePageBanner.getTarget_url().indexOf(".com/")+5);
                            HotAnchorSummary mHotAnchorSummary=new HotAnchorSummary();
                            mHotAnchorSummary.setId(setId);
                            mHotAnchorSummary.setCurrentRoomNum(setId);
                            mHotAnchorSummary.setPoster(mHomePageBanner.getImg_url());
                            // Banners carry no room type, so the createIntent overload without one
                            // is used, with the id passed as both the room number and the id.
                            mHotAnchorSummary.setRoomtype(null);
                            startActivity(RoomActivity.createIntent(getActivity(), 1, mHotAnchorSummary.getId(), mHotAnchorSummary.getId(), mHotAnchorSummary.getPoster(), PlayerFragment.createArgs(mHotAnchorSummary)));
                        }else {
                            HotAnchorSummary mHotAnchorSummary=new HotAnchorSummary();
                            mHotAnchorSummary.setId(((HotAnchorSummary) dto).getId());
                            mHotAnchorSummary.setCurrentRoomNum(((HotAnchorSummary) dto).getCurrentRoomNum());
                            mHotAnchorSummary.setPoster(((HotAnchorSummary) dto).getPoster());
                            mHotAnchorSummary.setRoomtype(((HotAnchorSummary) dto).getRoomtype());
                            Ku6Log.e("setRoomtype"+mHotAnchorSummary.getRoomtype());
                            // Unlike the banner path, the current room number and the id are
                            // passed separately, together with the room type.
                            startActivity(RoomActivity.createIntent(getActivity(), 1, mHotAnchorSummary.getCurrentRoomNum(), mHotAnchorSummary.getId(), mHotAnchorSummary.getPoster(), mHotAnchorSummary.getRoomtype(), PlayerFragment.createArgs(mHotAnchorSummary)));
                        }
                    }
                }

            });

            //刷新监听
            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                @Override
                public void onRefresh() {
                    //清空掉之前的缓存数据
                    mAdapter.setLiveDataInfo(null);
                    // Clearing the adapter and resetting to page 0 makes the next response rebuild
                    // the list from the start.
                    pageNo = 0;
                    // Bumping the generation makes every paged list request already in flight
                    // discard its result, so an old page cannot be appended to the fresh list.
                    ++refreshGeneration;
                    Ku6Log.e("");
                    RequestLivePageInfo(pageNo);
                }
            });
            // The first request uses the current pageNo. It is 0 for a new fragment but keeps its
            // last value if the same fragment recreates its view.
            RequestLivePageInfo(pageNo);
        }
    }


    /**
     * 按当前页数请求直播列表数据
     */
    private void RequestLivePageInfo() {
        // Reads pageNo when called and has no generation check. Unlike the paged overload, it does
        // not touch isLoadingMore and lowers pageNo on every failure.
        NetWorkEngine.toGetTVShowDomain().getLivePageInfo(pageNo + "", "20", "0").enqueue(new Callback<LivePageInfoEntity>() {
            @Override
            public void onResponse(Call<LivePageInfoEntity> call, Response<LivePageInfoEntity> response) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);
                }
                if (response.body() != null) {
                    updateLivePage(response.body());
                }
            }

            @Override
            public void onFailure(Call<LivePageInfoEntity> call, Throwable t) {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);
                }
                pageNo--;
            }
        });
    }

    /**
     * 加载直播列表请求
     *
     * @param mPageNo 分页
     */
    private void RequestLivePageInfo(int mPageNo) {
        Ku6Log.e("mPageNo==" + mPageNo);
        // The generation at send time; the callbacks compare it with the current one to detect a
        // refresh that happened while the request was pending.
        final int generation = refreshGeneration;
        NetWorkEngine.toGetTVShowDomain().getLivePageInfo(mPageNo + "", "20", "0").enqueue(new Callback<LivePageInfoEntity>() {
            @Override
            public void onResponse(Call<LivePageInfoEntity> call, Response<LivePageInfoEntity> response) {
                // Cleared before the stale check so that even a discarded response lets the next
                // load-more go out.
                isLoadingMore = false;
                // Example: a page request is sent at generation 0, then a pull-to-refresh raises
                // the generation to 1. The old response returns here without touching the list or
                // the spinner.
                if (generation != refreshGeneration) {
                    return;
                }
                // The refresh spinner is stopped and the layout re-enabled here. After
                // onDestroyView the field is null and this step is skipped.
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);
                }
                if (response.body() != null) {
                    updateLivePage(response.body());
                } else if (pageNo > 0) {
                    pageNo--;
                }
            }

            @Override
            public void onFailure(Call<LivePageInfoEntity> call, Throwable t) {
                isLoadingMore = false;
                if (generation != refreshGeneration) {
                    return;
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);
                }
                // Same roll-back as for an empty body, so a failed page is retried on the next
                // scroll.
                if (pageNo > 0)
                    pageNo--;
            }
        });
    }

    /**
     * 更新数据
     *
     * @param netData
     */
    private void updateLivePage(LivePageInfoEntity netData) {
        if (netData != null) {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(true);
            }
            // The grid gets one column per category, capped at 5: 3 categories give 3 columns, and
            // 8 give 5 columns that wrap into a second row. A null or empty category list leaves
            // the grid as it was.
            if (rvLivecategory != null && netData.getData().getCatetory() != null && netData.getData().getCatetory().size() > 0) {
                int catetoryNum=netData.getData().getCatetory().size();
                if (catetoryNum>=5){
                    rvLivecategory.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
                }else {
                    rvLivecategory.setLayoutManager(new StaggeredGridLayoutManager(catetoryNum, StaggeredGridLayoutManager.VERTICAL));
                }
                mCategroyAdapter.setCategoryListPageEntity(netData.getData().getCatetory());
            }

            //设置数据
            if ((netData.getData().getList() == null || netData.getData().getList().size() == 0) && pageNo > 0) {
                //当前请求页数大于0且无数据时，回退到之前的页数
                pageNo--;
            }
            // A non-null list, even an empty one, is passed to the adapter as the whole data
            // object; only a null list skips this step.
            if ((netData.getData().getList() != null) ) {
                if (netData.getData().getList().size() > 0) {
                    Ku6Log.e("roomtype === = = " + ((HotAnchorSummary) netData.getData().getList().get(0)).getRoomtype());
                }
                mAdapter.addLiveDataInfo(netData.getData());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which is why the network callbacks check
        // mSwipeRefreshLayout and rvLivecategory before using them.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean isDestroyed() {
        return super.isDestroyed();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Ku6Log.e("onActivityCreated =  time");
        super.onActivityCreated(savedInstanceState);
    }


    @Override
    public boolean onBackPressed() {
        Ku6Log.e("onBackPressed =  time");
        return super.onBackPressed();
    }

    @Override
    public void onPause() {
        Ku6Log.e("onPause =  time");
        super.onPause();
    }

    @Override
    public void onResume() {
        Ku6Log.e("onResume =  time");
        // The category grid is hidden each time the fragment resumes, so it only shows after a
        // menu tap.
        rvLivecategory.setVisibility(View.GONE);
        super.onResume();


    }

    @Override
    public void onStart() {

        super.onStart();
    }

}
