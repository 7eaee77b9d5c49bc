/*
 * Looks up each view the subscription screen needs by id inside the given source, casts it to the
 * matching field's type on the target and stores it. It also wires the back button to the target's
 * onClick through a debounced listener. bind must run after the layout is set, because a missing
 * id makes findRequiredView fail, with the quoted field text in the error. unbind clears the same
 * seven fields so the views can be released.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class MySubscribeAcitivity$$ViewBinder<T extends com.ku6.ku2016.ui.view.activities.MySubscribeAcitivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this one view feeds both
    // bindings. The text only appears in the error raised when the id is absent.
    view = finder.findRequiredView(source, R.id.category_back, "field 'categoryBack' and method 'onClick'");
    target.categoryBack = finder.castView(view, R.id.category_back, "field 'categoryBack'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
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
    view = finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
    target.swipeFreshLayout = finder.castView(view, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
  }

  /**
   * Must null every field that bind assigns, kept in step with it whenever a binding is added or
   * removed.
   */
  @Override public void unbind(T target) {
    target.categoryBack = null;
    target.videodetailTitle = null;
    target.tvSub = null;
    target.rvVideo = null;
    target.tvNocollect = null;
    target.swipeFreshLayout = null;
    target.pbLoading = null;
  }
}
