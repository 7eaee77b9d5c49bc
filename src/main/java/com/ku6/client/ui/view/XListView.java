/*
 * Extends the library XListView with a header inflated from this app's layout. It is added in the
 * constructor, so it always sits at row 0, and setPullRefreshEnable only shows or hides the hint
 * inside it.
 */
package com.ku6.client.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.ku6.client.ui.R;

/**
 * 带"下拉刷新"头部的 XListView：头部总是列表的第 0 行，setPullRefreshEnable 决定是否显示其内容。
 */
public class XListView extends com.ku6.ku2016.widget.XListView {
    private View mHeaderContent;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View header = LayoutInflater.from(context).inflate(R.layout.client_xlistview_header, this, false);
        mHeaderContent = header.findViewById(R.id.xlistview_header_hint);
        // The header is added as a row that cannot be selected, and this happens before any
        // adapter is set.
        addHeaderView(header, null, false);
    }

    public void setPullRefreshEnable(boolean enable) {
        // Only the hint is hidden; the header row itself stays in the list.
        mHeaderContent.setVisibility(enable ? VISIBLE : GONE);
    }
}
