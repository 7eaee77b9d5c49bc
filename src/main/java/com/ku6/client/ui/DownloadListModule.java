/*
 * Drives the download list inside a layout owned by a FragmentActivity, with two tabs for finished
 * and unfinished downloads. The constructor sets up the tab bar and then the list. Tab clicks call
 * showChoosedList, which swaps the status filter on the shared DownloadManager query, and the
 * manager feeds the cursor adapter through the activity's loader manager. Tapping a finished row
 * opens VideodetailPage and marks it watched, and a long press offers delete.
 */
package com.ku6.client.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.client.adapter.DownloadAdapter;
import com.ku6.client.downloader.DownloadManager;
import com.ku6.client.entity.VideoEntity;
import com.ku6.client.ui.view.XListView;

public class DownloadListModule {
	/**
	 * currentModule holds one of these two values, 1 or 2, and only showChoosedList sets it.
	 */
	public static final int MODULE_DOWNLOADED = 1;
	public static final int MODULE_DOWNLOADING = MODULE_DOWNLOADED + 1;
	public int currentModule;

	private DownloadManager mDownloadManager;
	/**
	 * One query instance is reused: each tab change calls setFilterByStatus on it before handing
	 * the result to the manager.
	 */
	DownloadManager.Query mBaseQuery = new DownloadManager.Query();

	public XListView mListView;
	TextView noDataPrompt;
	public DownloadAdapter mCompleteAdapter;
	private int mReasonColumndId;
	private int mLocalFileNameColumnId;

	private FragmentActivity mContext;
	private View layout;

	public DownloadListModule(FragmentActivity context, View layout) {
		mContext = context;
		this.layout = layout;
		mDownloadManager = DownloadManager.getInst(mContext);
		initTopBar();
		initUI();
	}

