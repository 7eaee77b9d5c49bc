/*
 * Connects FollowersPageAcitivity's view fields to the inflated layout and routes back-arrow
 * clicks to its onClick. bind looks up each of the six views by id, casts it to the field's type
 * and assigns it. unbind clears the same six fields so the activity stops holding its views. bind
 * must run after the layout is set, since every lookup is required.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class FollowersPageAcitivity$$ViewBinder<T extends com.ku6.ku2016.ui.view.activities.FollowersPageAcitivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting this description, if the id is absent from source; every
    // other lookup below behaves the same way.
    view = finder.findRequiredView(source, com.ku6.client.ui.R.id.category_back, "field 'categoryBack' and method 'onClick'");
    target.categoryBack = finder.castView(view, com.ku6.client.ui.R.id.category_back, "field 'categoryBack'");
    // The debouncing listener drops rapid repeat taps before forwarding the view to the activity.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.ku6.client.ui.R.id.videodetail_title, "field 'videodetailTitle'");
    target.videodetailTitle = finder.castView(view, com.ku6.client.ui.R.id.videodetail_title, "field 'videodetailTitle'");
    view = finder.findRequiredView(source, com.ku6.client.ui.R.id.tv_sub, "field 'tvSub'");
    target.tvSub = finder.castView(view, com.ku6.client.ui.R.id.tv_sub, "field 'tvSub'");
    view = finder.findRequiredView(source, com.ku6.client.ui.R.id.rv_video, "field 'rvVideo'");
    target.rvVideo = finder.castView(view, com.ku6.client.ui.R.id.rv_video, "field 'rvVideo'");
    view = finder.findRequiredView(source, com.ku6.client.ui.R.id.tv_nocollect, "field 'tvNocollect'");
    target.tvNocollect = finder.castView(view, com.ku6.client.ui.R.id.tv_nocollect, "field 'tvNocollect'");
    view = finder.findRequiredView(source, com.ku6.client.ui.R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
    target.swipeFreshLayout = finder.castView(view, com.ku6.client.ui.R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
  }

  /**
   * Only the fields are cleared; the click listener stays attached to the view.
   */
  @Override public void unbind(T target) {
    target.categoryBack = null;
    target.videodetailTitle = null;
    target.tvSub = null;
    target.rvVideo = null;
    target.tvNocollect = null;
    target.swipeFreshLayout = null;
  }
}
