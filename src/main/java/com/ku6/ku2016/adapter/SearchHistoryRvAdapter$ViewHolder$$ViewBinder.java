/*
 * Binds the three search-history row views into a SearchHistoryRvAdapter.ViewHolder for
 * ButterKnife.bind and nulls them in unbind. findRequiredView and castView throw, naming the
 * quoted field, if an id is absent or its view has another type.
 */
package com.ku6.ku2016.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

public class SearchHistoryRvAdapter$ViewHolder$$ViewBinder<T extends SearchHistoryRvAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_search_history, "field 'ivSearchHistory'");
    target.ivSearchHistory = finder.castView(view, R.id.iv_search_history, "field 'ivSearchHistory'");
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'");
    target.tvTittle = finder.castView(view, R.id.tv_tittle, "field 'tvTittle'");
    view = finder.findRequiredView(source, R.id.cv_categroy_item, "field 'cvCategroyItem'");
    target.cvCategroyItem = finder.castView(view, R.id.cv_categroy_item, "field 'cvCategroyItem'");
  }

  /**
   * Clears each bound reference so the holder stops holding the row's views.
   */
  @Override public void unbind(T target) {
    target.ivSearchHistory = null;
    target.tvTittle = null;
    target.cvCategroyItem = null;
  }
}
