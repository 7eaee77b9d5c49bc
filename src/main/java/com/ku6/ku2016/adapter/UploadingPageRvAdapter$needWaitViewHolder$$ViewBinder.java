/*
 * Fills needWaitViewHolder's two fields from the same two view ids the loading row uses, both
 * required. unbind sets both to null.
 */
package com.ku6.ku2016.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

public class UploadingPageRvAdapter$needWaitViewHolder$$ViewBinder<T extends UploadingPageRvAdapter.needWaitViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Finds each view by id and casts it to the field's type.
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
