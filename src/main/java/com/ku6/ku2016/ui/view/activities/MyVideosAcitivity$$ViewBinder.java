/*
 * Finds the views of the my-videos screen by id, casts them and stores them in the target's
 * fields. Clicks on both the back button and the subtitle view are routed to the target's single
 * onClick through debounced listeners. bind must run after the layout is set, since a missing id
 * fails with the quoted field text. unbind nulls the same five fields that bind assigned.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class MyVideosAcitivity$$ViewBinder<T extends com.ku6.ku2016.ui.view.activities.MyVideosAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_back, "field 'categoryBack' and method 'onClick'");
    target.categoryBack = finder.castView(view, R.id.category_back, "field 'categoryBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // Rapid repeated taps are collapsed into one. The tapped view is passed on so onClick can
        // branch on its id.
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.videodetail_title, "field 'videodetailTitle'");
    target.videodetailTitle = finder.castView(view, R.id.videodetail_title, "field 'videodetailTitle'");
    // This view gets its own listener as well, so both ids reach the same handler, which decides
    // what to do from the view's id.
    view = finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'onClick'");
    target.tvSub = finder.castView(view, R.id.tv_sub, "field 'tvSub'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fragment_partition_tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.fragment_partition_tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.fragment_partition_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.fragment_partition_viewpager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.categoryBack = null;
    target.videodetailTitle = null;
    target.tvSub = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
