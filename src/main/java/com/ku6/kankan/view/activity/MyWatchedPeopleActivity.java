/*
 * Shows a paged list of the people that one user follows, where that user's id arrives in the
 * intent extra set by startActivity. initView reads the id, chooses the title by comparing it with
 * the logged-in uid, wires up the adapter and scroll listener, and asks for the first page.
 * requestFollow fetches 20 entries for the current pageNo, and the scroll listener raises pageNo
 * when scrolling stops on the last row. Each failed or empty load steps pageNo back, so the next
 * attempt asks for the same page again. Follow and unfollow buttons in a row reach requestAddWatch
 * and requestCancelWatch through the adapter listener; every call is recorded in
 * NetRequestCallList.
 */
package com.ku6.kankan.view.activity;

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
import com.ku6.kankan.adapter.WatchedPeopleFromPodAdapter;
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

public class MyWatchedPeopleActivity extends BaseActivity {
    private WatchedPeopleFromPodAdapter hAdapter;
    private RecyclerView rl_watched_people;
    private String userId;
    /**
     * Intent extra key that startActivity writes and initView reads.
     */
    private final static String USERID = "watched_userId";
    /**
     * Page index sent with each list request. It starts at 0, goes up by one on each load-more,
     * and goes back down by one when a load fails or comes back empty, but never below 0.
     */
    private int pageNo = 0;
    private RelativeLayout rl_nonet;
    private RelativeLayout ll_noresult;
    private ImageView iv_returnback;
    private TextView tv_title;
    private ImageView iv_right;
    private SwipeRefreshLayout srl_refresh;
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
        // Id of the user whose follows are listed; requestFollow sends it as the target.
        userId = getIntent().getStringExtra(USERID);
        iv_returnback = (ImageView)findViewById(R.id.iv_returnback);
        iv_right = (ImageView)findViewById(R.id.iv_right);
        tv_title = (TextView)findViewById(R.id.tv_title);
        pb_loading = (ProgressBar) findViewById(R.id.pb_loading);
        pb_loading.setVisibility(View.VISIBLE);
        // The own-list title is used only when someone is logged in and the listed id equals their
        // uid. Every other case, including being logged out, gets the other-user title.
        if(LocalDataManager.getInstance().isLogin()){
            if(userId.equals(LocalDataManager.getInstance().getLoginInfo().getUid())){
                tv_title.setText("我的关注");
            }else{
                tv_title.setText("TA的关注");
            }
        }else{
            tv_title.setText("TA的关注");
        }
        srl_refresh = (SwipeRefreshLayout) findViewById(R.id.srl_refresh);
        rl_nonet = (RelativeLayout) findViewById(R.id.rl_nonet);
        ll_noresult = (RelativeLayout) findViewById(R.id.ll_noresult);
        // Pull-to-refresh is turned off and only coloured, so new data comes only from scroll
        // paging.
        srl_refresh.setEnabled(false);
        Tools.setSwipeColor(srl_refresh);
        rl_watched_people = (RecyclerView) findViewById(R.id.rl_watched_people);
        hAdapter = new WatchedPeopleFromPodAdapter(this);
        rl_watched_people.setAdapter(hAdapter);
        rl_watched_people.addOnScrollListener(mOnScrollListener);
        hAdapter.setOnClickListenr(new UploadOnClickListener(){
            @Override
            public void onClick(View view, String partitionType, Object data) {

            }
            @Override
            public void onItemLongClick(View itemView, int postion, Object mData) {

            }
            @Override
            public void onItemSubViewClick(View view, int postion) {

            }
            @Override
            public void onItemClick(View itemView, int position, boolean isselector, Object data) {

            }
        });

