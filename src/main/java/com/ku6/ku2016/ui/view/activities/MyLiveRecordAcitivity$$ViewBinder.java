/*
 * Binds the replay-list activity's six views by id for ButterKnife and wires only the back
 * button's click, through a debouncing listener, to the activity's onClick. unbind nulls the same
 * six fields.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class MyLiveRecordAcitivity$$ViewBinder<T extends com.ku6.ku2016.ui.view.activities.MyLiveRecordAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The back button is the only view here that is both a field and a click target.
    view = finder.findRequiredView(source, R.id.category_back, "field 'categoryBack' and method 'onClick'");
    target.categoryBack = finder.castView(view, R.id.category_back, "field 'categoryBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.videodetail_title, "field 'videodetailTitle'");
    target.videodetailTitle = finder.castView(view, R.id.videodetail_title, "field 'videodetailTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub'");
    target.tvSub = finder.castView(view, R.id.tv_sub, "field 'tvSub'");
    // castView fails if the view at an id is not the field's type; for example, swipe_fresh_layout
    // must be a FixSwipeRefreshLayout.
    view = finder.findRequiredView(source, R.id.rv_video, "field 'rvVideo'");
    target.rvVideo = finder.castView(view, R.id.rv_video, "field 'rvVideo'");
    view = finder.findRequiredView(source, R.id.tv_nocollect, "field 'tvNocollect'");
    target.tvNocollect = finder.castView(view, R.id.tv_nocollect, "field 'tvNocollect'");
    view = finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
    target.swipeFreshLayout = finder.castView(view, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
  }

  /**
   * Clears every field that bind set; code that runs afterwards sees nulls.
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
