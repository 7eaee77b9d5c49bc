/*
 * Callback for taps in a list: a plain click with text and a data object, a tap on an item, a tap
 * on a sub-view inside an item, and a long press on an item with an extra object.
 */
package com.ku6.ku2016.interf;

import android.view.View;

public interface UploadOnClickListener {
    public void onClick(View view, String text, Object data);
    /**
     * 点击进入视频详情页面处理接口
     */
    public void onItemClick(View view, int position);
    /** 点击item中子view时的处理接口  */
    public void onItemSubViewClick(View view, int position);
    /**
     * 长按进入视频处理接口
     */
    public void onItemLongClick(View view, int position, Object obj);
}