        // The scroll listener calls findLastVisibleItemPosition on lm, so this manager must be in
        // place before the list scrolls.
        lm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rl_watched_people.setLayoutManager(lm);
        // Row buttons report partitionType "addwatch" or "cancelwatch" together with that row's
        // WatchedPeopleEntity; its userid becomes a string by concatenation with "".
        hAdapter.setOnClickListenr(new UploadOnClickListener() {
                                       @Override
                                       public void onClick(View view, String partitionType, Object data) {
                                           if (partitionType.equals("addwatch")) {
                                               requestAddWatch(view, "" + ((WatchedPeopleEntity) data).getUserid());
                                           } else if (partitionType.equals("cancelwatch")) {
                                               requestCancelWatch(view, "" + ((WatchedPeopleEntity) data).getUserid());
                                           }
                                       }

                                       @Override
                                       public void onItemClick(View itemView, int position, boolean isselector,
                                                               Object data) {
                                       }

                                       @Override
                                       public void onItemLongClick(View itemView, int postion, Object mData) {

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
                SearchActivity.startActivity(MyWatchedPeopleActivity.this);
            }
        });
        // First load, with pageNo still 0.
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
     * Unfollow runs only when logged in and does nothing otherwise. A "200" code clears the
     * button's selected state. Any other reply shows the server message if there is a body, and a
     * network failure does nothing.
     */
    private void requestCancelWatch(final View view, String userid) {
        if (LocalDataManager.getInstance().isLogin()) {
            Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().CancelRecommenRequest(Tools.getUidorNull(), LocalDataManager.getInstance().getLoginInfo().getAccessToken(), userid);
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT>() {
                @Override
                public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                    if (response == null || response.body() == null || response.body().getCode() == null || !response.body().getCode().equals("200")) {
                        if (response != null && response.body() != null) {
                            ToastUtil.ToastMessageT(MyWatchedPeopleActivity.this, response.body().getMsg());
                        }
                    } else {
                        view.setSelected(false);
                    }
                }

                @Override
                public void onFailure(Call<ResponseDateT> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Follow shows the login dialog when logged out. On a "200" code it marks the button selected,
     * otherwise it shows the server message. Anything thrown while the reply is handled is caught
     * and printed, so a bad reply cannot crash the screen.
     */
    private void requestAddWatch(final View view, final String userid) {
        if ( LocalDataManager.getInstance().isLogin()) {
            Call<ResponseDateT> call = NetWorkEngine.kanKanDomain().addRecommenRequest(LocalDataManager.getInstance().getLoginInfo().getUid(), LocalDataManager.getInstance().getLoginInfo().getAccessToken(), userid);
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT>() {
                @Override
                public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                    try {
                        if (response == null || response.body() == null || response.body().getCode() == null || !response.body().getCode().equals("200")) {
                            ToastUtil.ToastMessageT(MyWatchedPeopleActivity.this, response.body().getMsg());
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
            showLoginDialog();
        }
    }
    /**
     * Entry point for this screen; thisGuyId becomes userId.
     */
    public  static void  startActivity(Context context, String thisGuyId){
        Intent intent = new Intent(context,MyWatchedPeopleActivity.class);
        intent.putExtra(USERID,thisGuyId);
        context.startActivity(intent);
    }
    LinearLayoutManager lm;
    /**
     * Adapter position of the last visible row, refreshed on every scroll event.
     */
    private int lastVisibleItem = 0;
    RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        int totalDy;
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            super.onScrollStateChanged(rv, newState);
            // Example: with 20 rows loaded and row 19 last visible, 19 + 1 == 20, so pageNo goes
            // from 0 to 1 and the next page is requested. This also fires at the true end of the
            // list; that empty reply is undone in updataView.
            if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (lastVisibleItem + 1 == hAdapter.getItemCount())) {
                pageNo++;
                requestFollow();
            }
        }
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = lm.findLastVisibleItemPosition();
        }
    };
    private void requestFollow() {
        // The spinner shows for every load, and each outcome below hides it again.
        pb_loading.setVisibility(View.VISIBLE);
        if (Tools.isConnected(this)) {
            rl_nonet.setVisibility(View.GONE);
            ll_noresult.setVisibility(View.GONE);
            // Page size is fixed at 20, sent as a string along with the page index.
            Call<ResponseDateT<List<WatchedPeopleEntity>>> call = NetWorkEngine.kanKanDomain().requestOtherOneHaveWatchedPeople(
                    Tools.getUidorNull()+"", Tools.getTokenorNull(),userId,pageNo+"", 20+""
            );
            NetRequestCallList.add(call);
            call.enqueue(new Callback<ResponseDateT<List<WatchedPeopleEntity>>>() {
                @Override
                public void onResponse(Call<ResponseDateT<List<WatchedPeopleEntity>>> call, Response<ResponseDateT<List<WatchedPeopleEntity>>> response) {
                    if(pb_loading != null){
                        pb_loading.setVisibility(View.GONE);
                    }
                    if (response == null || response.body() == null || response.body().getCode() == null || !response.body().getCode().equals("200")) {
                        // A reply without code "200" rolls back the increment, so the same page is
                        // asked for next time.
                        if (pageNo > 0) pageNo--;
                    }else{
                        updataView(response.body().getData());
                    }
                }

                @Override
                public void onFailure(Call<ResponseDateT<List<WatchedPeopleEntity>>> call, Throwable t) {
                    if(pb_loading != null){
                        pb_loading.setVisibility(View.GONE);
                    }
                    // A network failure rolls back the increment in the same way.
                    if (pageNo > 0) pageNo--;
                }
            });

        } else {
            // Offline: show the no-network layout, hide the spinner, roll back the page index and
            // show a toast.
            rl_nonet.setVisibility(View.VISIBLE);
            pb_loading.setVisibility(View.GONE);
            if (pageNo > 0) pageNo--;
            ToastUtil.ToastMessageT(this, "网络异常，请稍后重试");
        }
    }

    private void updataView(List<WatchedPeopleEntity> body) {
          // An empty or null page after the first (pageNo >= 1) only rolls back the index, which
          // keeps the rows already shown. An empty first page shows the no-result layout and hands
          // the adapter null.
          if(body == null || (body!=null&&body.size()==0)){
             if(pageNo>=1){
                 pageNo--;
             }else{
                 ll_noresult.setVisibility(View.VISIBLE);
                 rl_nonet.setVisibility(View.GONE);
                 hAdapter.setSubDataInfo(null);
             }
          }else{
              // A non-empty page goes straight to the adapter.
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
