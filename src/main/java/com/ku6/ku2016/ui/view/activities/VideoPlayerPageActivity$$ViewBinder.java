/*
 * Connects the player page's layout views to the activity's fields and sends clicks on three of
 * them to its onClick. bind looks up each id in the source, casts the view to the field's type and
 * stores it. unbind clears the same eleven fields, so the activity no longer holds those views.
 * bind has to run after the layout is set, because every lookup here is required.
 */
package com.ku6.ku2016.ui.view.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class VideoPlayerPageActivity$$ViewBinder<T extends VideoPlayerPageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each found view is assigned to the shared local view, so a listener registered right after a
   * lookup always attaches to that lookup's view and not to a later one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is not in the source, with this description in its
    // message, so a layout missing any of these ids fails the whole bind instead of leaving a null
    // field.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // DebouncingOnClickListener ignores clicks that come in before it has re-enabled itself, so
    // quick repeated taps do not fire onClick several times in a row.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_video, "field 'flVideo'");
    target.flVideo = finder.castView(view, R.id.fl_video, "field 'flVideo'");
    // ivIntro and ivCommentGreen are only bound; no listener is attached, so taps on them never
    // reach onClick.
    view = finder.findRequiredView(source, R.id.iv_intro, "field 'ivIntro'");
    target.ivIntro = finder.castView(view, R.id.iv_intro, "field 'ivIntro'");
    // The comment icon shares the activity's single onClick, which tells the three sources apart
    // by view id.
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onClick'");
    target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_introduction, "field 'llIntroduction'");
    target.llIntroduction = finder.castView(view, R.id.ll_introduction, "field 'llIntroduction'");
    view = finder.findRequiredView(source, R.id.iv_intro_white, "field 'ivIntroWhite' and method 'onClick'");
    target.ivIntroWhite = finder.castView(view, R.id.iv_intro_white, "field 'ivIntroWhite'");
    // Same debounced routing as above, for the white introduction icon.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_comment_green, "field 'ivCommentGreen'");
    target.ivCommentGreen = finder.castView(view, R.id.iv_comment_green, "field 'ivCommentGreen'");
    view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment'");
    target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
    view = finder.findRequiredView(source, R.id.rl_selector, "field 'rlSelector'");
    target.rlSelector = finder.castView(view, R.id.rl_selector, "field 'rlSelector'");
    view = finder.findRequiredView(source, R.id.rv_introduction, "field 'rvIntroduction'");
    target.rvIntroduction = finder.castView(view, R.id.rv_introduction, "field 'rvIntroduction'");
    view = finder.findRequiredView(source, R.id.rv_comment, "field 'rvComment'");
    target.rvComment = finder.castView(view, R.id.rv_comment, "field 'rvComment'");
  }

  /**
   * Nulls exactly the fields that bind set; it does not remove the click listeners on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ivReturn = null;
    target.flVideo = null;
    target.ivIntro = null;
    target.ivComment = null;
    target.llIntroduction = null;
    target.ivIntroWhite = null;
    target.ivCommentGreen = null;
    target.llComment = null;
    target.rlSelector = null;
    target.rvIntroduction = null;
    target.rvComment = null;
  }
}
