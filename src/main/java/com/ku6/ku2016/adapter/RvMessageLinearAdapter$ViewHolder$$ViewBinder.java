/*
 * Copies the five message-row views out of an inflated row into a
 * RvMessageLinearAdapter.ViewHolder when ButterKnife.bind runs on that holder, and clears them
 * again in unbind. Each lookup uses findRequiredView, so a row layout lacking one of these ids
 * fails at bind time, and the quoted field name appears in the error. castView fails the same way
 * if the view found is not of the field's type.
 */
package com.ku6.ku2016.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

public class RvMessageLinearAdapter$ViewHolder$$ViewBinder<T extends RvMessageLinearAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_notread, "field 'ivNotread'");
    target.ivNotread = finder.castView(view, R.id.iv_notread, "field 'ivNotread'");
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'");
    target.tvTittle = finder.castView(view, R.id.tv_tittle, "field 'tvTittle'");
    view = finder.findRequiredView(source, R.id.iv_time, "field 'ivTime'");
    target.ivTime = finder.castView(view, R.id.iv_time, "field 'ivTime'");
    view = finder.findRequiredView(source, R.id.tv_messagetime, "field 'tvMessagetime'");
    target.tvMessagetime = finder.castView(view, R.id.tv_messagetime, "field 'tvMessagetime'");
    view = finder.findRequiredView(source, R.id.ac_fragment_re_card_view, "field 'acFragmentReCardView'");
    target.acFragmentReCardView = finder.castView(view, R.id.ac_fragment_re_card_view, "field 'acFragmentReCardView'");
  }

  /**
   * Drops every bound reference so the holder no longer keeps the row's views reachable.
   */
  @Override public void unbind(T target) {
    target.ivNotread = null;
    target.tvTittle = null;
    target.ivTime = null;
    target.tvMessagetime = null;
    target.acFragmentReCardView = null;
  }
}
