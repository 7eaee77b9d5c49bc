/*
 * Lists live rooms for one category id in a two-column grid. Pages of 20 are loaded through
 * NetWorkEngine.toGetTVShowDomain as the user scrolls to the end, and a pull-to-refresh reloads
 * from page 0. A second list of categories, filled from the same responses, is shown or hidden
 * from the toolbar menu; picking a category empties the grid and requests that category. Tapping a
 * banner opens its URL in a web view, and tapping any other item opens a room. pageNo,
 * isLoadingMore and refreshGeneration are shared by the scroll listener, the refresh listener and
 * the request callbacks.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.LiveCategroyRvAdapter;
import com.ku6.ku2016.adapter.LiveChannelPageRvAdapter;
import com.ku6.ku2016.adapter.LivePageRvAdapter;
import com.ku6.ku2016.data.StringData;
import com.ku6.ku2016.entity.HomePageInfoEntity;
import com.ku6.ku2016.entity.LivePageInfoBanner;
import com.ku6.ku2016.entity.LivePageInfoEntity;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.interf.UploadOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ViewUtils;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;
import com.norvero.show.ui.data.bean.HotAnchorSummary;
import com.norvero.show.ui.presentation.ui.main.webview.JavascriptWebViewActivity;
import com.norvero.show.ui.presentation.ui.room.RoomActivity;
import com.norvero.show.ui.presentation.ui.room.player.PlayerFragment;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直播频道页：按分类id分页加载直播列表，可通过菜单切换分类
 */
public class LiveChannelActivity extends AppCompatActivity {

