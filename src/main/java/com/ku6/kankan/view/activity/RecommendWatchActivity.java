/*
 * Shows a paged, vertically scrolling list of recommended users and lets the viewer follow or
 * unfollow each one. initView wires the views and the adapter, then calls requestFollow for page
 * 1. After that, the scroll listener calls requestFollow with the next page whenever scrolling
 * stops on the last item, and updataView hands each non-empty page to the adapter. The adapter's
 * onClick callback routes "addwatch" and "cancelwatch" taps, with the item position as data, to
 * requestAddWatch and requestCancelWatch. Those methods read the user id from hAdapter.list and
 * set that item's watched flag from the server reply. pageNo and isLoading are shared between the
 * scroll listener and the request callbacks, and every Retrofit call is added to
 * NetRequestCallList.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.WatchedPeopleRvAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.RecommenData;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommendWatchActivity extends BaseActivity {

    private ImageView iv_returnback;
    private ImageView iv_right;
    private TextView tv_title;
    private TextView tv_nocontent;
    private TextView tv_noresult;
    private SwipeRefreshLayout srl_refresh;
    private RecyclerView rl_watched_people;
    private RelativeLayout rl_nonet;
    /**
     * Owns the list (hAdapter.list) that the follow and unfollow requests index by position, and
     * receives each new page through setSubDataInfo.
     */
    private WatchedPeopleRvAdapter hAdapter;
    private RelativeLayout ll_noresult;
    private ProgressBar pb_loading;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mywatch;
    }

    @Override
    public void initView(View view) {
        iv_returnback = (ImageView) findViewById(R.id.iv_returnback);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_noresult = (TextView) findViewById(R.id.tv_noresult);
        tv_noresult.setText("暂无更多推荐");
        tv_nocontent = (TextView) findViewById(R.id.tv_nocontent);
        tv_nocontent.setText("暂无更多推荐");
        tv_title.setText("为你推荐");
        iv_right.setImageDrawable(getResources().getDrawable(R.mipmap.nav_menu_search));
        iv_right.setVisibility(View.VISIBLE);
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        Tools.setSwipeColor(srl_refresh);
        // The pull-to-refresh gesture is turned off, so the layout is only colored here; new pages
        // arrive through the scroll listener instead.
        srl_refresh.setEnabled(false);
        rl_watched_people = (RecyclerView) findViewById(R.id.rl_watched_people);
        hAdapter = new WatchedPeopleRvAdapter(this);
        rl_watched_people.setAdapter(hAdapter);
        // The listener reads lm, which is assigned just below in this same call, so lm is set
        // before any scroll callback can run.
        rl_watched_people.setOnScrollListener(mOnScrollListener);
        lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rl_watched_people.setLayoutManager(lm);
        rl_nonet = (RelativeLayout) findViewById(R.id.rl_nonet);
        ll_noresult = (RelativeLayout) findViewById(R.id.ll_noresult);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        pb_loading.setVisibility(View.VISIBLE);
        // Only onClick does anything here; the item, long-click and sub-view callbacks are left
        // empty.
        hAdapter.setOnClickListenr(new UploadOnClickListener() {

            @Override
            public void onItemClick(View view, int position, boolean isselector, Object data) {

            }

            @Override
            public void onClick(View view, String partitionType, Object data) {
                if (partitionType.equals("addwatch")) {
                    // The adapter passes the tapped item's position as data, and any other type of
                    // data is ignored.
                    if (data instanceof Integer) {
                        requestAddWatch(view, (Integer) data);
                    }
                } else if (partitionType.equals("cancelwatch")) {
                    if (data instanceof  Integer) {
                        requestCancelWatch(view, (Integer) data);
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int postion, Object data) {

            }

            @Override
            public void onItemSubViewClick(View view, int postion) {

            }
        });
        iv_returnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.startActivity(RecommendWatchActivity.this);
            }
        });
        // The first load uses pageNo's starting value of 1.
        requestFollow();
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void widgetClick(View v) {

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Unfollows the user at position. When offline it only shows a toast, and when not logged in
     * it sends nothing. A "200" reply clears the button's selected state and the item's watched
     * flag. Any other reply, or a failure, sets watched back to true so the item still reads as
     * followed. Only the failure path calls notifyItemChanged here.
     */
    private void requestCancelWatch(final View view, final Integer position) {
        if (!Tools.isConnected(RecommendWatchActivity.this)) {
            ToastUtil.ToastMessageT(RecommendWatchActivity.this, "网络不可用");
            return;
        }

        if(hAdapter.list == null || hAdapter.list.get(position) ==null)return;
        // Prefixing with "" turns the numeric user id into the String the request takes.
        String userInfoId = "" + hAdapter.list.get(position).getUserid();
        if (LocalDataManager.getInstance().isLogin()) {
            Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().CancelRecommenRequest(Tools.getUidorNull(),
                    LocalDataManager.getInstance().getLoginInfo().getAccessToken(), userInfoId);
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT>() {
                @Override
                public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                    if(response == null || response.body() == null || response.body().getCode() == null || !response.body().getCode().equals("200")){
                        // The reply arrives asynchronously after the tap, so the index is checked
                        // against the list's current size before it is written.
                        if(position < hAdapter.list.size()){
                            hAdapter.list.get(position).setWatched(true);
                        }

                        if (response != null && response.body() != null) {
                            ToastUtil.ToastMessageT(RecommendWatchActivity.this,response.body().getMsg());
                        }

                    }else {
                        view.setSelected(false);
                        if(position < hAdapter.list.size()){
                            hAdapter.list.get(position).setWatched(false);
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDateT> call, Throwable t) {
                    if(position < hAdapter.list.size()){
                        hAdapter.list.get(position).setWatched(true);
                    }
                    hAdapter.notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * Follows the user at position; it mirrors requestCancelWatch with the flag values reversed.
     * It sends the uid from the login info rather than Tools.getUidorNull. On a "200" reply it
     * selects the button and sets watched to true, and in every other case it sets watched to
     * false.
     */
    private void requestAddWatch(final View view, final Integer position) {
        if (!Tools.isConnected(RecommendWatchActivity.this)) {
            ToastUtil.ToastMessageT(RecommendWatchActivity.this, "网络不可用");
            return;
        }
        if(hAdapter.list ==null || hAdapter.list.get(position) == null)return;

        String userInfoId = "" + hAdapter.list.get(position).getUserid();
        if (LocalDataManager.getInstance().isLogin()) {
            Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addRecommenRequest(LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken(), userInfoId);
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT>() {
                @Override
                public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                    // Any exception thrown while reading the reply is printed here and not passed
                    // on, which also skips the notifyItemChanged below.
                    try {
                        if(response == null || response.body() == null || response.body().getCode() == null || !response.body().getCode().equals("200")){
                            if(position < hAdapter.list.size()){
                                hAdapter.list.get(position).setWatched(false);
                            }

                            ToastUtil.ToastMessageT(RecommendWatchActivity.this,response.body().getMsg());

                        }else {
                            view.setSelected(true);
                            if(position < hAdapter.list.size()){
                                hAdapter.list.get(position).setWatched(true);
                            }
                        }

                        // Reached on both the success and the error branch, so the row is redrawn
                        // from the updated flag either way.
                        hAdapter.notifyItemChanged(position);
                    }catch (Exception e){
                        e.printStackTrace();

                    }

                }

                @Override
                public void onFailure(Call<ResponseDateT> call, Throwable t) {
                    if(position < hAdapter.list.size()){
                        hAdapter.list.get(position).setWatched(false);
                    }
                    hAdapter.notifyItemChanged(position);
                    Toast.makeText(RecommendWatchActivity.this, "网络错误", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Assigned in initView. The scroll listener asks it for the last visible position.
     */
    LinearLayoutManager lm;
    /**
     * Pages are 1-based. The counter goes up when a scroll reaches the end and goes back down when
     * that page comes back empty or fails. If page 3 is empty, the counter returns to 2, so the next scroll
     * to the end asks for page 3 again.
     */
    private int pageNo = 1;
    /**
     * The adapter position of the last visible row, refreshed on every scroll event.
     */
    private int lastVisibleItem = 0;
    /**
     * True while a page request is in flight. It keeps the scroll listener from starting a second
     * load, and both callbacks of requestFollow reset it.
     */
    private boolean isLoading = false;

    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        int totalDy;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Load the next page once scrolling stops on the last item
            if (!isLoading && newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == hAdapter.getItemCount()) {
                // The counter is raised before the request so that requestFollow sends the new
                // number. For example, after a first page of 10 items, stopping with position 9
                // visible (9 + 1 == 10) moves pageNo to 2 and requests page 2.
                pageNo++;
                requestFollow();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Recorded on each scroll so that onScrollStateChanged can compare it with the item
            // count once scrolling stops.
            lastVisibleItem = lm.findLastVisibleItemPosition();
        }
    };

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RecommendWatchActivity.class);
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity, because it is cast to one in order to start this screen for
     * a result.
     */
    public static void startActivityForResult(Context context) {
        Intent intent = new Intent(context, RecommendWatchActivity.class);
        ((Activity) context).startActivityForResult(intent, 1000);
    }

    /**
     * Requests page pageNo with 10 items per page and shows the spinner until a callback hides it.
     * When offline it sends nothing: it shows the no-network layout and a toast, and it steps
     * pageNo back so that the next scroll to the end retries the same page.
     */
    private void requestFollow() {
        pb_loading.setVisibility(View.VISIBLE);
        if (Tools.isConnected(RecommendWatchActivity.this)) {
            rl_nonet.setVisibility(View.GONE);
            // Set only on the path that actually sends a request, so an offline attempt never
            // leaves loading stuck on.
            isLoading = true;

            // The page size and page number are sent as strings, together with the uid from
            // Tools.getUidorNull.
            Call<ResponseDateT<List<RecommenData>>> call = NetWorkEngine.kanKanDomain().recommenRequest("10",""+ pageNo, Tools.getUidorNull());
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT<List<RecommenData>>>() {
                @Override
                public void onResponse(Call<ResponseDateT<List<RecommenData>>> call, Response<ResponseDateT<List<RecommenData>>> response) {
                    pb_loading.setVisibility(View.GONE);
                    isLoading = false;

                    // Only a body whose code is exactly "200" counts as a page; a missing
                    // response, body or code falls into the rollback branch.
                    if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                        updataView(response.body().getData());
                    } else if (pageNo > 1) {
                        pageNo--;
                    }
                }

                @Override
                public void onFailure(Call<ResponseDateT<List<RecommenData>>> call, Throwable t) {
                    pb_loading.setVisibility(View.GONE);
                    isLoading = false;
                    if (pageNo > 1) {
                        pageNo--;
                    }

                }
            });
        } else {
            rl_nonet.setVisibility(View.VISIBLE);
            pb_loading.setVisibility(View.GONE);
            if (pageNo > 1) {
                pageNo--;
            }
            ToastUtil.ToastMessageT(RecommendWatchActivity.this, "网络异常，请稍后重试");
        }
    }

    /**
     * Applies one page of results. An empty or null first page shows the no-result layout. An
     * empty later page hides that layout and lowers pageNo, so after page 2 a scroll that fetches
     * an empty page 3 leaves the counter at 2. A non-empty page hides the layout and goes to the
     * adapter.
     */
    private void updataView(List<RecommenData> body) {

        if (body == null || body.size() == 0) {
            if(pageNo ==1) {
                ll_noresult.setVisibility(View.VISIBLE);
            }else {
                // Nothing more to load; roll back the page counter
                ll_noresult.setVisibility(View.GONE);
                pageNo --;
            }
        } else {
            ll_noresult.setVisibility(View.GONE);
            // Here the adapter receives only the new page's items, whether it adds them to the
            // rows already shown is decided by setSubDataInfo.
            hAdapter.setSubDataInfo(body);
        }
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
