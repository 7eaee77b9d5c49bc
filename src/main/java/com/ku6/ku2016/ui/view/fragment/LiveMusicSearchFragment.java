/*
 * Shows a paged list of uploaded videos in a RecyclerView and loads each page through
 * NetWorkEngine, with the page index kept in Pn. Pull to refresh and reloadFirstPage clear the
 * adapter and ask for page 0. Stopping the scroll on the last item asks for the next page, and
 * each onResume requests the current page again. A long press asks for confirmation, removes the
 * row at once and sends a delete request. A failed delete reloads the first page, and a tap opens
 * the video's detail page.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.MyVideoRvUploadedAdapter;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.VideoSimilarEntity;
import com.ku6.ku2016.entity.VideoUploadingData;
import com.ku6.ku2016.entity.VideoUploadingEntity;
import com.ku6.ku2016.entity.VideoUploadingList;
import com.ku6.ku2016.interf.UploadOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.view.activities.VideoDetailPageActivity;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;
import com.umeng.socialize.media.UMImage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直播 的音乐模块
 *
 */

public class LiveMusicSearchFragment extends Ku6BaseFragment {
	
	private static final String CONTENT_ID = "contentId";
	@Bind(R.id.rv_videocomment)
	RecyclerView rvVideo;//列表
	@Bind(R.id.swipe_fresh_layout)
	FixSwipeRefreshLayout swipeFreshLayout;
	@Bind(R.id.pb_loading)
	ProgressBar pbLoading;
	@Bind(R.id.rl_upload)
	RelativeLayout rlUpload;
	private String mTittle = null;
	private String picPath = null;
	/**
	 * Page index sent with every list request. It goes up when the list end is reached, resets to
	 * 0 on refresh or reload, and goes back down on an empty page or a failed page-advance
	 * request.
	 */
	private int Pn = 0;
	private boolean mIsPrepared;
	private String mVid;
	private int lastVisibleItem;
	UMImage image;
	private final int STARTACTIVITYFORRESULT_SHAREVIDEO_REQUESTCODE = 6666;
	private MyVideoRvUploadedAdapter mAdapter;
	/**
	 * Set just before a scroll-triggered request and consumed by sendHttpRequest, so only that
	 * request undoes the Pn increment if it fails.
	 */
	private boolean mPageAdvanced;
	
	public LiveMusicSearchFragment() {
	}
	
	public static LiveMusicSearchFragment newInstance() {
		LiveMusicSearchFragment inStance = new LiveMusicSearchFragment();
		
		Bundle bundle = new Bundle();
		
		inStance.setArguments(bundle);
		
		return inStance;
	}
	
