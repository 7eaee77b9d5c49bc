/*
 * Shows one video channel as a vertical list, with pull-to-refresh and page-by-page loading when
 * the list is scrolled to its end. The channel address arrives as an intent extra and is split at
 * its first "json" into a base and a request path. The first request and every refresh use the
 * first path, while each response's next_url replaces the path used for the following page.
 * requestNet fills the adapter through updateView, and requestMoreNet appends through
 * updateMoreView. The canScorllMore and isLoadingMore flags stop a further page request when no
 * next address exists or while one is in flight.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.ku6.ku2016.adapter.RvVIdeoLinearAdapter;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.entity.SubChannelPageInfoEntity;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.ku6.ku2016.utils.ViewUtils;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingleChannelAcitivity extends BaseAppCompatActivity {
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
	FixSwipeRefreshLayout mSwipeRefreshLayout;

	/**
	 * urlBase and urlName hold the two parts of the last address split by separateUrl; urlName is
	 * the path the next page request uses.
	 */
	private String urlBase = null;
	private String urlName = null;
    private String moreUrlName = null;
	/**
	 * Path of the first page, kept so a refresh reloads from the start after urlName has moved on
	 * to later pages.
	 */
	private String firstUrlName = null;
	private String nextUrl = null;


	RvVIdeoLinearAdapter mRvLinearAdapter;
	private LinearLayoutManager mLinearLayoutManager;
	//记录RecyclerView当前显示的最后一个item的position
	private int lastVisibleItem = 0;

	private String url;

    /**
	 * 判断是否可以加载更多
	 */
	boolean canScorllMore =true;

	/**
	 * Set when a next-page request starts and cleared in both of its callbacks, so stopping the
	 * scroll again meanwhile cannot start a second request.
	 */
	boolean isLoadingMore = false;

	private Handler handler = new Handler();

	/**
	 * Callers pass the full channel address; it travels under the channelUrl extra, which
	 * initAllMembersView reads back.
	 */
	public static void startActivity(Context activity, String url) {
		Intent intent = new Intent(activity, SingleChannelAcitivity.class);
		intent.putExtra("channelUrl", url);
		activity.startActivity(intent);
	}

	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		{
			url = getIntent().getStringExtra("channelUrl");

			mLinearLayoutManager = new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
			rvVideo.setLayoutManager(mLinearLayoutManager);
			mRvLinearAdapter = new RvVIdeoLinearAdapter(this);
			rvVideo.setAdapter(mRvLinearAdapter);
			tvNocollect.setText("频道内容加载失败");
			tvNocollect.setVisibility(View.GONE);
			// Splitting must run before firstUrlName is copied, because it is what sets urlName;
			// an empty address leaves urlName null and turns off loading more.
			separateUrl(url);
			firstUrlName =urlName;

			ViewUtils.setSwipeRefreshLayoutColor(mSwipeRefreshLayout);
			mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// Refresh turns paging back on only when a first page is known; with a null
					// path, requestNet is still called with null.
					if (firstUrlName != null){
						canScorllMore = true;
					}

					requestNet(firstUrlName);
				}
			});

			rvVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					// Loads the next page only after scrolling stops with the adapter's last item
					// on screen, e.g. with 20 items the last visible position must be 19.
					if (canScorllMore && !isLoadingMore && newState ==RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem+1 ==mRvLinearAdapter.getItemCount()){
						isLoadingMore = true;
						requestMoreNet(urlName);

					}

				}

				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
				}
			});


			mRvLinearAdapter.setOnClickListener(new AdapterOnClickListener() {
				@Override
				public void onClick(View view, String partitionType, String contentId) {
					//partitionType 为null时跳转到视频详情页
					if (partitionType == null){
						VideoDetailPageActivity.startActivity(SingleChannelAcitivity.this,contentId);
					}
				}

				@Override
				public void onItemSubViewClick(View view, int postion) {

				}
			});



			// First page load; urlName equals firstUrlName at this point.
			requestNet(urlName);
		}
	}

	@Override
	public void initWidget() {

	}

	private void separateUrl(String url) {
		if (Tools.isEmptyString(url)){
			canScorllMore = false;
			ToastUtil.ToastMessage(this,"没有更多了");
		}else {
			urlBase = url.substring(0, url.indexOf("json"));
			urlName = url.substring(url.indexOf("json"), url.length());
			Ku6Log.e("urlBase" + urlBase + "urlName==" + urlName);
		}
	}

    private void separateMoreUrl(String url) {
        if (Tools.isEmptyString(url)){
            canScorllMore = false;
            ToastUtil.ToastMessage(this,"没有更多了");
        }else {
            urlBase = url.substring(0, url.indexOf("json"));
            urlName = url.substring(url.indexOf("json"), url.length());
            Ku6Log.e("urlBase" + urlBase + "urlName==" + urlName);
        }
    }

	private void requestNet(String urlName) {
		NetWorkEngine.toGetMBaseInfo()
				.singleChannelPageInfo(urlName).enqueue(new Callback<SubChannelPageInfoEntity>() {

			@Override
			public void onResponse(Call<SubChannelPageInfoEntity> call, Response<SubChannelPageInfoEntity> response) {
				Ku6Log.e("response=singleChannelPageInfo="+response.raw());
				if (mSwipeRefreshLayout != null) {
					mSwipeRefreshLayout.setRefreshing(false);
				}
				if (response.body() != null) {
					updateView(response.body());
				}
			}

			@Override
			public void onFailure(Call<SubChannelPageInfoEntity> call, Throwable t) {
				Ku6Log.e("response=singleChannelPageInfo="+t.getMessage());
				// A failed load shows the failure text set up in initAllMembersView; the list
				// keeps what it showed before.
				tvNocollect.setVisibility(View.VISIBLE);
				if (mSwipeRefreshLayout != null) {
					mSwipeRefreshLayout.setRefreshing(false);
				}
			}
		});
	}

	private void requestMoreNet(String urlName) {
		NetWorkEngine.toGetMBaseInfo()
				.singleChannelPageInfo(urlName).enqueue(new Callback<SubChannelPageInfoEntity>() {

			@Override
			public void onResponse(Call<SubChannelPageInfoEntity> call, Response<SubChannelPageInfoEntity> response) {
				Ku6Log.e("response=singleChannelPageInfo="+response.raw());
				// Cleared before the body is checked, so a null body or a failed call both let the
				// next scroll try again.
				isLoadingMore = false;
				if (response.body() != null) {
					updateMoreView(response.body());
				}
			}

			@Override
			public void onFailure(Call<SubChannelPageInfoEntity> call, Throwable t) {
				Ku6Log.e("response=singleChannelPageInfo="+t.getMessage());
				isLoadingMore = false;
			}


		});
	}

	private void updateView(SubChannelPageInfoEntity body) {
		// Any result other than ok shows the failure text and leaves the adapter unchanged.
		if (!body.getResult().equals("ok")){
			Toast.makeText(this, "数据不为ok", Toast.LENGTH_SHORT).show();
			tvNocollect.setVisibility(View.VISIBLE);
		}else {
            if (mSwipeRefreshLayout != null) {
                mSwipeRefreshLayout.setRefreshing(false);
                mSwipeRefreshLayout.setEnabled(true);
            }
            videodetailTitle.setText(body.getData().getName());
            // Splitting next_url moves urlName on to the next page's path, or turns off paging
            // when next_url is empty.
            nextUrl = body.getData().getNext_url();
            separateUrl(nextUrl);
			rvVideo.setVisibility(View.VISIBLE);
			tvNocollect.setVisibility(View.GONE);
			// The first page goes through setSubDataInfo, while later pages go through
			// addSubDataInfo in updateMoreView.
			mRvLinearAdapter.setSubDataInfo(body.getData().getList());
		}

	}

	private void updateMoreView(SubChannelPageInfoEntity body) {
		if (!body.getResult().equals("ok")){
			Toast.makeText(this, "数据不为ok", Toast.LENGTH_SHORT).show();
		}else {
			// An empty page only adds a toast; next_url is still taken and the empty list is still
			// passed to the adapter.
			if (body.getData().getList().size() == 0){
				ToastUtil.ToastMessage(this,"没有更多数据了");
			}
			if(mSwipeRefreshLayout != null){
				mSwipeRefreshLayout.setRefreshing(false);
				mSwipeRefreshLayout.setEnabled(true);
			}

			nextUrl = body.getData().getNext_url();
			separateUrl(nextUrl);

			mRvLinearAdapter.addSubDataInfo(body.getData().getList());

		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout must be set before ButterKnife.bind, which looks up the annotated views in
		// it.
		setContentView(R.layout.activity_mycollectvideo);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
	}

	@Override
	@OnClick({R.id.category_back})
	public void onClick(View v) {
		// Only the back button is handled; it closes this screen.
		switch (v.getId()) {
			case R.id.category_back:
				finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the page's resume and pause to the Umeng analytics agent, paired across onResume
		// and onPause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
