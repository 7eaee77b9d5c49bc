/*
 * Shows the user's watch history in a paged, pull-to-refresh list and lets the user clear it. For
 * a logged-in user, the local history is first uploaded one entry at a time, or skipped when that
 * already happened, and then server pages of 20 are fetched. For a logged-out user, the local
 * database rows are shown instead. Server pages arrive through requestNet and updataView, which
 * add to listHistory and the adapter, and scrolling to the last row loads the next page. pageNo,
 * isLoading and listHistory are shared across these asynchronous callbacks, and failed or empty
 * loads step pageNo back.
 */
package com.ku6.ku2016.ui.view.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.ku6.ku2016.adapter.RvLinearWatchHistoryAdapter;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.Constant;
import com.ku6.ku2016.data.DBController;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.DBWatchHistoryEntry;
import com.ku6.ku2016.entity.ResultEntity;
import com.ku6.ku2016.entity.WatchHistoryData;
import com.ku6.ku2016.entity.WatchHistoryEntity;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.ku6.ku2016.utils.ViewUtils;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的观看历史
 */

public class MyWatchHistoryAcitivity extends BaseAppCompatActivity {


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

    /**
     * Zero-based index of the last server page requested. It is incremented before a load-more
     * request and stepped back when that page fails, has no body, or comes back empty.
     */
    private int pageNo = 0;
    /**
     * Adapter position of the last visible row, refreshed on every scroll so the idle check can
     * tell when the end of the list is on screen.
     */
    private int lastVisibleItem = 0;
    /**
     * True while a page request is in flight, so load-more does not send a second one.
     */
    private boolean isLoading = false;
    private LinearLayoutManager mLinearLayoutManager;
    RvLinearWatchHistoryAdapter mRvLinearAdapter;
    /**
     * Appended on each load and restarted on page 0. It holds every loaded item, and
     * cleanWatchHistory builds its delete list from it.
     */
    List<WatchHistoryData> listHistory = null;

    @Override
    public void initWidget() {

    }

    /**
     * 开启页面
     *
     * @param activity
     */
    public static void startActivity(Context activity) {

        // No extras are passed, so each new screen starts with pageNo 0 and an empty list.
        Intent intent = new Intent(activity, MyWatchHistoryAcitivity.class);
        activity.startActivity(intent);

    }

    /**
     * 初始化视图
     *
     * @param savedInstanceState
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Setup runs once per activity instance, including recreation with saved state.
        if (mRvLinearAdapter == null) {

            tvNocollect.setVisibility(View.GONE);

            videodetailTitle.setText("观看历史");
            tvNocollect.setText("还没有观看历史");
            tvSub.setVisibility(View.VISIBLE);
            tvSub.setText("编辑");

            ViewUtils.setSwipeRefreshLayoutColor(swipeFreshLayout);

            mLinearLayoutManager = new LinearLayoutManager(this);
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvVideo.setLayoutManager(mLinearLayoutManager);
            mRvLinearAdapter = new RvLinearWatchHistoryAdapter(MyWatchHistoryAcitivity.this);
            rvVideo.setAdapter(mRvLinearAdapter);


            // Item taps open the video detail page only when the adapter reports a null partition
            // type. Any other type is ignored, and sub-view taps do nothing.
            mRvLinearAdapter.setOnClickListener(new AdapterOnClickListener() {

                @Override
                public void onItemSubViewClick(View v, int postion) {

                }

                @Override
                public void onClick(View view, String partitionType, String mVid) {
                    if (partitionType == null) {
                        VideoDetailPageActivity.startActivity(MyWatchHistoryAcitivity.this, mVid);
                    }
                }

            });

            swipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    // A refresh restarts paging at page 0, so updataView rebuilds listHistory from
                    // scratch instead of appending.
                    pageNo = 0;
                    mRvLinearAdapter.setSubDataInfo(null);
                    if (Ku6SharedPreference.isLogin(MyWatchHistoryAcitivity.this)) {
                        requestNet(pageNo);
                    } else {
                        // Logged-out users reload from the local database, which has no paging.
                        requestHistoryFromDB();
                    }


                }
            });

            rvVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    Ku6Log.e(" newState ==RecyclerView.SCROLL_STATE_IDLE" + newState);
                    Ku6Log.e("lastVisibleItem==" + lastVisibleItem);
                    Ku6Log.e("mRvLinearAdapter.getItemCount()==" + mRvLinearAdapter.getItemCount());

                    // Load-more fires only when scrolling stops with the final row visible, no
                    // request is pending, and the user is logged in. For example, with 20 rows
                    // loaded and lastVisibleItem 19, the check 19 + 1 == 20 holds and page 1 is
                    // requested. Logged-out lists never page.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == mRvLinearAdapter.getItemCount()
                            && !isLoading && Ku6SharedPreference.isLogin(MyWatchHistoryAcitivity.this)) {
                        // pageNo is advanced before the request, so updataView sees the new page
                        // number. requestNet's failure paths and an empty page undo this
                        // increment.
                        requestNet(++pageNo);
                    }

                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Cached here because onScrollStateChanged receives no position and needs the
                    // latest value when the scroll settles.
                    lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
                }
            });

            // The spinner stays up until the first network answer or the database result hides it.
            pbLoading.setVisibility(View.VISIBLE);


            if (Ku6SharedPreference.isLogin(MyWatchHistoryAcitivity.this)) {
                // isHadUploadWatchHistory is a static flag set by requestUpload's first successful
                // response, so later visits in the same process skip the upload.
                if (Constant.isHadUploadWatchHistory) {
                    Ku6Log.e("观看历史_已上传过，请求");
                    requestNet(pageNo);
                } else {
                    Ku6Log.e("观看历史_上传");
                    requestUpload();
                }
            } else {
                requestHistoryFromDB();
            }

        }

    }


    /**
     * 从数据库查询数据
     */
    private void requestHistoryFromDB() {


        // Rows come back ordered by the "at" column. A null result is only logged, leaving the
        // list and the spinner as they are.
        ArrayList<DBWatchHistoryEntry> watchHistoryDBList = DBController.getInstance(this).queryAllByOrder("at");

        if (watchHistoryDBList == null) {
            Ku6Log.e("watchHistoryDBList为空");
        } else {
            List<WatchHistoryData> mVideoInfolist = new ArrayList<>();

            for (DBWatchHistoryEntry history : watchHistoryDBList) {
                Ku6Log.e("history===" + history.toString());
                // Each row is mapped to the same WatchHistoryData type the server returns, so the
                // adapter and cleanWatchHistory handle both sources alike.
                mVideoInfolist.add(new WatchHistoryData(history.getvId(), history.getTittle(), history.getPicPath(), history.getVideoTime(), history.getAt()));
            }
            updataViewFromDB(mVideoInfolist);
        }
    }


