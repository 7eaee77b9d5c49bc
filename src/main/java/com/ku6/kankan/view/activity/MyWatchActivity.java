/*
 * Shows the logged-in user's followed accounts as a paged list fetched twenty rows at a time
 * through requestHaveWatchedPeople. initView sets up the header, adapter and scroll listener and
 * loads page 0; reaching the end of the list loads the next page, and the refresh listener
 * restarts from page 0. A progress bar is shown for each request, and pageNo is stepped back when
 * a request cannot run or fails. Leaving by the back arrow or the system back key returns
 * RESULT_OK to a caller that used startActivityForResult.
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

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.WatchedPeopleVerAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.WatchedPeopleEntity;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//我关注的
public class MyWatchActivity extends BaseActivity {
    private ImageView iv_returnback;
    private TextView tv_title;
    private RecyclerView rl_watched_people;
    private WatchedPeopleVerAdapter hAdapter;
    /**
     * Zero-based page index; incremented before each load-more and decremented when that load
     * fails or returns no list.
     */
    private int pageNo = 0;
    private RelativeLayout rl_nonet;
    private ImageView iv_right;
    LinearLayoutManager lm;
    private RelativeLayout ll_noresult;
    private SwipeRefreshLayout srl_refresh;
    private int lastVisibleItem = 0;
    /**
     * Shown at the start of every request and hidden in each callback and on the no-network path.
     */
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
        tv_title.setText("我关注的");
        iv_right.setImageDrawable(getResources().getDrawable(R.mipmap.nav_attention));
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        // Pull-to-refresh starts disabled, so the refresh listener below runs only if the layout
        // is enabled again.
        srl_refresh.setEnabled(false);
        rl_nonet = (RelativeLayout) findViewById(R.id.rl_nonet);
        ll_noresult = (RelativeLayout) findViewById(R.id.ll_noresult);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        pb_loading.setVisibility(View.VISIBLE);
        Tools.setSwipeColor(srl_refresh);
        rl_watched_people = (RecyclerView) findViewById(R.id.rl_watched_people);
        hAdapter = new WatchedPeopleVerAdapter(this);
        rl_watched_people.setAdapter(hAdapter);
        lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rl_watched_people.setLayoutManager(lm);
        // Replaces the drawable set earlier; tapping this icon opens RecommendWatchActivity.
        iv_right.setImageDrawable(getResources().getDrawable(R.mipmap.nav_icon_add));
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecommendWatchActivity.startActivity(MyWatchActivity.this);
            }
        });
        rl_watched_people.addOnScrollListener(mOnScrollListener);
        iv_returnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting RESULT_OK before finish lets a caller started through
                // startActivityForResult see a normal return.
                MyWatchActivity.this.setResult(Activity.RESULT_OK);
                MyWatchActivity.this.finish();
            }
        });
        srl_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh drops the adapter's current list and resets pageNo to 0 before
                // requesting again.
                if (hAdapter != null) {
                    hAdapter.list = null;
                }
                pageNo = 0;
                requestHaveWatchedPeople(Tools.getUidorNull());
            }
        });
        requestHaveWatchedPeople(Tools.getUidorNull());
    }

    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        int totalDy;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires when scrolling stops with the last item visible; for example, 40 rows with
            // position 39 visible gives 39 + 1 == 40 and loads page pageNo + 1.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == hAdapter.getItemCount()) {
                pageNo++;
                // Reads the uid from the login info, so this path expects a logged-in user.
                requestHaveWatchedPeople(LocalDataManager.getInstance().getLoginInfo().getUid());
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = lm.findLastVisibleItemPosition();
        }
    };

    /**
     * Each call first hides the no-network and no-result views. Without a connection it shows the
     * no-network view, toasts, and steps pageNo back if it is above zero, so the load-more can be
     * tried again. Example: scrolling to the end at pageNo 0 makes it 1, and with no network it
     * returns to 0.
     */
    private void requestHaveWatchedPeople(String userid) {
        pb_loading.setVisibility(View.VISIBLE);
        if (Tools.isConnected(this)) {
            rl_nonet.setVisibility(View.GONE);
            ll_noresult.setVisibility(View.GONE);
            final Call<ResponseDateT<List<WatchedPeopleEntity>>> call = NetWorkEngine.kanKanDomain().requestHaveWatchedPeople("" + Tools.getUidorNull(), Tools.getTokenorNull(), "" + pageNo, "20");
            call.enqueue(new Callback<ResponseDateT<List<WatchedPeopleEntity>>>() {
                @Override
                public void onResponse(Call<ResponseDateT<List<WatchedPeopleEntity>>> call, Response<ResponseDateT<List<WatchedPeopleEntity>>> response) {
                    if (pb_loading != null)
                        pb_loading.setVisibility(View.GONE);
                    if (response != null && response.body() != null) {
                        // Any non-null data list, including an empty one, goes to the adapter;
                        // only a missing list steps pageNo back and shows the toast.
                        if (response.body().getData() != null && response.body().getData().size() >= 0) {
                            hAdapter.setSubDataInfo(response.body().getData());
                        } else {
                            pageNo--;
                            ToastUtil.ToastMessageT(MyWatchActivity.this,"没有更多了");
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseDateT<List<WatchedPeopleEntity>>> call, Throwable t) {
                    if (pb_loading != null)
                        pb_loading.setVisibility(View.GONE);
                    // The guard keeps pageNo from dropping below zero when page 0 fails.
                    if (pageNo > 0)
                        pageNo--;
                }
            });
        } else {
            rl_nonet.setVisibility(View.VISIBLE);
            pb_loading.setVisibility(View.GONE);
            if (pageNo > 0)
                pageNo--;
            ToastUtil.ToastMessageT(this, "网络异常，请稍后重试");
        }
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

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyWatchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Uses request code 1000; context must be an Activity, because it is cast to one.
     */
    public static void startActivityForResult(Context context) {
        Intent intent = new Intent(context, MyWatchActivity.class);
        ((Activity) context).startActivityForResult(intent, 1000);
    }

    @Override
    public void onBackPressed() {
        // Sets the same RESULT_OK as the back arrow, so both exits report alike.
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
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
