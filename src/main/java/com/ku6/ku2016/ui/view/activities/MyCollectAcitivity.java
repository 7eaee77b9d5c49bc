/*
 * Shows the user's collected videos in a vertical list with pull-to-refresh. onCreate inflates the
 * layout and binds the views, and initAllMembersView then sets up the list and calls requestNet.
 * requestNet fetches asynchronously and hands any parsed body to updateView. updateView either
 * shows the empty-state text or fills the adapter and installs a handler that opens a video's
 * detail page. A refresh clears the adapter before it fetches again, and the back icon finishes
 * the activity.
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.RvLinearAdapter;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.entity.VideosEntity;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCollectAcitivity extends BaseAppCompatActivity {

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
    /**
     * Created once in initAllMembersView and shared by the refresh listener and updateView, which
     * swap its data rather than replacing the adapter.
     */
    RvLinearAdapter mRvLinearAdapter;

    /**
     * Starts the screen with no extras, because everything it shows is fetched after creation.
     */
    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, MyCollectAcitivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void initWidget() {

    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // Setup and the first load run on every creation, including a rebuild from saved state.
        {
            // The empty-state text stays hidden until a response proves the list is empty.
            tvNocollect.setVisibility(View.GONE);
            tvNocollect.setText("没有收藏的视频");
            videodetailTitle.setText("我的收藏");
            LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rvVideo.setLayoutManager(mLinearLayoutManager);
            mRvLinearAdapter = new RvLinearAdapter(this);
            rvVideo.setAdapter(mRvLinearAdapter);
            swipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Passing null empties the list first, so old items disappear during the
                    // reload and stay gone if the request fails.
                    mRvLinearAdapter.setSubDataInfo(null);
                    requestNet();
                }
            });
            requestNet();
        }
    }

    private void requestNet() {
        // The arguments are fixed at "0" and "20", and nothing asks for more, so the list holds
        // only what this one response returns.
        NetWorkEngine.toGet_NEWdomain().GetCollectInfo("0", "20").enqueue(new Callback<VideosEntity>() {
            @Override
            public void onResponse(Call<VideosEntity> call, Response<VideosEntity> response) {
                Ku6Log.e("response.raw" + response.raw());
                Ku6Log.e("response.collect" + response.message());
                // Only a parsed body reaches updateView. A response without one changes nothing on
                // screen, and the spinner is stopped only in updateView or onFailure.
                if (response.body() != null) {
                    updateView(response.body());
                }


            }


            @Override
            public void onFailure(Call<VideosEntity> call, Throwable t) {
                // Guards the case where unbind has already cleared the field before the callback
                // arrives.
                if (swipeFreshLayout != null) {
                    swipeFreshLayout.setRefreshing(false);
                }
                Toast.makeText(MyCollectAcitivity.this, "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updateView(final VideosEntity body) {
        // getData() is dereferenced directly. An empty list hides the RecyclerView and shows the
        // "no collected videos" text instead.
        if (body.getData().size() == 0) {
            if (swipeFreshLayout != null) {
                swipeFreshLayout.setRefreshing(false);
            }
            rvVideo.setVisibility(View.GONE);
            tvNocollect.setVisibility(View.VISIBLE);
        } else {
            if (swipeFreshLayout != null) {
                swipeFreshLayout.setRefreshing(false);
                // Pull-to-refresh is re-enabled only in the branch where items arrived.
                swipeFreshLayout.setEnabled(true);
            }
            rvVideo.setVisibility(View.VISIBLE);
            tvNocollect.setVisibility(View.GONE);
            mRvLinearAdapter.setSubDataInfo(body.getData());
            // A new listener replaces the previous one on every successful load.
            mRvLinearAdapter.setOnClickListener(new AdapterOnClickListener() {
                @Override
                public void onClick(View view,final String partitionType, String contentId) {
                    // Only items whose partitionType is null open the detail page, and any other
                    // value is ignored here.
                    if(partitionType == null) {
                        VideoDetailPageActivity.startActivity(MyCollectAcitivity.this, contentId);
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
        // The views are bound before super.onCreate, so the fields are already set if the base
        // class's creation path uses them.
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
        // These paired calls report resume and pause to the analytics agent for session timing, so
        // each onResume needs its matching onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