	public void initTopBar() {
		TextView titletv = (TextView) layout.findViewById(R.id.top_title);
		TextView cptitletv = (TextView) layout
				.findViewById(R.id.top_child_page_title);
		ImageView conpen = (ImageView) layout.findViewById(R.id.top_corner);
		LinearLayout downloadLayout = (LinearLayout) layout
				.findViewById(R.id.top_download_layout);
		final TextView downloadedTv = (TextView) layout
				.findViewById(R.id.top_bar_downloaded_tv);
		final LinearLayout downloadedLine = (LinearLayout) layout
				.findViewById(R.id.top_bar_downloaded_line);
		final TextView downloadingTv = (TextView) layout
				.findViewById(R.id.top_bar_downloading_tv);
		final LinearLayout downloadingLine = (LinearLayout) layout
				.findViewById(R.id.top_bar_downloading_line);
		RelativeLayout downloadedlayout = (RelativeLayout) layout
				.findViewById(R.id.top_downloaded_layout);
		RelativeLayout downloadinglayout = (RelativeLayout) layout
				.findViewById(R.id.top_downloading_layout);

		// The normal title views are hidden and the two download tabs are shown in their place.
		titletv.setVisibility(View.GONE);
		conpen.setVisibility(View.GONE);
		cptitletv.setVisibility(View.GONE);
		downloadLayout.setVisibility(View.VISIBLE);
		// The chosen tab gets white text and a white underline, while the other gets grey text and
		// no underline.
		downloadedlayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				downloadedTv.setTextColor(Color.WHITE);
				downloadingTv.setTextColor(Color.parseColor("#727272"));
				downloadedLine.setBackgroundColor(Color.WHITE);
				downloadingLine.setBackgroundDrawable(null);
				showChoosedList(0);
			}
		});
		downloadinglayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				downloadedTv.setTextColor(Color.parseColor("#727272"));
				downloadingTv.setTextColor(Color.WHITE);
				downloadedLine.setBackgroundDrawable(null);
				downloadingLine.setBackgroundColor(Color.WHITE);
				showChoosedList(1);
			}
		});
	}

	public void initUI() {
		noDataPrompt = (TextView) layout.findViewById(R.id.videoNoDataShow);
		noDataPrompt.setVisibility(View.GONE);
		mListView = (XListView) layout.findViewById(R.id.videoListview);
		// The adapter starts with no cursor, and its rows come from the manager once it is
		// registered and a query is set.
		mCompleteAdapter = new DownloadAdapter(mContext, null, mListView);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setAdapter(mCompleteAdapter);

		mListView
				.setOnCreateContextMenuListener(new View.OnCreateContextMenuListener() {

					@Override
					public void onCreateContextMenu(ContextMenu menu, View v,
							ContextMenu.ContextMenuInfo menuInfo) {
						// List positions run one ahead of cursor rows, so position 1 is cursor row
						// 0 and position 0 gets no menu. The delete entry is added only for a
						// valid row while no MoveRelativeLayout is moving or has moved.
						int position = ((AdapterView.AdapterContextMenuInfo) menuInfo).position - 1;
						if (position >= 0
								&& position < mCompleteAdapter.getCursor()
										.getCount()
								&& !MoveRelativeLayout.isMoving()
								&& !MoveRelativeLayout.isMoved()) {
							menu.setHeaderTitle("提示");
							menu.add(0, 0, 0, "删除");
						}
					}
				});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long l) {
				Cursor c = mCompleteAdapter.getCursor();
				// This uses the same shift by one as the context menu: position 0 is ignored and
				// position 1 reads cursor row 0.
				int pos = position - 1;
				if (pos >= 0 && pos < c.getCount()) {
					c.moveToPosition(pos);
					int status = c.getInt(c
							.getColumnIndex("status"));
					// A row whose status shares no bit with 24, the value the finished tab filters
					// on, only shows a toast and is not opened.
					if ((status & 24) == 0) {
						Toast.makeText(mContext, "未下载完成，暂不能播放",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// The entity is filled from the cursor row and passed to VideodetailPage as
					// the videoentity extra.
					VideoEntity entity = new VideoEntity();
					entity.setColumnId(c.getLong(c
							.getColumnIndex("_id")));
					entity.setVid(c.getString(c
							.getColumnIndex("videoid")));
					entity.setTitle(c.getString(c
							.getColumnIndex("title")));
					entity.setDesc(c
							.getString(c
									.getColumnIndex("description")));
					entity.setVideotime(c.getString(c
							.getColumnIndex("total_time")));
					entity.setLocalFilepath(c.getString(c
							.getColumnIndex("local_filename")));
					entity.setUserid(c.getString(c
							.getColumnIndex("userid")));
					Intent intent = new Intent(mContext, VideodetailPage.class);
					intent.putExtra("videoentity", entity);
					mContext.startActivity(intent);
					// The row is marked watched by its _id after the detail page has been started.
					DownloadManager.getInst(mContext).setDownloadWatched(
							entity.getColumnId());// 标记为已看过
				}
			}
		});

		// The adapter is registered with the manager before showChoosedList(0) sets the first
		// query, which opens the finished tab.
		mDownloadManager.setCursorAdapter(mContext.getSupportLoaderManager(),
				mCompleteAdapter);
		showChoosedList(0);
	}

	private void showChoosedList(int showedId) {
		// The progress bar is hidden on each call. Tab id 0 maps to MODULE_DOWNLOADED (1) and id 1
		// maps to MODULE_DOWNLOADING (2). Any other id leaves the query and currentModule as they
		// were.
		layout.findViewById(R.id.videoProgressBar).setVisibility(View.GONE);
		switch (showedId) {
		case 0:
			mDownloadManager.setQuery(mBaseQuery
					.setFilterByStatus(24));
			currentModule = MODULE_DOWNLOADED;
			break;
		case 1:
			mDownloadManager.setQuery(mBaseQuery
					.setFilterByStatus(-25));
			currentModule = MODULE_DOWNLOADING;
			break;
		}
	}

	private boolean isPausedForWifi(Cursor cursor) {
		int reason = cursor.getInt(mReasonColumndId);
		return reason == DownloadManager.PAUSED_QUEUED_FOR_WIFI;
	}

	private void playCurrentDownload(Cursor cursor) {
		String filename = cursor.getString(mLocalFileNameColumnId);
		Toast.makeText(mContext, "Playing " + filename, Toast.LENGTH_SHORT)
				.show();
	}
}
