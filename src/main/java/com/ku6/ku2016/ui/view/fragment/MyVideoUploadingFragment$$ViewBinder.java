/*
 * Fills the fragment's four view fields from the inflated layout and clears them again. bind looks
 * up each id through the finder, casts it to the field's type and assigns it, with the quoted
 * field name used in the finder's error text. unbind sets the same four fields to null, so any
 * fragment code that runs after unbind sees null views.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;

public class MyVideoUploadingFragment$$ViewBinder<T extends MyVideoUploadingFragment>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {

        View view;
        // findRequiredView is used for every id, so a layout lacking one of these ids fails during
        // bind instead of leaving a null field.
        view = (View) finder.findRequiredView(source, R.id.rv_videocomment, "field 'rvVideo'");
        target.rvVideo = (RecyclerView) finder.castView(view, R.id.rv_videocomment, "field 'rvVideo'");

        view = (View) finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
        target.swipeFreshLayout = (FixSwipeRefreshLayout) finder.castView(view, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");

        view = (View) finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
        target.pbLoading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'pbLoading'");

        view = (View) finder.findRequiredView(source, R.id.rl_upload, "field 'rlUpload'");
        target.rlUpload = (RelativeLayout) finder.castView(view, R.id.rl_upload, "field 'rlUpload'");

    }

    @Override
    public void unbind(T target) {
        target.rvVideo = null;
        target.swipeFreshLayout = null;
        target.pbLoading = null;
        target.rlUpload = null;
    }
}
