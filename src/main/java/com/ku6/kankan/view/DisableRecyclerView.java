/*
 * Adds no behaviour of its own. Each constructor forwards straight to DisableMoveRecyclerView, so
 * all scroll-disabling logic lives in that superclass, and the view can be built in code or
 * inflated from XML.
 */
package com.ku6.kankan.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * 频道和关注页的视频列表; setEnableScroll(false) 时不响应拖动 (见 DisableMoveRecyclerView)
 */
public class DisableRecyclerView extends DisableMoveRecyclerView {

    public DisableRecyclerView(Context context) {
        super(context);
    }

    public DisableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DisableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