    private void requestUpload() {


        // Each stored row is sent in its own addWatchHistory request. The requests are queued
        // together and may answer in any order.
        List<DBWatchHistoryEntry> mVideoInfolist = DBController.getInstance(this).queryAllByColumn("vId");
        Ku6Log.e("mVideoInfolist 数据量" + mVideoInfolist.size());

        // A one-element array lets the anonymous callbacks decrement a shared count. With 3 rows
        // it starts at 3, and the third callback, whether success or failure, brings it to 0 and
        // loads page 0.
        final int[] pending = {mVideoInfolist.size()};
        for (int i = 0; i < mVideoInfolist.size(); i++) {
            String vidString = mVideoInfolist.get(i).getvId();

            NetWorkEngine.toGet_NEWdomain().addWatchHistory(vidString).enqueue(new Callback<ResultEntity>() {
                @Override
                public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {

                    Ku6Log.e("response.raw =数据库上传= " + response.raw());
                    // A single success marks the upload as done, even if other requests fail.
                    Constant.isHadUploadWatchHistory = true;
                    if (--pending[0] == 0) {
                        requestNet(0);
                    }
                }

                @Override
                public void onFailure(Call<ResultEntity> call, Throwable t) {

                    Ku6Log.e("response.raw =数据库上传报错= " + t.getMessage());
                    if (--pending[0] == 0) {
                        requestNet(0);
                    }

                }
            });
        }

        // Page 0 is requested once every queued upload has answered, or at once if none were queued.
        if (mVideoInfolist.isEmpty()) {
            requestNet(0);
        }
    }


