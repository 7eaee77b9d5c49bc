/*
 * Shows the signed-in user's live tickets in a list, or an empty-state message when there are
 * none. onCreate sets the layout, reads the uid from stored login info and calls initView.
 * initView finds the views by id, sets the title, hides the subtitle and the empty text, attaches
 * the adapter and then requests the ticket list. The response callback passes a non-null body to
 * requestResult_MyTicket, which either fills the adapter or switches to the empty state; a failure
 * shows a toast.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.MyTickListAdapter;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.DataTResultEntity;
import com.ku6.ku2016.entity.LiveTicketInfoEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTicketsActivity extends BaseAppCompatActivity {

    TextView videodetail_title,tv_notick;
    ImageView category_back;
    TextView tv_sub;
    XListView lv_tickets;
    MyTickListAdapter adapter;
    String uid;

    @Override
    public void initWidget() {

    }

    public static void startActivity(Context activity){
        Intent intent = new Intent(activity, MyTicketsActivity.class);
        activity.startActivity(intent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views here are looked up with findViewById, so setContentView must come before initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myticket);
        uid = Ku6SharedPreference.getLoginUserInfo(this).getUid();
        Ku6Log.e("myticket","uid==="+uid);
        initView();
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }

    private void initView() {
        category_back = (ImageView) findViewById(R.id.category_back);
        videodetail_title = (TextView) findViewById(R.id.videodetail_title);
        tv_sub = (TextView) findViewById(R.id.tv_sub);

        videodetail_title.setText("我的门票");
        tv_sub.setVisibility(View.GONE);

        lv_tickets = (XListView) findViewById(R.id.lv_tickets);
        tv_notick = (TextView) findViewById(R.id.tv_notick);
        tv_notick.setVisibility(View.GONE);
        // Pull-to-load-more is turned off and only one request is made, so the list holds exactly
        // what that single response returns.
        adapter = new MyTickListAdapter(this,lv_tickets);
        lv_tickets.setAdapter(adapter);
        lv_tickets.setPullLoadEnable(false);
        lv_tickets.setOnScrollListener(new XListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        category_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The request is sent last, once the adapter and the empty-state view exist for the
        // callback to use.
        requestMyTicketData();
    }

    private void requestMyTicketData(){

        NetWorkEngine.toGetTVShowDomain().getMyTicketInfo().enqueue(new Callback<DataTResultEntity<List<LiveTicketInfoEntity>>>() {

            @Override
            public void onResponse(Call<DataTResultEntity<List<LiveTicketInfoEntity>>> call, Response<DataTResultEntity<List<LiveTicketInfoEntity>>> response) {
                // A response with no body is dropped silently: no toast appears and no view
                // changes.
                if (response.body() != null) {
                    requestResult_MyTicket(response.body());
                }
            }

            // A network failure shows the failure message.
            @Override
            public void onFailure(Call<DataTResultEntity<List<LiveTicketInfoEntity>>> call, Throwable t) {
                requestResult_MyTicket(null);
            }
        });

    }

    private void requestResult_MyTicket(DataTResultEntity< List<LiveTicketInfoEntity>> netData){
        // A null argument comes only from the failure callback and produces the network toast.
        if (netData == null) {
            ToastUtil.ToastMessage(MyTicketsActivity.this, "获取票信息失败，请检查网络");
            return;
        }
        // A missing list and an empty list are treated the same: both hide the list and show the
        // empty-state text. Only a non-empty list reaches the adapter.
        if(netData.getData() == null){
            Ku6Log.e("myticket","1");
            lv_tickets.setVisibility(View.GONE);
            tv_notick.setVisibility(View.VISIBLE);
        }else if(netData.getData() != null && netData.getData().size()<=0){
            Ku6Log.e("myticket","2===");
            lv_tickets.setVisibility(View.GONE);
            tv_notick.setVisibility(View.VISIBLE);
        }else{
            // The adapter's list is replaced by assigning its field directly, so
            // notifyDataSetChanged must follow for the list to redraw.
            adapter.ticketListData = netData.getData();
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Analytics session tracking, paired with the call in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
