/*
 * Shows system messages in a list that loads twenty at a time, reloads on pull-to-refresh and
 * removes a message once the server confirms its deletion. initAllMembersView wires the list, the
 * swipe menu and the scroll and refresh listeners, then fetches page 0. requestNet fetches a page
 * and updateView appends it to messageList; pageNo and the loading flag are shared between the
 * scroll listener and the network callbacks. Tapping a message opens MessageResultActivity for a
 * result, and result code 100 coming back clears the list and reloads from page 0.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.adapter.RvMessageLinearAdapter;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.entity.DataStringResultEntity;
import com.ku6.ku2016.entity.DataTResultEntity;
import com.ku6.ku2016.entity.NickEntity;
import com.ku6.ku2016.entity.SystemMessageEntity;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;
import com.ku6.ku2016.widget.ListViewDecoration;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MessageActivity extends BaseAppCompatActivity  {

	@Bind(R.id.category_back) ImageView categoryBack;
	@Bind(R.id.videodetail_title)
	TextView videodetailTitle;
	@Bind(R.id.tv_sub) TextView tvSub;
	@Bind(R.id.rv_video) SwipeMenuRecyclerView rvVideo;
	@Bind(R.id.swipe_fresh_layout) FixSwipeRefreshLayout swipeFreshLayout;
	@Bind(R.id.tv_nocollect) TextView tvNocollect;
	@Bind(R.id.pb_loading) ProgressBar pbLoading;
	private Context mContext;
	RvMessageLinearAdapter mRvLinearAdapter;
	/**
	 * Index of the last page requested; it steps back by one when that page fails or comes back
	 * empty, so the next scroll to the bottom asks for the same page again.
	 */
	private int pageNo = 0;
	/** True while a page request is in flight. */
	private boolean loading = false;
	/**
	 * Null until the first non-empty page arrives; refresh and result 100 reset it to null, so the
	 * next page starts a fresh list.
	 */
	private List<SystemMessageEntity<NickEntity>> messageList = null;


	@Override
	public void onClick(View v) {

	}

	@OnClick(R.id.category_back)
	public void onClick() {
		finish();
	}
	public static void startActivity(Context activity) {
		Intent intent = new Intent(activity, MessageActivity.class);
		activity.startActivity(intent);
	}

	/**
	 * Each row gets exactly one right-side item, so menuPosition 0 in the click listener means
	 * delete; its width is the item_height dimension and it fills the row's height.
	 */
	private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
		@Override
		public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
			int width = getResources().getDimensionPixelSize(R.dimen.item_height);
			int height = ViewGroup.LayoutParams.MATCH_PARENT;

			SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
					.setBackgroundDrawable(R.drawable.selector_green)
					.setImage(R.mipmap.ic_action_delete)
					.setText("删除")
					.setTextColor(Color.WHITE)
					.setWidth(width)
					.setHeight(height);
			swipeRightMenu.addMenuItem(deleteItem);
		}
	};


	private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
		@Override
		public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
			closeable.smoothCloseMenu();
			if (menuPosition == 0) {
				requestDeleteMessage(adapterPosition);
			}
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_mymessageinfo);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initWidget() {

	}

	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		// Setup runs on every create, with or without saved state.
		{
			mContext = MessageActivity.this;
			tvNocollect.setVisibility(View.GONE);
			tvNocollect.setText("当前无消息");
			videodetailTitle.setText("系统消息");
			final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
			rvVideo.setLayoutManager(mLinearLayoutManager);
			mRvLinearAdapter = new RvMessageLinearAdapter(this);
			rvVideo.setAdapter(mRvLinearAdapter);
			rvVideo.setItemAnimator(new DefaultItemAnimator());
			rvVideo.addItemDecoration(new ListViewDecoration());
			rvVideo.setSwipeMenuCreator(swipeMenuCreator);  //侧滑删除监听
			rvVideo.addOnScrollListener(mOnScrollListener);
			rvVideo.setSwipeMenuItemClickListener(menuItemClickListener);
			swipeFreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public void onRefresh() {
					// Restarts paging from page 0 with no list; disabling the layout stops another
					// pull from starting a second request until a callback enables it again.
					pageNo=0;
					messageList = null;
					swipeFreshLayout.setEnabled(false);
					mRvLinearAdapter.addSubDataInfo(null);
					requestNet(pageNo);
				}
			});
			mRvLinearAdapter.setOnClickListener(new AdapterOnClickListener() {
				@Override
				public void onClick(View view, String type, String id) {
					// For a delete, id carries the row position as a decimal string and parseInt
					// throws on anything else. For any other type, type and id are passed as the
					// time and message text that MessageResultActivity reads.
					if (type.equals("delete")){//删除信息
						int position = Integer.parseInt(id);
						String mesgid = messageList.get(position).getMesg_id();
						requestDeleteMessage(position);
					}else {//点击信息条目
						MessageResultActivity.startActivity(mContext,type,id);
					}
				}
				@Override
				public void onItemSubViewClick(View view, int postion) {

				}
			});
			requestNet(0);
		}
	}

	/**
	 * 清理信息
	 * @param position
	 */
	private void requestDeleteMessage(final int position) {
		// The message is captured now, and on success its current row is looked up and removed.
		final SystemMessageEntity<NickEntity> message = messageList.get(position);
		// messageList must already hold the row, since get above throws on a null list or an
		// out-of-range position; the server call uses the message's id, not its position.
		NetWorkEngine.toGet_NEWdomain().getMessageDelete(message.getMesg_id()).enqueue(new retrofit2.Callback<DataStringResultEntity>() {
			@Override
			public void onResponse(Call<DataStringResultEntity> call, Response<DataStringResultEntity> response) {
				Ku6Log.e("response=" + response.raw());
				// Only a body whose result is "ok" removes a row. indexOf gives -1 when the list
				// no longer contains the message, and then nothing is removed. For example,
				// deleting row 3 after row 1 was removed finds the message at index 2.
				if (response.body()!=null&&response.body().getResult().equals("ok")){
					int index = messageList == null ? -1 : messageList.indexOf(message);
					if (index >= 0) {
						deleteMessage(index);
					}
				}
			}

			@Override
			public void onFailure(Call<DataStringResultEntity> call, Throwable t) {
				Ku6Log.e("response=onFailure" + t.getMessage());
			}
		});
	}
	//根据消息删除消息列表
	private void deleteMessage(int adapterPosition) {
		// The list and the adapter notice use the same index, so it must be the message's current
		// index in messageList.
		messageList.remove(adapterPosition);
		mRvLinearAdapter.notifyItemRemoved(adapterPosition);
	}

	/**
	 * 向服务器请求数据
	 * @param pageno
	 */
	private void requestNet(int pageno) {
		// Set before the call so the scroll listener cannot request another page while this one is
		// pending; both callbacks clear it.
		loading = true;
		NetWorkEngine.toGet_NEWdomain().GetMessageByType("2",pageno+"","20").enqueue(new retrofit2.Callback<DataTResultEntity<List<SystemMessageEntity<NickEntity>>>>() {
			@Override
			public void onResponse(Call<DataTResultEntity<List<SystemMessageEntity<NickEntity>>>> call, Response<DataTResultEntity<List<SystemMessageEntity<NickEntity>>>> response) {
				Ku6Log.e("GetMessageByType_onResponse=="+response.raw());
				loading = false;
				if (swipeFreshLayout!=null){
					swipeFreshLayout.setRefreshing(false);
					swipeFreshLayout.setEnabled(true);
				}
				if (response.body()!=null){
					updateView(response.body());
				}

			}

			@Override
			public void onFailure(Call<DataTResultEntity<List<SystemMessageEntity<NickEntity>>>> call, Throwable t) {
				Ku6Log.e("GetMessageByType_onFailure=="+t.getMessage());
				loading = false;
				if (swipeFreshLayout!=null){
					swipeFreshLayout.setRefreshing(false);
					swipeFreshLayout.setEnabled(true);
				}
				pageNo--;
			}
		});
	}

	private void updateView(DataTResultEntity<List<SystemMessageEntity<NickEntity>>> body) {
		// An empty page shows the no-messages text only if nothing is loaded yet; otherwise pageNo
		// steps back. For example, with pages 0 and 1 loaded and page 2 empty, pageNo returns to 1
		// and the next bottom scroll asks for page 2 again.
		if (body.getData()==null||body.getData().size()<=0){
			if(messageList==null||messageList.size()==0){
				tvNocollect.setVisibility(View.VISIBLE);
			}else {
				pageNo--;
			}
		}else {
			if (swipeFreshLayout!=null){
				swipeFreshLayout.setRefreshing(false);
				swipeFreshLayout.setEnabled(true);
			}
			// The first page's list becomes messageList itself and later pages are appended to it;
			// the adapter gets the whole accumulated list each time.
			if (messageList==null){
				messageList = body.getData();
			}else {
				messageList.addAll(body.getData());
			}
			Ku6Log.e("messageList =="+messageList.size());
			tvNocollect.setVisibility(View.GONE);
			mRvLinearAdapter.setSubDataInfo(messageList);
		}
	}

	private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			// 如果不能向上滑动了，说明到底了
			if (!loading && !recyclerView.canScrollVertically(1)) {
				requestNet(++pageNo);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode 100 is handled, which MessageResultActivity sets when it closes, and the
		// request code is not checked.
		switch (resultCode){
			case 100://刷新数据
				Ku6Log.e("请求数据");
				mRvLinearAdapter.addSubDataInfo(null);
				messageList = null;
				pageNo = 0;
				requestNet(0);
				break;
		}
	}
}
