/*
 * List adapter that shows one full-width image per row, taken from the integer resource ids in the
 * list; rows reuse convertView and only swap the image.
 */
package com.ku6.ku2016.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 弹出列表的每一行显示一张图片，列表中是图片的资源 id。
 */
public class GroupAdapter extends BaseAdapter {
    private final Context mContext;
    private final List<Integer> mGroups;

    public GroupAdapter(Context context, List<Integer> groups) {
        mContext = context;
        mGroups = groups;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows; getItem and getView index the list directly.
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return mGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because this adapter only ever creates ImageViews for its rows.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Adjusting view bounds with a wrap-content height lets each row follow the image's
            // aspect ratio at full width.
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        imageView.setImageResource(mGroups.get(position));
        return imageView;
    }
}
