/*
 * Shows a fixed array of suggested keywords as a list of text rows, one row per array entry.
 */
package com.ku6.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ku6.client.ui.R;

/**
 * 搜索联想词列表。
 */
public class SearchKeywordAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Stored as given and must be non-null, since getCount reads its length.
     */
    private final String[] mKeywords;

    public SearchKeywordAdapter(Context context, String[] keywords) {
        mContext = context;
        mKeywords = keywords;
    }

    @Override
    public int getCount() {
        return mKeywords.length;
    }

    @Override
    public Object getItem(int position) {
        return mKeywords[position];
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A row is inflated only when no recycled view is passed in; a reused row just gets
            // new text.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.client_search_keyword_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.search_keyword_text)).setText(mKeywords[position]);
        return convertView;
    }
}
