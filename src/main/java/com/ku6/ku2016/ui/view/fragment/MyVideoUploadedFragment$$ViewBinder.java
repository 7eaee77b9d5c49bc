/*
 * Fills the four widget fields of a MyVideoUploadedFragment from a view tree and clears them
 * again. bind looks up each id in source and casts the view to the field type. unbind nulls the
 * same four fields, which is the state the fragment's late network callbacks check for.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;

public class MyVideoUploadedFragment$$ViewBinder<T extends com.ku6.ku2016.ui.view.fragment.MyVideoUploadedFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * The list field rvVideo is bound to the rv_videocomment id. Every lookup is required, so a
     * layout lacking any of the four ids makes binding fail with the quoted field name.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_videocomment, "field 'rvVideo'");
        target.rvVideo = (RecyclerView) finder.castView(view, R.id.rv_videocomment, "field 'rvVideo'");
        view = finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
        target.swipeFreshLayout = (FixSwipeRefreshLayout) finder.castView(view, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
        view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
        target.pbLoading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
        view = finder.findRequiredView(source, R.id.rl_upload, "field 'rlUpload'");
        target.rlUpload = (RelativeLayout) finder.castView(view, R.id.rl_upload, "field 'rlUpload'");
    }

    @Override public void unbind(T target) {
        target.rvVideo = null;
        target.swipeFreshLayout = null;
        target.pbLoading = null;
        target.rlUpload = null;
    }
}
