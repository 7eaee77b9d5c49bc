/*
 * Lists the current user's consume records from the VIP domain, keeping only the records whose
 * status equals 0. requestNet sends one request for the logged-in uid, and updateView filters the
 * result into mDianBoConsume_PayedList and feeds it to the adapter. The empty-state text appears
 * when the call fails, when the body reports no success, or when nothing survives the filter. The
 * list is recreated before the first request and before each pull-to-refresh, so each load filters
 * into a fresh list. Tapping an item with a null partitionType opens the video detail page.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.RvLinearDianboConsumeAdapter;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.DianBoConsumeData;
import com.ku6.ku2016.entity.DianBoConsumeEntity;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyDianBoAcitivity extends BaseAppCompatActivity {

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
    RvLinearDianboConsumeAdapter mRvLinearAdapter;
    /**
     * Filtered records accumulate here and are handed to the page helper. A new instance replaces
     * it before each request, so records from an earlier load do not remain.
     */
    private List<DianBoConsumeData> mDianBoConsume_PayedList;

    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, MyDianBoAcitivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initWidget() {

    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        {
            swipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A fresh list before refetching stops the refreshed records from being
                    // appended to the previous ones.
                    mDianBoConsume_PayedList = new ArrayList<DianBoConsumeData>();
                    requestNet();
                }
            });
            videodetailTitle.setText("我的点播");
            tvNocollect.setText("还没有购票");
            tvNocollect.setVisibility(View.GONE);
            // This must be created before requestNet, because updateView adds to the list without
            // a null check and would throw a NullPointerException otherwise.
            mDianBoConsume_PayedList = new ArrayList<DianBoConsumeData>();
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvVideo.setLayoutManager(mLinearLayoutManager);
            mRvLinearAdapter = new RvLinearDianboConsumeAdapter(this);
            rvVideo.setAdapter(mRvLinearAdapter);
            requestNet();
        }
    }

    private void requestNet() {
        // The uid comes from the stored login info and is concatenated with "" to make it a
        // String. getLoginUserInfo's result is dereferenced directly, and the other arguments are
        // fixed at "1", "1" and "20".
        NetWorkEngine.toGet_Vipdomain().GetMyDianboConsume("1",
                Ku6SharedPreference.getLoginUserInfo(this).getUid() + "", "1", "20")
                .enqueue(new Callback<DianBoConsumeEntity>() {
                    @Override
                    public void onResponse(Call<DianBoConsumeEntity> call, Response<DianBoConsumeEntity> response) {
                        Ku6Log.e("response.raw" + response.raw());
                        if (response.body() != null) {
                            updateView(response.body());
                        }
                    }

                    @Override
                    public void onFailure(Call<DianBoConsumeEntity> call, Throwable t) {
                        // On a network failure the refresh stops, the list is hidden and the
                        // "no tickets" text is shown.
                        Ku6Log.e("response.onFailure" + t.toString());
                        if (swipeFreshLayout != null) {
                            swipeFreshLayout.setRefreshing(false);
                        }
                        rvVideo.setVisibility(View.GONE);
                        tvNocollect.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void updateView(final DianBoConsumeEntity body) {
        // The spinner is stopped before the success check, so both branches end the refresh.
        if (swipeFreshLayout != null) {
            swipeFreshLayout.setRefreshing(false);
            swipeFreshLayout.setEnabled(true);
        }
        // A body that reports no success is shown the same way as a failed request.
        if (!body.isSuccess()) {
            rvVideo.setVisibility(View.GONE);
            tvNocollect.setVisibility(View.VISIBLE);
        } else {
            rvVideo.setVisibility(View.VISIBLE);
            tvNocollect.setVisibility(View.GONE);

            // keep only the records with status 0
            for (DianBoConsumeData data : body.getMap().getPageHelper().getData()) {
                // For example, if the response holds records with statuses 0, 1 and 0, the list
                // keeps the first and the third.
                if (data.getStatus() == 0) {
                    mDianBoConsume_PayedList.add(data);
                }
            }
            // The page helper's data is replaced, so the adapter receives only the filtered
            // records.
            body.getMap().getPageHelper().setData(mDianBoConsume_PayedList);
            // If every record has a non-zero status, the list is empty and the success branch
            // still shows the "no tickets" text. The adapter then receives that empty list.
            if (mDianBoConsume_PayedList.isEmpty()) {
                rvVideo.setVisibility(View.GONE);
                tvNocollect.setVisibility(View.VISIBLE);
            }

            mRvLinearAdapter.setSubDataInfo(body.getMap().getPageHelper().getData());
            mRvLinearAdapter.setOnClickListener(new AdapterOnClickListener() {
                @Override
                public void onClick(View view, final String partitionType, String contentId) {
                    // As on the collect screen, only items with a null partitionType open the
                    // detail page.
                    if (partitionType == null) {
                        VideoDetailPageActivity.startActivity(MyDianBoAcitivity.this, contentId);
                    }
                }

                @Override
                public void onItemSubViewClick(View view, int postion) {

                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The views are bound before super.onCreate, so the fields are set if anything in the base
        // class's creation path reads them.
        setContentView(R.layout.activity_mycollectvideo);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @OnClick(R.id.category_back)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.category_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The paired analytics calls mark this screen's resume and pause for session timing.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