	@Override
	public int getContentViewId() {
		return R.layout.fragment_myvideo_upload;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The base class has already inflated and bound the view, so this returns the same root
		// view.
		View view = super.onCreateView(inflater, container, savedInstanceState);
		ButterKnife.bind(this, view);
		return view;
	}
	
	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		Ku6Log.e("initAllMembersView");
		// The list, adapter and all listeners are set up on every view creation, with or without
		// saved state.
		{
			//数据初始化
			
			rvVideo.setLayoutManager
					(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
			

			mAdapter = new MyVideoRvUploadedAdapter(mContext);

			// This manager replaces the one set just above, and the scroll listener reads
			// positions from it, so it must be the attached one.
			final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
			Ku6Log.e("manager===" + "" + manager);
			rvVideo.setLayoutManager(manager);
			rvVideo.setAdapter(mAdapter);
			swipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					Pn = 0;
					
					mAdapter.setSubDataInfo(null);
					sendHttpRequest();
					// Swiping stays disabled until the response or failure callback turns it back
					// on.
					swipeFreshLayout.setEnabled(false);
				}
			});
			rvVideo.setOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					// Example: with 15 items, the last visible position 14 gives 14 + 1 == 15, so
					// when scrolling stops Pn moves to the next page.
					if (newState == RecyclerView.SCROLL_STATE_IDLE
							&& lastVisibleItem + 1 == mAdapter.getItemCount()) {
						Pn++;
						mPageAdvanced = true;
						sendHttpRequest();
						
					}
					
					
				}
				
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					// Tracked on every scroll so the idle check above compares against the latest
					// position.
					lastVisibleItem = manager.findLastVisibleItemPosition();
				}
			});
			
			//每一条的点击监听
			mAdapter.setOnClickListener(new UploadOnClickListener() {
				@Override
				public void onItemClick(View view, int postion) {
					
				}
				
				@Override
				public void onItemLongClick(View view, int postion, final Object data) {
					new AlertDialog.Builder(context).setTitle("删除视频")
							.setMessage("确定删除该视频吗？")
							.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									VideoUploadingList entry = (VideoUploadingList) data;
									// The row is removed locally before the server answers, and
									// the list is redrawn straight away.
									mAdapter.mVideoInfolist.remove(postion);
									deleteUploadVideo(entry);
									mAdapter.notifyDataSetChanged();
								}
							}).setNegativeButton("返回", new DialogInterface.OnClickListener
							() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
						}
					}).show();
					
				}
				
				@Override
				public void onClick(View view, String partitionType, Object data) {
					// A tap opens the detail page with the item's id.
					VideoDetailPageActivity.startActivity(mContext, ((VideoUploadingList) data)
							.get_id());
				}
				
				@Override
				public void onItemSubViewClick(View view, int postion) {
					
				}
			});
		}
	}
	
	/**
	 * Sends the logged-in user's uid and the entry's id. A successful response leaves the local
	 * list as it is, while an error response or network failure shows a toast and reloads page 0.
	 */
	private void deleteUploadVideo(Object data) {
		VideoUploadingList entry = (VideoUploadingList) data;
		NetWorkEngine.toGetMUploadedInfo().DeleteUploadedVideo(Ku6SharedPreference.getLoginUserInfo
				(mContext).getUid(), entry.get_id()).enqueue(new Callback<VideoSimilarEntity>() {
			@Override
			public void onResponse(Call<VideoSimilarEntity> call, Response<VideoSimilarEntity>
					response) {
				Ku6Log.e("t=onResponse=" + response.raw());
				// Any unsuccessful response is reported to the user and the list is loaded again.
				if (!response.isSuccessful()) {
					Toast.makeText(context, "服务器请求异常", Toast.LENGTH_SHORT).show();
					reloadFirstPage();
					return;
				}
				
			}
			
			@Override
			public void onFailure(Call<VideoSimilarEntity> call, Throwable t) {
				Ku6Log.e("t==" + t.getMessage());
				Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show();
				reloadFirstPage();
			}
		});
	}
	
	/**
	 * Performs the same reset as pull to refresh, but without disabling the swipe layout.
	 */
	private void reloadFirstPage() {
		Pn = 0;
		mAdapter.setSubDataInfo(null);
		sendHttpRequest();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		sendHttpRequest();
		
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
	
	private void sendHttpRequest() {
		// Takes a snapshot of the flag and clears it, so later requests do not inherit it.
		// Example: a scroll moves Pn to 2 and the request fails, so Pn drops back to 1.
		final boolean pageAdvanced = mPageAdvanced;
		mPageAdvanced = false;
		NetWorkEngine.toGet_NEWdomain().UploadedPageInfo_NoUid("20", "" + Pn, "1", "android")
				.enqueue(
						new Callback<VideoUploadingEntity>() {
					@Override
					public void onResponse(Call<VideoUploadingEntity> call,
										   Response<VideoUploadingEntity> response) {
						Ku6Log.e("response== " + response.raw());
						// With no body, updateViews is skipped, but the swipe layout is still
						// re-enabled below.
						if (response.body() != null) {
							Ku6Log.e("测试pn====" + Pn);
							LiveMusicSearchFragment.this.updateViews(response.body().getData());
							
						}
						// The callback can arrive after onDestroyView has nulled the bound views.
						if (swipeFreshLayout != null) {
							swipeFreshLayout.setRefreshing(false);
							swipeFreshLayout.setEnabled(true);
						}
					}
					
					@Override
					public void onFailure(Call<VideoUploadingEntity> call, Throwable t) {
						Ku6Log.e("response=onFailure= " + t.getMessage());
						if (pageAdvanced && Pn > 0)
							Pn--;
						if (swipeFreshLayout != null) {
							swipeFreshLayout.setRefreshing(false);
							swipeFreshLayout.setEnabled(true);
						}
					}
				});
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
	}
	
	private void updateViews(VideoUploadingData body) {
		
		
		Ku6Log.e("测试pn" + Pn);
		if (body != null && body.getList().size() > 0) {
			mAdapter.setSubDataInfo(body.getList());
			if (swipeFreshLayout != null) {
				swipeFreshLayout.setRefreshing(false);
				swipeFreshLayout.setEnabled(true);
			}
			mAdapter.notifyDataSetChanged();
		} else {
			Ku6Log.e("测试pn==" + Pn);
			// On an empty page, rolling back means the next scroll to the end asks for the same
			// page again, for example Pn 3 becomes 2.
			if (Pn > 0)
				Pn--;
			if (!Tools.isConnected(mContext)) {
				Toast.makeText(context, "网络不给力", Toast.LENGTH_SHORT).show();
			}
			// The last-page toast appears only when the list already has items, so an empty first
			// load stays silent.
			if (mAdapter.mVideoInfolist.size() > 0)
				Toast.makeText(context, "已到最后一页", Toast.LENGTH_SHORT).show();
		}
	}
}
