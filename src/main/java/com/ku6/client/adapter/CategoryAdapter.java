/*
 * Shows CategoryEntity captions as a list, one inflated row per item, reusing recycled rows.
 */
package com.ku6.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ku6.client.entity.CategoryEntity;
import com.ku6.client.ui.R;

import java.util.ArrayList;

/**
 * 分类列表，每行显示分类名。
 */
public class CategoryAdapter extends BaseAdapter {
    /**
     * Callers fill this list directly; getView reads it on every call, so changes appear after
     * notifyDataSetChanged.
     */
    public ArrayList<CategoryEntity> data = new ArrayList<CategoryEntity>();
    private final Context mContext;

    public CategoryAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an item's id shifts when earlier items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but attach false gives the row the parent's layout params
            // and leaves attaching to the list.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.client_category_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.category_item_name);
        name.setText(data.get(position).getCaption());
        return convertView;
    }
}
