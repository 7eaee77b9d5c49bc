/*
 * Fills a list with videos from the public data list, placing an ad banner at every fifth position
 * instead of the video there. Each video row shows its thumbnail, duration, title, author and view
 * count, and its download button builds a DownloadManager request from the entry and enqueues it.
 * Rows reuse views through a holder kept in the view's tag, and thumbnails load through
 * AsyncImageLoader, matched back to their view by a position tag.
 */
package com.ku6.client.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorletec.LorletecBannerAd;
import com.ku6.client.downloader.DownloadManager;
import com.ku6.client.entity.VideoEntity;
import com.ku6.client.net.AsyncImageLoader;
import com.ku6.client.tools.IUtil;
import com.ku6.client.ui.R;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends BaseAdapter {
	public List<VideoEntity> data = new ArrayList<VideoEntity>();
	private Context mContext;
	private ListView mListView;
	private DownloadManager downloadManager;

	public VideoListAdapter(Context context, ListView listView) {
		this.mContext = context;
		this.mListView = listView;
		downloadManager = DownloadManager.getInst(this.mContext);
	}

	public void clear() {
		data.clear();
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.video_listview_item, null);
			holder.listview_item_layout = (LinearLayout) convertView
					.findViewById(R.id.listview_item_layout);

			holder.layoutAdvertisement = (ViewGroup) convertView
					.findViewById(R.id.layoutAdvertisement);
			// Initial state only; each bind below sets both layouts again, since a recycled view
			// may come from either an ad row or a video row.
			holder.listview_item_layout.setVisibility(View.VISIBLE);
			holder.layoutAdvertisement.setVisibility(View.GONE);

			holder.image = (ImageView) convertView
					.findViewById(R.id.listview_image);
			holder.time = (TextView) convertView.findViewById(R.id.listview_time);
			holder.title = (TextView) convertView.findViewById(R.id.listview_title);
			holder.normalStyle = (RelativeLayout) convertView
					.findViewById(R.id.listview_bottom_normal);
			holder.downloadStyle = (RelativeLayout) convertView
					.findViewById(R.id.listview_bottom_downloading);
			holder.normalStyle.setVisibility(View.VISIBLE);
			holder.downloadStyle.setVisibility(View.GONE);
			holder.author = (TextView) convertView
					.findViewById(R.id.listview_author);
			holder.download = (TextView) convertView
					.findViewById(R.id.listview_download);
			holder.playNum = (TextView) convertView
					.findViewById(R.id.listview_playnum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Positions 0, 5, 10 and so on show a banner; the entries in data at those positions are
		// not displayed.
		if (position == 0 || position % 5 == 0) {
			holder.layoutAdvertisement.setVisibility(View.VISIBLE);
			holder.listview_item_layout.setVisibility(View.GONE);
			// A new banner is attached to the ad container each time an ad row is bound.
			new LorletecBannerAd(holder.layoutAdvertisement, "YOUR_LORLETEC_AD_ID");

		} else {
			holder.layoutAdvertisement.setVisibility(View.GONE);
			holder.listview_item_layout.setVisibility(View.VISIBLE);

			String url = "http://" + data.get(position).getPicpath();
			holder.time.setText(IUtil.getTime(data.get(position).getVideotime()));
			holder.title.setText(data.get(position).getTitle());
			holder.author.setText(data.get(position).getNick());
			holder.playNum.setText(data.get(position).getViewed());
			// The listener captures position and reads data when clicked, so it uses the list
			// contents at click time.
			holder.download.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String url = "http://v.videosite.example/fetchwebm/"
							+ data.get(position).getVid() + ".m3u8";
					DownloadManager.Request request = new DownloadManager.Request(url);
					// The description joins nick, views, comments, likes and dislikes with colons,
					// e.g. nick:120:4:9:1; videotime must be a plain number or Long.parseLong
					// throws NumberFormatException.
					request.setTitle(data.get(position).getTitle())
							.setDescription(
									data.get(position).getNick()
											+ ":"
											+ data.get(position).getViewed()
											+ ":"
											+ data.get(position).getComments()
											+ ":" + data.get(position).getLiked()
											+ ":"
											+ data.get(position).getDisliked())
							.setTotalTime(
									Long.parseLong(data.get(position)
											.getVideotime()))
							.setVideoId(data.get(position).getVid())
							.setVideoImageUrl(data.get(position).getPicpath())
							.setUserId(data.get(position).getUserid());
					downloadManager.enqueue(request);

					Toast.makeText(mContext, "已添加到下载列表", Toast.LENGTH_SHORT)
							.show();

				}
			});
			// The callback finds this image in the list by its position tag; a view since rebound
			// to another position no longer matches and is left alone.
			holder.image.setTag(position);
			Drawable cacheImage = null;
			if (url != null && !url.equals("")) {
				cacheImage = AsyncImageLoader.getInstance().loadDrawable(url,
						position, new AsyncImageLoader.ImageCallback() {
							public void imageLoaded(Drawable imageDrawable,
									String imageUrl, Object tag) {
								// 获取对应的图片ID，找到对应的图片
								ImageView imageViewByTag = (ImageView) mListView
										.findViewWithTag(tag);
								if (imageViewByTag != null) {
									if (imageDrawable != null) {
										imageViewByTag
												.setBackgroundDrawable(imageDrawable);
										imageViewByTag.setImageDrawable(null);
									} else {
										imageViewByTag
												.setBackgroundColor(Color.parseColor("#CBD8C7"));
										imageViewByTag
												.setImageResource(R.drawable.listview_default_bg);
									}
								}
							}
						});
				// A cached image shows at once; otherwise the placeholder stays until the callback
				// sets the loaded drawable, or sets the placeholder again on null.
				if (cacheImage != null) {
					holder.image.setBackgroundDrawable(cacheImage);
					holder.image.setImageDrawable(null);
				} else {
					holder.image.setBackgroundColor(Color.parseColor("#CBD8C7"));
					holder.image.setImageResource(R.drawable.listview_default_bg);
				}
			}
		}
		return convertView;
	}

	/**
	 * Keeps a row's views so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		ImageView image;
		TextView time;
		TextView title;
		TextView downloadedLenght;
		TextView countLenght;
		TextView complete;
		TextView stateBtn;
		RelativeLayout normalStyle;
		RelativeLayout downloadStyle;
		TextView author;
		TextView download;
		TextView playNum;
		LinearLayout listview_item_layout;
		ViewGroup layoutAdvertisement;
	}
}
