/*
 * Connects the views of a MyCollectAcitivity layout to the activity's fields. bind looks up each
 * required id in the source through the Finder, casts the view to its field's type and stores it.
 * It also gives the back icon a debounced listener that forwards clicks to the activity's onClick.
 * unbind nulls the same six fields, so it belongs after bind, and the activity must not use those
 * views once it has run.
 */
package com.ku6.ku2016.ui.view.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;

public class MyCollectAcitivity$$ViewBinder<T extends MyCollectAcitivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder,final T target, Object source) {
        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string names the field and method so the failure says which binding broke.
        view = finder.findRequiredView(source, R.id.category_back, "field 'categoryBack' and method 'onClick'");
        target.categoryBack = finder.castView(view, R.id.category_back, "field 'categoryBack'");
        // The debouncing listener ignores clicks that arrive while an earlier one is still
        // pending, so a quick double tap on back reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.videodetail_title, "field 'videodetailTitle'");
        target.videodetailTitle = finder.castView(view, R.id.videodetail_title, "field 'videodetailTitle'");
        view = finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub'");
        target.tvSub = finder.castView(view, R.id.tv_sub, "field 'tvSub'");
        view = finder.findRequiredView(source, R.id.rv_video, "field 'rvVideo'");
        target.rvVideo = finder.castView(view, R.id.rv_video, "field 'rvVideo'");
        view = finder.findRequiredView(source, R.id.tv_nocollect, "field 'tvNocollect'");
        target.tvNocollect = finder.castView(view, R.id.tv_nocollect, "field 'tvNocollect'");
        view = finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
        target.swipeFreshLayout = finder.castView(view, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // Each field that bind sets is cleared here, so the activity keeps no views after
        // unbinding.
        target.categoryBack = null;
        target.videodetailTitle = null;
        target.tvSub = null;
        target.rvVideo = null;
        target.tvNocollect = null;
        target.swipeFreshLayout = null;
    }
}
