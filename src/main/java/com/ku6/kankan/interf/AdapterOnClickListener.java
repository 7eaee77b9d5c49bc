/*
 * Callback an adapter calls for a row click, with a partition type and content id, or for a click
 * on a view inside a row, by position.
 */
package com.ku6.kankan.interf;

import android.view.View;

/**
 * 列表项点击监听
 */
public interface AdapterOnClickListener {
    void onClick(View view, String partitionType, String contentId);

    void onItemSubViewClick(View view, int position);
}
