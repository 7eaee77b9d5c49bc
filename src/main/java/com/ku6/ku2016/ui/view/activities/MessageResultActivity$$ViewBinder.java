/*
 * Binds MessageResultActivity's six views from its layout and routes a tap on the back view to the
 * activity's onClick, which sets result 100 and finishes. bind fetches each required id through
 * the Finder and casts it to the field's type. unbind nulls the same six fields, so a field added
 * to one method must be added to the other.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class MessageResultActivity$$ViewBinder<T extends MessageResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.category_back, "field 'categoryBack' and method 'onClick'");
    target.categoryBack = (ImageView) finder.castView(view, R.id.category_back, "field 'categoryBack'");
    // Debouncing drops a repeated tap that arrives before the first has been handled, so the
    // result is set and finish is called once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.videodetail_title, "field 'videodetailTitle'");
    target.videodetailTitle = (TextView) finder.castView(view, R.id.videodetail_title, "field 'videodetailTitle'");
    view = (View) finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub'");
    target.tvSub = (TextView) finder.castView(view, R.id.tv_sub, "field 'tvSub'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_message, "field 'tvMessage'");
    target.tvMessage = (TextView) finder.castView(view, R.id.tv_message, "field 'tvMessage'");
    view = (View) finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
  }

  @Override public void unbind(T target) {
    target.categoryBack = null;
    target.videodetailTitle = null;
    target.tvSub = null;
    target.tvTime = null;
    target.tvMessage = null;
    target.pbLoading = null;
  }
}
