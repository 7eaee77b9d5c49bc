/*
 * Wires the three ButterKnife-annotated fields of SearchHistoryRvAdapter.ViewHolder: bind looks up
 * each view by id as required and casts it to the field's type, and unbind sets them back to null.
 */
package com.ku6.kankan.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ku6.kankan.R;

public class SearchHistoryRvAdapter$ViewHolder$$ViewBinder<T extends SearchHistoryRvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given field description if the id is missing from the source
   * view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_search_history, "field 'ivSearchHistory'");
    target.ivSearchHistory = finder.castView(view, R.id.iv_search_history, "field 'ivSearchHistory'");
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'");
    target.tvTittle = finder.castView(view, R.id.tv_tittle, "field 'tvTittle'");
    view = finder.findRequiredView(source, R.id.cv_categroy_item, "field 'cvCategroyItem'");
    target.cvCategroyItem = finder.castView(view, R.id.cv_categroy_item, "field 'cvCategroyItem'");
  }

  /**
   * Clearing the references stops the holder from keeping the views alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.ivSearchHistory = null;
    target.tvTittle = null;
    target.cvCategroyItem = null;
  }
}