    /**
     * The grid adapter. Calling setLiveDataInfo(null) empties it before a fresh load.
     */
    private LiveChannelPageRvAdapter mAdapter;
    private LiveCategroyRvAdapter mCategroyAdapter;
    private Context mContext;
    /**
     * Zero-based page index sent with each request. It is raised before a load-more and stepped
     * back when that page comes back empty or fails.
     */
    private int pageNo = 0;
    /**
     * Position of the last visible grid item. It is updated on every scroll and compared with the
     * item count when scrolling stops.
     */
    private int lastVisibleItem = 0;
    /**
     * Set when a load-more starts and cleared in both callbacks, so scrolling cannot start another
     * load-more until the current one answers.
     */
    private boolean isLoadingMore = false;
    /**
     * Advanced on each pull-to-refresh. Responses to list requests sent before it are ignored.
     */
    private int refreshGeneration = 0;
    /**
     * Category id sent with every list request. onCreate sets it from the Intent, and category
     * clicks replace it.
     */
    private String currentCid = "0";
    private String url = null;
    private String channelName = null;
    /**
     * ButterKnife view binding
     */
    @Bind(R.id.rv_liverecycler)
    RecyclerView rvHomerecycler;
    @Bind(R.id.rv_livecategory)
    RecyclerView rvLivecategory;
    @Bind(R.id.toolbar_tittle)
    TextView toolbarTittle;
    @Bind(R.id.tb_topbar)
    Toolbar tbTopbar;
    @Bind(R.id.nobodyislive)
    TextView nobodyislive;
    @Bind(R.id.swipe_fresh_layout)
    FixSwipeRefreshLayout mSwipeRefreshLayout;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the shared title list in StringData when this page closes.
        StringData.CHANNELTITTLES.clear();
    }

    /**
     * partitionType becomes the category id that onCreate reads into currentCid.
     */
    public static void startActivity(Context activity, String partitionType) {
        Intent intent = new Intent(activity, LiveChannelActivity.class);
        intent.putExtra("livechannelcid", partitionType);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_homelive);
        mContext = this;
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Setup runs on every creation, including a restored instance.
        {
            Ku6Log.e("initAllMembersView==null =  time");
            // getStringExtra gives null when the extra is absent.
            currentCid = getIntent().getStringExtra("livechannelcid");
            toolbarTittle.setText("酷6直播");
            tbTopbar.setTitle("");
            tbTopbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    Ku6Log.e("Menu_onClick==null =  time");
                    rvLivecategory.setVisibility(View.VISIBLE);
                    return false;
                }
            });
            setSupportActionBar(tbTopbar);

            ViewUtils.setSwipeRefreshLayoutColor(mSwipeRefreshLayout);
            // Two columns, with every item taking one span, so the items sit side by side in
            // pairs.
            final GridLayoutManager manager = new GridLayoutManager(this, 2);
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return 1;
                }
            });
            rvHomerecycler.setLayoutManager(manager);

            rvHomerecycler.addItemDecoration(new LivePageRvAdapter.MyDecoration());
            mAdapter = new LiveChannelPageRvAdapter(mContext);
            rvHomerecycler.setAdapter(mAdapter);
            rvHomerecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    Ku6Log.e(" newState ==RecyclerView.SCROLL_STATE_IDLE" + newState);
                    Ku6Log.e("lastVisibleItem==" + lastVisibleItem);
                    Ku6Log.e("mRvLinearAdapter.getItemCount()==" + mAdapter.getItemCount());
                    // Loads the next page only when scrolling stops with the last item showing.
                    // For example, with 20 items lastVisibleItem must be 19. isLoadingMore blocks
                    // a repeat while that request is pending.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mAdapter.getItemCount() && !isLoadingMore) {
                        isLoadingMore = true;
                        pageNo += 1;
                        RequestLivePageInfo();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Stored here because the scroll-state callback above does not get a position
                    // of its own.
                    lastVisibleItem = manager.findLastVisibleItemPosition();
                }
            });

            mCategroyAdapter = new LiveCategroyRvAdapter(mContext);
            rvLivecategory.setAdapter(mCategroyAdapter);
            mCategroyAdapter.setOnClickListener(new AdapterOnClickListener() {
                @Override
                public void onItemSubViewClick(View view, int postion) {

                }

                @Override
                public void onClick(View view, String partitionType, String contentId) {
                    //分类跳转
                    rvLivecategory.setVisibility(View.GONE);
                    // Only items of type "categroy" switch the list. Any other type just hides the
                    // category list.
                    if (partitionType.equals("categroy")) {
                        if (contentId.equals("0")) {
                            finish();

                        }
                        // Empties the grid, then requests the chosen category.
                        mAdapter.setLiveDataInfo(null);
                        currentCid = contentId;
                        RequestLivePageInfo();
                    }

                }
            });

            mAdapter.setOnClickListener(new UploadOnClickListener() {
                @Override
                public void onItemSubViewClick(View view, int postion) {

                }

                @Override
                public void onClick(View view, String partitionType, Object data) {
                    // A null type is ignored. "livePageBanner" carries the LivePageInfoBanner, whose
                    // target URL is opened. Every other type must carry a HotAnchorSummary, or the
                    // cast throws.
                    if (partitionType == null) {
                        return;
                    } else {
                        rvLivecategory.setVisibility(View.GONE);
                        if (partitionType.equals("livePageBanner")) {
                            Ku6Log.e("livePageBanner_click");
                            String url = ((LivePageInfoBanner) data).getTarget_url();
                            mContext.startActivity(JavascriptWebViewActivity.createIntent(mContext, url));
                        } else {
                            // Copies only the id and the current room number into a new summary.
                            // That summary supplies both the room number and id for the room
                            // Intent and the player fragment's arguments.
                            final HotAnchorSummary mHomePageVideoInfo = new HotAnchorSummary();
                            mHomePageVideoInfo.setId(((HotAnchorSummary) data).getId());
                            mHomePageVideoInfo.setCurrentRoomNum(((HotAnchorSummary) data).getCurrentRoomNum());
                            startActivity(RoomActivity.createIntent(mContext, 1, mHomePageVideoInfo.getCurrentRoomNum(),
                                    mHomePageVideoInfo.getId(), PlayerFragment.createArgs(mHomePageVideoInfo)));

                        }

                    }
                }

                @Override
                public void onItemClick(View view, int postion) {

                }

                @Override
                public void onItemLongClick(View view, int postion, Object data) {

                }
            });

            mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Refresh empties the list and requests the first page again with the current
                    // currentCid.
                    mAdapter.setLiveDataInfo(null);
                    pageNo = 0;
                    // Raised before the request is sent, so this request carries the new value and
                    // every older one no longer matches.
                    ++refreshGeneration;
                    RequestLivePageInfo();
                }
            });


            // First load: page 0 of the category from the Intent.
            RequestLivePageInfo();

        }

    }

    /**
     * Sends pageNo as text with a page size of "20" and the current category. Each answer is
     * checked against the generation captured at send time. isLoadingMore is cleared first, but a
     * stale answer stops there and does not touch the grid, the refresh spinner or pageNo. For
     * example, a load-more sent at generation 1 that returns after a refresh raised it to 2 is
     * dropped.
     */
    private void RequestLivePageInfo() {

        // Captured now because the callback runs later, when refreshGeneration may already have
        // moved on.
        final int generation = refreshGeneration;
        Call<LivePageInfoEntity> call = NetWorkEngine.toGetTVShowDomain().getLivePageInfo(pageNo + "", "20", currentCid);
        call.enqueue(new Callback<LivePageInfoEntity>() {
            @Override
            public void onResponse(Call<LivePageInfoEntity> call, Response<LivePageInfoEntity> response) {
                Ku6Log.e("response.rawlive==" + response.body());
                // Cleared before the staleness check, so a dropped answer cannot leave load-more
                // blocked.
                isLoadingMore = false;
                if (generation != refreshGeneration) {
                    return;
                }
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                    mSwipeRefreshLayout.setEnabled(true);
                }
                // A missing body, such as from a non-2xx status, is treated like an empty page.
                // pageNo steps back so the same page is asked for again on the next scroll to the
                // end.
                if (response.body() != null)
                    updateLivePage(response.body());
                else if (pageNo > 0)
                    pageNo -= 1;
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
                // A failure shows the empty-list text even when the grid already holds earlier
                // pages.
                nobodyislive.setVisibility(View.VISIBLE);
                // Undoes the scroll increment, floored at 0 like the empty-page path.
                if (pageNo > 0)
                    pageNo -= 1;
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_livecategorymain, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toggles the category list between GONE and VISIBLE. A list that is INVISIBLE is left as
        // it is.
        if (rvLivecategory.getVisibility() == View.GONE) {
            rvLivecategory.setVisibility(View.VISIBLE);
        } else if (rvLivecategory.getVisibility() == View.VISIBLE) {
            rvLivecategory.setVisibility(View.GONE);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * netData.getData() must not be null, since it is used without a check.
     */
    private void updateLivePage(LivePageInfoEntity netData) {
        if (netData == null) {
            Ku6Log.e("vrPre", "vrId=null=");
        } else {
            nobodyislive.setVisibility(View.GONE);
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(true);


            }
            if (netData.getData().getCatetory() != null) {
                Ku6Log.e("netData.getData().getCatetory().size()==" + netData.getData().getCatetory().size());
                if (netData.getData().getCatetory().size() > 0) {
                    int catetoryNum = netData.getData().getCatetory().size();
                    // Uses one column per category, up to five. For example, 3 categories give 3
                    // columns, and 8 give 5 columns spread over two rows.
                    if (catetoryNum >= 5)
                        rvLivecategory.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
                    else
                        rvLivecategory.setLayoutManager(new StaggeredGridLayoutManager(catetoryNum, StaggeredGridLayoutManager.VERTICAL));

                    mCategroyAdapter.setCategoryListPageEntity(netData.getData().getCatetory());
                }
            }
            //没有数据时回退页码
            if (netData.getData().getList() == null || netData.getData().getList().size() == 0) {
                if (pageNo > 0)
                    pageNo -= 1;
            }

            // An empty but non-null list is still passed to the adapter and keeps the empty text
            // hidden. Only a null list shows that text.
            if (netData.getData().getList() != null) {
                mAdapter.setLiveDataInfo(netData.getData());
                Ku6Log.e("vrpre", "mLayoutVideos.findViewWithTag(0)==null");
            } else {
                nobodyislive.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows a toast for a null response or for a result other than "ok", and otherwise only logs.
     * It stops the refresh spinner whenever a response is present.
     */
    private void updateView(HomePageInfoEntity mHomePageInfoEntity) {
        Ku6Log.e("updateView homepage=  time");
        if (mHomePageInfoEntity == null) {
            Toast.makeText(mContext, "首页数据请求为空", Toast.LENGTH_LONG).show();
        } else {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(true);

            }
            if (!mHomePageInfoEntity.getResult().equals("ok")) {
                Toast.makeText(mContext, "首页数据请求失败", Toast.LENGTH_LONG).show();
            } else {
                if (mContext == null) {
                    Ku6Log.e("context fragment2 kong");
                } else {
                    Ku6Log.e("context you");
                }

            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Starts the Umeng analytics session for this page; onPause ends it.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
