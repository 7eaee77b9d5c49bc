/*
 * Binds rows of a download cursor into list items that show title, size, progress, duration,
 * status and a thumbnail, with one action button per row whose label and effect depend on the
 * download's status. Column indexes are looked up by name when swapCursor installs a cursor, and
 * bindView and its helpers read them from fields. Button clicks go to the shared DownloadManager:
 * pause, resume after network checks in downloadNetState, removal after a confirmation dialog, or
 * restart. Thumbnails come from AsyncImageLoader, shown from cache at once or filled in later by a
 * callback that finds the view by its tag.
 */
package com.ku6.client.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.client.downloader.DownloadManager;
import com.ku6.client.net.AsyncImageLoader;
import com.ku6.client.tools.Ku6Log;
import com.ku6.client.ui.BasePage;
import com.ku6.client.ui.R;

import java.util.Formatter;

public class DownloadAdapter extends CursorAdapter {

	private Formatter timeFormatter;

	private final Context mContext;

	private ListView mListView;

	private DownloadManager mDownloadManager;

	/**
	 * Column indexes in DownloadManager UI model. Fixed when cursor or columns
	 * change.
	 */
	private int mTitleColumnId;
	public int mDescriptionColumnId;
	private int mStatusColumnId;
	private int mReasonColumnId;
	private int mCurrentBytesColumnId;
	public int mTotalBytesColumnId;
	public int mDateColumnId;
	private int mIdColumnId;
	public int mFileNameColumnId;

	private int mTotalTimeColumnId;

	/**
	 * Holds the index of the current_progress column; bindView reads that value as hundredths of a
	 * percent.
	 */
	private int mCurrentProgress;

	private int mVideoImageColumnId;

	private Resources mResources;

	public DownloadAdapter(Context context, Cursor c, ListView listView) {
		super(context, c, false);
		mContext = context;
		mListView = listView;
		mDownloadManager = DownloadManager.getInst(context);

		// Every index stays -1 until findColumns runs from swapCursor; the cursor passed to super
		// does not set them, so a cursor must be installed through swapCursor before rows are
		// bound.
		mTitleColumnId = -1;
		mDescriptionColumnId = -1;
		mStatusColumnId = -1;
		mReasonColumnId = -1;
		mCurrentBytesColumnId = -1;
		mTotalBytesColumnId = -1;
		mDateColumnId = -1;
		mIdColumnId = -1;
		mFileNameColumnId = -1;
		mTotalTimeColumnId = -1;
		mCurrentProgress = -1;
		mVideoImageColumnId = -1;

		mResources = mContext.getResources();
	}

	private String getTimeString() {
		// Treats total_time as seconds: 3725 gives hour 1, remainder 125, minute 2, seconds 5,
		// shown as 01:02:05; 125 gives 02:05 with no hour field. mCursor is already on the row
		// being bound.
		long totaltime = mCursor.getLong(mTotalTimeColumnId);
		long hour = totaltime / 3600;
		totaltime = totaltime - hour * 3600;
		long minute = totaltime / 60;
		totaltime = totaltime - minute * 60;
		timeFormatter = new Formatter();
		if (hour > 0) {
			return timeFormatter.format("%02d:%02d:%02d", hour, minute,
					totaltime).toString();
		} else {
			return timeFormatter.format("%02d:%02d", minute, totaltime)
					.toString();
		}
	}

	private String getSizeText(int columnid) {
		final long actualSize = mCursor.getLong(columnid);
		String sizeText = "";
		// A negative stored size yields an empty string instead of a formatted size.
		if (actualSize >= 0) {
			sizeText = android.text.format.Formatter.formatFileSize(mContext, actualSize);
		}
		return sizeText;
	}

