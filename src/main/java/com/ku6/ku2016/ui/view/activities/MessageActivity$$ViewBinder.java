/*
 * Binds the views of MessageActivity's layout to its fields and wires its back button. bind looks
 * up each required id in the source through the Finder, casts the found view to the field's type
 * and stores it on the target. unbind sets the same seven fields back to null, so a field added to
 * or removed from one method must be changed in the other too.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MessageActivity$$ViewBinder<T extends MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted description is used in the exception raised when a required id is absent from the
    // layout or the view has another type.
    view = (View) finder.findRequiredView(source, R.id.category_back, "field 'categoryBack' and method 'onClick'");
    target.categoryBack = (ImageView) finder.castView(view, R.id.category_back, "field 'categoryBack'");
    // The debouncing listener ignores a repeated tap that arrives while an earlier one is still
    // being handled, so one tap on back calls onClick, and so finish, once.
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
    view = (View) finder.findRequiredView(source, R.id.rv_video, "field 'rvVideo'");
    target.rvVideo = (SwipeMenuRecyclerView) finder.castView(view, R.id.rv_video, "field 'rvVideo'");
    view = (View) finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
    target.swipeFreshLayout = (FixSwipeRefreshLayout) finder.castView(view, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.tv_nocollect, "field 'tvNocollect'");
    target.tvNocollect = (TextView) finder.castView(view, R.id.tv_nocollect, "field 'tvNocollect'");
    view = (View) finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
  }

  @Override public void unbind(T target) {
    target.categoryBack = null;
    target.videodetailTitle = null;
    target.tvSub = null;
    target.rvVideo = null;
    target.swipeFreshLayout = null;
    target.tvNocollect = null;
    target.pbLoading = null;
  }
}
