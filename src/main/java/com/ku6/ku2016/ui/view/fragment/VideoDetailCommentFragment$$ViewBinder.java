/*
 * Connects VideoDetailCommentFragment's six view fields to its layout with ButterKnife and sends
 * clicks on the comment input to the fragment's onClick. bind fills every field or stops at the
 * first missing id, and unbind sets each field back to null so the fragment drops its view
 * references.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class VideoDetailCommentFragment$$ViewBinder<T extends VideoDetailCommentFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_videocomment, "field 'rvVideocomment'");
    target.rvVideocomment = finder.castView(view, R.id.rv_videocomment, "field 'rvVideocomment'");
    view = finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_fresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.textcomment, "field 'textcomment' and method 'onClick'");
    target.textcomment = finder.castView(view, R.id.textcomment, "field 'textcomment'");
    // The debouncing listener ignores further clicks until a reset posted to the main thread has
    // run, so a burst of taps reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_bottom_talk, "field 'llBottomTalk'");
    target.llBottomTalk = finder.castView(view, R.id.ll_bottom_talk, "field 'llBottomTalk'");
    view = finder.findRequiredView(source, R.id.ll_beforelogin, "field 'llBeforelogin'");
    target.llBeforelogin = finder.castView(view, R.id.ll_beforelogin, "field 'llBeforelogin'");
    view = finder.findRequiredView(source, R.id.tv_noComment, "field 'tvNoComment'");
    target.tvNoComment = finder.castView(view, R.id.tv_noComment, "field 'tvNoComment'");
  }

  @Override
  public void unbind(T target) {
    target.rvVideocomment = null;
    target.mSwipeRefreshLayout = null;
    target.textcomment = null;
    target.llBottomTalk = null;
    target.llBeforelogin = null;
    target.tvNoComment = null;
  }
}