    /**
     * 请求数据
     */
    private void requestNet(int pageno) {

        isLoading = true;
        // The page number and the fixed page size of 20 are sent as strings. isLoading is cleared
        // in both callbacks, so scrolling can request again.
        NetWorkEngine.toGet_NEWdomain().getWatchHistory(pageno + "", "20").enqueue(new Callback<WatchHistoryEntity>() {
            @Override
            public void onResponse(Call<WatchHistoryEntity> call, Response<WatchHistoryEntity> response) {


                Ku6Log.e("response.raw()==" + response.raw());
                isLoading = false;

                if (pbLoading != null) {
                    pbLoading.setVisibility(View.GONE);
                }

                // A null body stops the refresh indicator and steps pageNo back, as a failure does.
                if (response.body() != null) {
                    updataView(response.body());
                } else {
                    // Undoes the increment made by load-more, so the same page is requested again
                    // next time.
                    pageNo--;
                    if (swipeFreshLayout != null) {
                        swipeFreshLayout.setRefreshing(false);
                        swipeFreshLayout.setEnabled(true);
                    }
                }

            }

            @Override
            public void onFailure(Call<WatchHistoryEntity> call, Throwable t) {

                isLoading = false;
                // Same rollback as for a null body. The spinner and refresh indicator are stopped
                // so the user can pull to refresh again.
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
     * 更新视图
     *
     * @param body
     */
    private void updataView(final WatchHistoryEntity body) {

        // The spinner was already hidden by requestNet's onResponse, so only the refresh indicator
        // is reset here.
        if (swipeFreshLayout != null) {
            swipeFreshLayout.setRefreshing(false);
            swipeFreshLayout.setEnabled(true);
        }

        if (body.getData() == null || body.getData().size() == 0) {
            // An empty page after the first means the end of the list: the user is told, and
            // pageNo drops back to the last page that had data. An empty first page shows the
            // no-history text instead.
            if (pageNo != 0) {
                ToastUtil.ToastMessage(this, "没有更多了");
                pageNo--;
            } else {
                tvNocollect.setVisibility(View.VISIBLE);
            }
        } else {
            rvVideo.setVisibility(View.VISIBLE);
            tvNocollect.setVisibility(View.GONE);
            // Page 0 restarts the accumulated list and later pages append to it, so listHistory
            // holds every item loaded since the last refresh.
            if (pageNo == 0 || listHistory == null) {
                listHistory = new ArrayList<>();
            }
            listHistory.addAll(body.getData());
            // Only the new page's items are passed to the adapter, matching what was appended to
            // listHistory.
            mRvLinearAdapter.addSubDataInfo(body.getData());
        }
    }


    private void updataViewFromDB(List<WatchHistoryData> body) {

        if (swipeFreshLayout != null) {
            swipeFreshLayout.setRefreshing(false);
            swipeFreshLayout.setEnabled(true);
        }
        if (pbLoading != null) {
            pbLoading.setVisibility(View.GONE);
        }


        if (body == null || body.size() == 0) {
            if (pageNo != 0) {
                ToastUtil.ToastMessage(this, "没有更多了");
                pageNo--;
            } else {
                tvNocollect.setVisibility(View.VISIBLE);
            }
        } else {
            rvVideo.setVisibility(View.VISIBLE);
            tvNocollect.setVisibility(View.GONE);
            // The database result replaces listHistory rather than appending to it, since it holds
            // all local rows at once.
            listHistory = body;
            mRvLinearAdapter.addSubDataInfo(body);
        }
    }



    /**
     * 配置布局
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, whose lookups need the inflated views.
        // Both steps run before super.onCreate.
        setContentView(R.layout.activity_mycollectvideo);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }


    //按钮点击事件
    @OnClick({R.id.category_back, R.id.tv_sub})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.category_back://返回
                finish();
                break;
            // Edit does not open an edit mode; it asks whether to clear the whole history.
            case R.id.tv_sub://编辑

                showCleanDialog();

                break;

        }
    }

    /**
     * 清除历史记录弹框
     */
    private void showCleanDialog() {

        // Only the confirm button clears the history; the negative button just dismisses the
        // dialog.
        new AlertDialog.Builder(this)
                .setTitle("清除观看历史")
                .setMessage("确定要删除全部观看记录吗！")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cleanWatchHistory();


                    }
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {


                    }
                })
                .show();
    }

    /**
     * 清空记录
     */
    private void cleanWatchHistory() {

        // Local rows are removed first for every user, whether or not the later server delete
        // succeeds.
        DBController.getInstance(this).deleteAll();
        if (Ku6SharedPreference.isLogin(this)) {
            String sHistory = "";
            if (listHistory != null) {

                // Joins the vids with commas and no trailing comma, so vids a, b, c give "a,b,c".
                // A single item gives its vid alone.
                if (listHistory.size() >= 2) {

                    for (int i = 0; i < listHistory.size(); i++) {
                        if (i == listHistory.size() - 1) {
                            sHistory += listHistory.get(i).getVid();
                        } else {
                            sHistory += listHistory.get(i).getVid() + ",";
                        }
                    }
                } else if (listHistory.size() == 1) {

                    sHistory = listHistory.get(0).getVid();
                } else {

                    // With an empty list there is nothing to delete on the server, so the method
                    // stops after the local wipe.
                    return;
                }

            }

            // A null listHistory leaves sHistory empty, so no server request is made.
            if (!Tools.isEmptyString(sHistory)) {

                requestDeleteWatchHistory(sHistory);
            }

        } else {
            // Logged-out history exists only in the local database, so no server request is needed
            // and the adapter is only given null.
            mRvLinearAdapter.addSubDataInfo(null);
        }

    }

    private void requestDeleteWatchHistory(String sHistory) {

        NetWorkEngine.toGet_NEWdomain().deleteWatchHistory(sHistory).enqueue(new Callback<ResultEntity>() {
            @Override
            public void onResponse(Call<ResultEntity> call, Response<ResultEntity> response) {

                // Only a body whose result is "ok" counts as success. Any other answer leaves the
                // list unchanged and shows no message.
                if (response.body() != null && "ok".equals(response.body().getResult())) {
                    ToastUtil.ToastMessage(MyWatchHistoryAcitivity.this, "已删除");
                    mRvLinearAdapter.addSubDataInfo(null);
                }


            }

            @Override
            public void onFailure(Call<ResultEntity> call, Throwable t) {
                // The local rows are already gone at this point, so on failure the server history
                // remains while the database is empty.
                ToastUtil.ToastMessage(MyWatchHistoryAcitivity.this, "删除失败");
            }
        });

    }

    /**
     * 页面统计 onResume
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reports this page to MobclickAgent analytics, paired with the matching call in onPause.
        MobclickAgent.onResume(this);
    }

    /**
     * 页面统计 onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


}
