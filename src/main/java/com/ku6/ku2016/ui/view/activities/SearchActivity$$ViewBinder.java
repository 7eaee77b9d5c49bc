/*
 * Binds the five views SearchActivity declares into its fields after its layout is set, and routes
 * clicks on the cancel text and the clear-input icon to the activity's onClick. unbind nulls the
 * same five fields.
 */
package com.ku6.ku2016.ui.view.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    // Clicks arriving while an earlier one is still being handled are dropped, and both listeners
    // pass the clicked view so onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_searchpage, "field 'rlSearchpage'");
    target.rlSearchpage = finder.castView(view, R.id.rl_searchpage, "field 'rlSearchpage'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.iv_cancel_content, "field 'ivCancelContent' and method 'onClick'");
    target.ivCancelContent = finder.castView(view, R.id.iv_cancel_content, "field 'ivCancelContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
  }

  /**
   * The click listeners remain set on the views themselves, since only the activity's references
   * are cleared.
   */
  @Override public void unbind(T target) {
    target.cancel = null;
    target.rlSearchpage = null;
    target.edtSearch = null;
    target.ivCancelContent = null;
    target.llSearch = null;
  }
}
