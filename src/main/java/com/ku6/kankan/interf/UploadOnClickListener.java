/*
 * Like AdapterOnClickListener, but it passes the row's data object and adds an item click with
 * selection state and a long click, so lists can support multi-select.
 */
package com.ku6.kankan.interf;

import android.view.View;

/**
 * 列表项点击监听, 带回所点的数据
 */
public interface UploadOnClickListener {
    void onClick(View view, String partitionType, Object data);

    void onItemClick(View view, int position, boolean isSelected, Object data);

    void onItemLongClick(View view, int position, Object data);

    void onItemSubViewClick(View view, int position);
}