	/**
	 * Pending and running share one label, a pause queued for Wi-Fi gets its own, and any
	 * unrecognised status falls back to the paused label.
	 */
	private int getStatusStringId() {
		// status codes as stored in the download table
		switch (mCursor.getInt(mStatusColumnId)) {
		case DownloadManager.STATUS_PENDING:
		case DownloadManager.STATUS_RUNNING:
			return R.string.download_running;
		case DownloadManager.STATUS_PAUSED:
			int reason = mCursor.getInt(mReasonColumnId);
			switch (reason) {
			case DownloadManager.PAUSED_QUEUED_FOR_WIFI:
				return R.string.download_queued;
			default:
				return R.string.download_paused;
			}
		case DownloadManager.STATUS_SUCCESSFUL:
			return R.string.download_success;
		case DownloadManager.STATUS_WATCHED:
			return R.string.download_watched;
		case DownloadManager.STATUS_FAILED:
			return R.string.download_error;
		default:
			return R.string.download_paused;
		}
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		Ku6Log.d("@@@@@@", "newView");
		// With a null root, layout_ attributes on the item's root element are not applied.
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.download_list_item, null);
		return view;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		Ku6Log.d("@@@@@@",
				"bindView " + cursor.getPosition() + ", posion: ");
		/** 标题 */
		TextView title = (TextView) view.findViewById(R.id.listview_title);
		/** 总长度 */
		TextView countLenght = (TextView) view
				.findViewById(R.id.listview_countlenght);
		/** 已下载长度 */
		TextView downloadedLenght = (TextView) view
				.findViewById(R.id.listview_downloadlenght);
		/** 下载完成状态 */
		TextView completeText = (TextView) view
				.findViewById(R.id.listview_download_complete);
		TextView timeText = (TextView) view.findViewById(R.id.listview_time);
		TextView stateBtn = (TextView) view
				.findViewById(R.id.listview_download_state_btn);
		TextView stateIconBtn = (TextView) view
				.findViewById(R.id.listview_download_state);

		/** 演示图片 */
		ImageView image = (ImageView) view.findViewById(R.id.listview_image);
		// id and status are captured by the click listener, so a click acts on the state from this
		// bind.
		final long id = cursor.getInt(mIdColumnId);

		final int status = cursor.getInt(mStatusColumnId);
		// Reset on every bind because a recycled view keeps what its previous row set, such as a
		// hidden progress text or a hollow dot.
		downloadedLenght.setVisibility(View.VISIBLE);
		stateIconBtn.setText("●");
		switch (status) {
		case DownloadManager.STATUS_PENDING:
		case DownloadManager.STATUS_RUNNING:
			stateBtn.setText("暂停");
			stateBtn.setBackgroundColor(Color.parseColor("#808080"));
			stateIconBtn.setTextColor(Color.parseColor("#6dcc3d"));
			break;
		case DownloadManager.STATUS_PAUSED:
			stateBtn.setText("继续");
			stateIconBtn.setTextColor(Color.parseColor("#ffd400"));
			stateBtn.setBackgroundColor(Color.parseColor("#5Fb337"));
			break;
		case DownloadManager.STATUS_WATCHED:
			// Watched rows switch to a hollow dot, then fall through to share the successful rows'
			// styling and delete button.
			stateIconBtn.setText("○");
		case DownloadManager.STATUS_SUCCESSFUL:
			stateBtn.setText("删除");
			stateIconBtn.setTextColor(Color.parseColor("#2a8dfc"));
			stateBtn.setBackgroundColor(Color.parseColor("#808080"));
			downloadedLenght.setVisibility((View.INVISIBLE));
			break;
		case DownloadManager.STATUS_FAILED:
			stateBtn.setText("重试");
			stateIconBtn.setTextColor(Color.parseColor("#f86b34"));
			stateBtn.setBackgroundColor(Color.parseColor("#5Fb337"));
			break;
		}
		Ku6Log.i(
				"zsnn",
				"///////////" + cursor.getString(mTitleColumnId) + "--"
						+ cursor.getInt(mStatusColumnId));

		stateBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Running or pending pauses, paused resumes through downloadNetState, finished
				// rows remove only after the dialog is confirmed, and failed rows restart.
				switch (status) {
				case DownloadManager.STATUS_PENDING:
				case DownloadManager.STATUS_RUNNING:
					mDownloadManager.pauseDownload(id);
					break;
				case DownloadManager.STATUS_PAUSED:
					downloadNetState(id);
					break;
				case DownloadManager.STATUS_SUCCESSFUL:
				case DownloadManager.STATUS_WATCHED:
					AlertDialog.Builder alert = new AlertDialog.Builder(
							mContext);
					alert.setTitle("提示");
					alert.setMessage("是否确认删除？");
					alert.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});
					alert.setPositiveButton("确认",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									mDownloadManager.removeDownload(id);

								}
							});
					alert.show();
					break;
				case DownloadManager.STATUS_FAILED:
					mDownloadManager.restartDownload(id);
					break;
				}
			}
		});

		title.setText(cursor.getString(mTitleColumnId));
		countLenght.setText(getSizeText(mTotalBytesColumnId));
		// Progress is stored in hundredths of a percent: 4567 becomes 45.67%.
		downloadedLenght.setText(String.format("%.2f%%",
				(float) mCursor.getInt(mCurrentProgress) / 100));
		completeText.setText(mResources.getString(getStatusStringId()));
		timeText.setText(getTimeString());

		String url = "http://" + cursor.getString(mVideoImageColumnId);
		image.setTag(url);
		Drawable cacheImage = null;
		if (url != null && !url.equals("")) {
			// The loader returns a cached drawable or null; on null the placeholder below shows,
			// and the callback later looks up the ImageView whose tag equals its tag (the url also
			// passed as the second argument), doing nothing if no view matches.
			cacheImage = AsyncImageLoader.getInstance().loadDrawable(url, url,
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl, Object tag) {
							// 获取对应的图片ID，找到对应的图片
							ImageView imageViewByTag = (ImageView) mListView
									.findViewWithTag(tag);
							// A null drawable gets the same placeholder as a cache miss.
							if (imageViewByTag != null) {
								if (imageDrawable != null) {
									imageViewByTag
											.setBackgroundDrawable(imageDrawable);
									imageViewByTag.setImageDrawable(null);
								} else {
									imageViewByTag.setBackgroundColor(Color
											.parseColor("#CBD8C7"));
									imageViewByTag
											.setImageResource(R.drawable.listview_default_bg);
								}
							}
						}
					});
			if (cacheImage != null) {
				image.setBackgroundDrawable(cacheImage);
				image.setImageDrawable(null);
			} else {
				image.setBackgroundColor(Color.parseColor("#CBD8C7"));
				image.setImageResource(R.drawable.listview_default_bg);
			}
		}

	}

	@Override
	public Cursor swapCursor(Cursor cursor) {
		// Indexes are refreshed before the super call so they match the new cursor when rows are
		// rebound; a null cursor keeps the old indexes.
		findColumns(cursor);
		return super.swapCursor(cursor);
	}

	/**
	 * Resumes only when the network allows: no connection marks the page offline, and with the
	 * Wi-Fi-only setting on, a non-Wi-Fi connection shows a toast instead. mContext must be a
	 * BasePage or the cast throws.
	 */
	public void downloadNetState(Long id) {
		if (!((BasePage) mContext).checkNetWork()) {
			((BasePage) mContext).setNetWork(false);
		} else if (DownloadManager.getInst(mContext).isWifiOnly()) {
			if (((BasePage) mContext).isWifiConnect()) {
				mDownloadManager.resumeDownload(id);
			} else {
				Toast.makeText(mContext, "您设置了仅通过wifi上传下载",
						Toast.LENGTH_SHORT).show();
			}

		} else {
			mDownloadManager.resumeDownload(id);
		}
	}

	/**
	 * Stores the column indexes of important columns, so that we can use them
	 * later to access the cursor.
	 */
	private void findColumns(Cursor cursor) {
		if (cursor != null) {
			// getColumnIndexOrThrow throws IllegalArgumentException if any named column is
			// missing, so the cursor must expose all of them.
			mIdColumnId = cursor.getColumnIndexOrThrow("_id");
			mTitleColumnId = cursor.getColumnIndexOrThrow("title");
			mDescriptionColumnId = cursor
					.getColumnIndexOrThrow("description");
			mStatusColumnId = cursor.getColumnIndexOrThrow("status");
			mReasonColumnId = cursor.getColumnIndexOrThrow("reason");
			mTotalBytesColumnId = cursor
					.getColumnIndexOrThrow("total_size");
			mCurrentProgress = cursor
					.getColumnIndexOrThrow("current_progress");
			mCurrentBytesColumnId = cursor
					.getColumnIndexOrThrow("bytes_so_far");
			mDateColumnId = cursor
					.getColumnIndexOrThrow("last_modified_timestamp");
			mFileNameColumnId = cursor
					.getColumnIndexOrThrow("local_filename");
			mTotalTimeColumnId = cursor
					.getColumnIndexOrThrow("total_time");
			mVideoImageColumnId = cursor
					.getColumnIndexOrThrow("video_image_url");
		}
	}

}
