/*
 * Connects the fragment's three view fields to views in its layout for ButterKnife. bind looks up
 * each required view by id in the source and casts it to the field's type. unbind clears the same
 * fields. The fragment drives these calls through ButterKnife.bind and ButterKnife.unbind.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

public class VideoDetailTroInfoFragment$$ViewBinder<T extends VideoDetailTroInfoFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text names the field in the error ButterKnife raises when the id is missing
        // or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.rv_fragment_video_introinfo, "field 'rvFragmentVideoIntroinfo'");
        target.rvFragmentVideoIntroinfo = finder.castView(view, R.id.rv_fragment_video_introinfo, "field 'rvFragmentVideoIntroinfo'");
        view = finder.findRequiredView(source, R.id.pb_loading, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.pb_loading, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
        target.swipeFreshLayout = finder.castView(view, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
    }

    /**
     * Called from the fragment's onDestroyView. Afterwards these fields are null, so callbacks
     * that arrive later must check them before use.
     */
    @Override public void unbind(T target) {
        target.rvFragmentVideoIntroinfo = null;
        target.progressBar = null;
        target.swipeFreshLayout = null;
    }
}
