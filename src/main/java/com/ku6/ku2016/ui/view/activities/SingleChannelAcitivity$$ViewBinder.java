/*
 * Connects the channel activity's bound fields to views in its layout, and sends clicks on the
 * back button to the activity's onClick. bind looks up each view by id and casts it to the field's
 * type. A missing required view fails with a message that names the field. unbind clears the same
 * six fields, so the activity stops referring to those views.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class SingleChannelAcitivity$$ViewBinder<T extends com.ku6.ku2016.ui.view.activities.SingleChannelAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_back, "field 'categoryBack' and method 'onClick'");
    target.categoryBack = finder.castView(view, R.id.category_back, "field 'categoryBack'");
    // The debouncing listener drops repeat clicks that arrive before the first one has been
    // handled, so one burst of taps runs the back action once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.videodetail_title, "field 'videodetailTitle'");
    target.videodetailTitle = finder.castView(view, R.id.videodetail_title, "field 'videodetailTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub'");
    target.tvSub = finder.castView(view, R.id.tv_sub, "field 'tvSub'");
    view = finder.findRequiredView(source, R.id.rv_video, "field 'rvVideo'");
    target.rvVideo = finder.castView(view, R.id.rv_video, "field 'rvVideo'");
    view = finder.findRequiredView(source, R.id.tv_nocollect, "field 'tvNocollect'");
    target.tvNocollect = finder.castView(view, R.id.tv_nocollect, "field 'tvNocollect'");
    view = finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_fresh_layout, "field 'mSwipeRefreshLayout'");
  }

  /**
   * Only the fields are cleared; the click listener set in bind stays attached to the back view
   * itself.
   */
  @Override public void unbind(T target) {
    target.categoryBack = null;
    target.videodetailTitle = null;
    target.tvSub = null;
    target.rvVideo = null;
    target.tvNocollect = null;
    target.mSwipeRefreshLayout = null;
  }
}
