/*
 * Fills the waiting holder's two fields with views found by id in the given source, and sets both
 * back to null on unbind.
 */
package com.ku6.kankan.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ku6.kankan.R;

public class UploadingPageRvAdapter$needWaitViewHolder$$ViewBinder<T extends UploadingPageRvAdapter.needWaitViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // It uses the same two ids as the loading holder because both holders inflate one shared
        // layout, so any id change must be made there too.
        view = finder.findRequiredView(source, R.id.rv_loading, "field 'rvLoading'");
        target.rvLoading = finder.castView(view, R.id.rv_loading, "field 'rvLoading'");
        view = finder.findRequiredView(source, R.id.cv_loading, "field 'cvLoading'");
        target.cvLoading = finder.castView(view, R.id.cv_loading, "field 'cvLoading'");
    }

    @Override public void unbind(T target) {
        target.rvLoading = null;
        target.cvLoading = null;
    }
}
