/*
 * Fills a grid with user entries from the public data list, showing nickname, follower count and
 * an avatar. Callers fill or clear data directly, and getView reads it by position. Rows reuse
 * their views through a holder kept in the view's tag. Avatars load through AsyncImageLoader and
 * are matched back to their view by a position tag on the image.
 */
package com.ku6.client.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.client.entity.UserInfoEntity;
import com.ku6.client.net.AsyncImageLoader;
import com.ku6.client.ui.R;

import java.util.ArrayList;

public class UserListAdapter extends BaseAdapter {
	public ArrayList<UserInfoEntity> data = new ArrayList<UserInfoEntity>();
	private Context context;
	private GridView gridView;

	public UserListAdapter(Context context, GridView gridView) {
		super();
		this.context = context;
		this.gridView = gridView;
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
		// A recycled view brings its holder in the tag, so findViewById runs only when a new row
		// is inflated.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shoot_item, null);
			holder.image = (ImageView) convertView
					.findViewById(R.id.shoot_image);
			holder.nikName = (TextView) convertView
					.findViewById(R.id.shoot_nickname);
			holder.fansNum = (TextView) convertView
					.findViewById(R.id.shoot_fansnum);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nikName.setText(data.get(position).getNick());
		holder.fansNum.setText(data.get(position).getFollowers());
		// The position tag lets the callback find this image in the grid; once the view is rebound
		// to another position the lookup misses and nothing is drawn.
		holder.image.setTag(position);
		Drawable cacheImage = AsyncImageLoader.getInstance().loadDrawable(
				data.get(position).getIcon(), position, new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl, Object tag) {
						ImageView imageViewByTag = (ImageView) gridView
								.findViewWithTag(tag);
						if (imageViewByTag != null) {
							if (imageDrawable != null) {
								imageViewByTag
										.setBackgroundDrawable(imageDrawable);
							} else {
								imageViewByTag
										.setBackgroundResource(R.drawable.shoot_user_bg);
							}
						}
					}
				});
		// A cached drawable shows at once; otherwise the default background stays until the
		// callback replaces it.
		if (cacheImage != null) {
			holder.image.setBackgroundDrawable(cacheImage);
		} else {
			holder.image.setBackgroundResource(R.drawable.shoot_user_bg);
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		TextView nikName;
		TextView fansNum;
	}
}
