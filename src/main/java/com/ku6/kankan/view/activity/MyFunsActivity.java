/*
 * Shows a paged list of the fans of the user whose id arrives in the intent extra, fetched twenty
 * rows at a time through requestOtherOneFuns. initView reads that id, picks the title, wires the
 * adapter, the scroll listener and the follow buttons, then requests page 0. Scrolling to the end
 * bumps pageNo and fetches the next page. Both fetch paths feed updataView, which either fills the
 * adapter or rolls pageNo back when a page comes back empty. Follow and unfollow taps on a row go
 * straight to the server and flip the tapped view's selected state on success.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.adapter.MyFunsRvFromPodAdapter;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.WatchedPeopleEntity;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFunsActivity extends BaseActivity {
    /**
     * Intent extra key shared by startActivity, which writes the uid, and initView, which reads
     * it.
     */
    private static String USERID = "userIdfuns";
    private ImageView iv_returnback;
    private TextView tv_title;
    private RecyclerView rl_watched_people;
    private MyFunsRvFromPodAdapter hAdapter;

    /**
     * Zero-based page index sent with every list request; it is bumped before a load-more and
     * stepped back whenever that page yields nothing.
     */
    private int pageNo = 0;
    private RelativeLayout rl_nonet;
    private ImageView iv_right;

    private RelativeLayout ll_noresult;
    private TextView tv_nocontent;
    LinearLayoutManager lm;
    private SwipeRefreshLayout srl_refresh;
    /**
     * Last visible adapter position, refreshed in onScrolled and compared with the item count when
     * scrolling stops.
     */
    private int lastVisibleItem = 0;
    private boolean isFreshing;
    private String userId;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public int bindLayout() {
        return R.layout.activity_mywatch;
    }


    @Override
    public void initView(View view) {
        // Filled by startActivity under USERID; this id decides the title and is the user whose
        // fans are listed.
        userId = getIntent().getStringExtra(USERID);
        iv_returnback = (ImageView) findViewById(R.id.iv_returnback);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_nocontent = (TextView) findViewById(R.id.tv_nocontent);
        tv_nocontent.setText("暂无粉丝");
        ((TextView) findViewById(R.id.tv_noresult)).setText("暂无粉丝");
        iv_right.setVisibility(View.GONE);
        rl_nonet = (RelativeLayout) findViewById(R.id.rl_nonet);
        ll_noresult = (RelativeLayout) findViewById(R.id.ll_noresult);
        // Only a logged-in viewer whose uid equals the requested id gets the first-person title;
        // every other case, including a logged-out viewer, gets the third-person title.
        if(LocalDataManager.getInstance().isLogin()){
            if(userId.equals(LocalDataManager.getInstance().getLoginInfo().getUid())){
                tv_title.setText("我的粉丝");
            } else {
                tv_title.setText("TA的粉丝");
            }
        } else {
            tv_title.setText("TA的粉丝");
        }
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        Tools.setSwipeColor(srl_refresh);
        rl_watched_people = (RecyclerView) findViewById(R.id.rl_watched_people);
        hAdapter = new MyFunsRvFromPodAdapter(this);
        rl_watched_people.setAdapter(hAdapter);
        // Row buttons report their action as a string: "addwatch" follows and "cancelwatch"
        // unfollows the row's user, and the tapped view is passed on so the callback can change
        // its selected state.
        hAdapter.setOnClickListenr(new UploadOnClickListener() {
            @Override
            public void onClick(View view, String partitionType, Object data) {
                if (partitionType.equals("addwatch")) {
                   requestAddWatch(view,"" + ((WatchedPeopleEntity) data).getUserid());
                } else if (partitionType.equals("cancelwatch")) {
                    requestCancelWatch(view,"" + ((WatchedPeopleEntity) data).getUserid());
                }
            }

            @Override
            public void onItemClick(View view, int position, boolean isselector, Object data) {


            }

            @Override
            public void onItemLongClick(View view, int postion, Object data) {


            }

            @Override
            public void onItemSubViewClick(View view, int postion) {


            }

        });
        lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rl_watched_people.setLayoutManager(lm);
        rl_watched_people.addOnScrollListener(mOnScrollListener);
        iv_returnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFunsActivity.this.finish();
            }
        });
        // Pull-to-refresh is switched off here, so the list grows only by scrolling to the end.
        srl_refresh.setEnabled(false);
        // Swallow touches on the list while a refresh is in progress
        rl_watched_people.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return isFreshing;
            }
        });
        // The first load uses pageNo 0 and assigns the adapter list directly instead of going
        // through setSubDataInfo.
        requestHaveWatchedFreshPeople(userId);
    }

    //取消关注
    private void requestCancelWatch(final View view, String userid) {
        // Unfollow needs a login; when logged out it does nothing, unlike requestAddWatch, which
        // shows the login dialog.
        if (LocalDataManager.getInstance().isLogin()) {
            // The caller uid comes from Tools.getUidorNull() while the token comes from the login
            // info.
            Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().CancelRecommenRequest(Tools.getUidorNull(), LocalDataManager.getInstance().getLoginInfo().getAccessToken(), userid);
            // Registers the call in the inherited NetRequestCallList, as each request in this
            // class does.
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT>() {
                @Override
                public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                    // Anything other than a body with code "200" counts as failure; the server
                    // message is shown only when a body exists, and the button's selected state is
                    // left as it was.
                    if (response == null || response.body() == null || response.body().getCode() == null || !response.body().getCode().equals("200")) {
                        if (response != null && response.body() != null) {
                            ToastUtil.ToastMessageT(MyFunsActivity.this, response.body().getMsg());
                        }
                    } else {
                        // Success clears the tapped view's selected state, the reverse of what
                        // requestAddWatch sets.
                        view.setSelected(false);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDateT> call, Throwable t) {
                }
            });
        }
    }


    //添加关注
    private void requestAddWatch(final View view, String userid) {
        if (LocalDataManager.getInstance().isLogin()) {
            Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addRecommenRequest(LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken(), userid);
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT>() {
                @Override
                public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                    try {
                        if (response == null || response.body() == null || response.body().getCode() == null || !response.body().getCode().equals("200")) {
                            // When the body itself is missing, reading its message throws; the
                            // catch below only prints the stack trace.
                            ToastUtil.ToastMessageT(MyFunsActivity.this, response.body().getMsg());
                        } else {
                            view.setSelected(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseDateT> call, Throwable t) {
                }
            });
        } else {
            // Logged-out users get the login dialog instead of a request.
            showLoginDialog();
        }
    }

    /**
     * Load-more trigger: when scrolling stops with the last item visible, the next page is
     * requested. Example: with 20 rows and position 19 visible, 19 + 1 == 20, so pageNo goes from
     * 0 to 1.
     */
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        int totalDy;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == hAdapter.getItemCount()) {
                pageNo++;
                requestHaveWatchedPeople(userId);
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = lm.findLastVisibleItemPosition();
        }
    };

    /**
     * Load-more fetch of twenty rows for the page in pageNo and the userId field; a "200" reply
     * goes to updataView with isFresh false, so the rows are handed to setSubDataInfo.
     */
    private void requestHaveWatchedPeople(String userid) {
        final Call<ResponseDateT<List<WatchedPeopleEntity>>> call = NetWorkEngine.kanKanDomain().requestOtherOneFuns("" + Tools.getUidorNull(), Tools.getTokenorNull(), userId, "" + pageNo, "20");
        NetRequestCallList.add(call);
        call.enqueue(new Callback<ResponseDateT<List<WatchedPeopleEntity>>>() {
            @Override
            public void onResponse(Call<ResponseDateT<List<WatchedPeopleEntity>>> call, Response<ResponseDateT<List<WatchedPeopleEntity>>> response) {
                // A non-200 or failed response steps pageNo back, as does an empty data list in
                // updataView, so the same page is asked for again next time.
                if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                    updataView(response.body().getData(), false);
                } else {
                    pageNo--;
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<List<WatchedPeopleEntity>>> call, Throwable t) {
                pageNo--;
            }
        });
    }

    /**
     * First-page fetch. Without a connection it shows the no-network view and a toast and sends
     * nothing; a non-200 reply or a failure leaves the screen unchanged and does not touch pageNo.
     */
    private void requestHaveWatchedFreshPeople(String userid) {
        if (Tools.isConnected(this)) {
            rl_nonet.setVisibility(View.GONE);
            final Call<ResponseDateT<List<WatchedPeopleEntity>>> call = NetWorkEngine.kanKanDomain().requestOtherOneFuns("" + Tools.getUidorNull(), Tools.getTokenorNull(), userId, "" + pageNo, "20");
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT<List<WatchedPeopleEntity>>>() {
                @Override
                public void onResponse(Call<ResponseDateT<List<WatchedPeopleEntity>>> call, Response<ResponseDateT<List<WatchedPeopleEntity>>> response) {
                    if (response != null && response.body() != null && response.body().getCode() != null && response.body().getCode().equals("200")) {
                        updataView(response.body().getData(), true);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDateT<List<WatchedPeopleEntity>>> call, Throwable t) {
                }
            });
        } else {
            rl_nonet.setVisibility(View.VISIBLE);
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

    /**
     * Pairs with initView: the uid passed here is the user whose fans are shown.
     */
    public static void startActivity(Context context, String uid) {
        Intent intent = new Intent(context, MyFunsActivity.class);
        intent.putExtra(USERID,uid);
        context.startActivity(intent);
    }


    /**
     * Null or empty data on a later page only rolls pageNo back; on page 0 it shows the no-result
     * view, hides the no-network view and clears the adapter. Example: an empty page 3 turns
     * pageNo into 2.
     */
    private void updataView(List<WatchedPeopleEntity> body, boolean isFresh) {
        if (body == null || (body != null && body.size() == 0)) {
            if (pageNo >= 1) {
                pageNo--;
            } else {
                ll_noresult.setVisibility(View.VISIBLE);
                rl_nonet.setVisibility(View.GONE);
                hAdapter.setSubDataInfo(null);
            }
            return;
        }
        // A refresh assigns the adapter's list directly, a load-more passes the rows to
        // setSubDataInfo, and either way notifyDataSetChanged redraws the list.
        if (isFresh) {
            hAdapter.list = body;
        } else {
            hAdapter.setSubDataInfo(body);
        }
        hAdapter.notifyDataSetChanged();
    }

    /**
     * Same empty-data handling as updataView, but on data it only assigns the list and calls no
     * notify method, so the RecyclerView is not told of the change.
     */
    private void updataViewFresh(List<WatchedPeopleEntity> body) {
        if (body == null || (body != null && body.size() == 0)) {
            if (pageNo >= 1) {
                pageNo--;
            } else {
                ll_noresult.setVisibility(View.VISIBLE);
                rl_nonet.setVisibility(View.GONE);
                hAdapter.setSubDataInfo(null);
            }
            return;
        }

        hAdapter.list = body;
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
