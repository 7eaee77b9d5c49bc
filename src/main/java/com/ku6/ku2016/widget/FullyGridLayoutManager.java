package com.ku6.ku2016.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid that shows all of its rows when the RecyclerView's height is wrap_content (for example
 * inside a scrolling parent). Support library 25's auto-measure lays out every row in that case,
 * and it is switched on here explicitly.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        setAutoMeasureEnabled(true);
    }
}
