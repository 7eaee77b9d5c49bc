/*
 * Binds the four views of VideoLocalPageActivity by their layout ids into the activity's fields,
 * and clears those fields on unbind. The quoted field names in each lookup only label the error
 * ButterKnife reports when a view is absent or has the wrong type.
 */
package com.ku6.ku2016.ui.view.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class VideoLocalPageActivity$$ViewBinder<T extends VideoLocalPageActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each view is required, so a layout lacking any of these ids fails binding before any field is
   * set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.centerLayout, "field 'centerLayout'");
    target.centerLayout = finder.castView(view, R.id.centerLayout, "field 'centerLayout'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
  }

  /**
   * Only the field references are dropped; the views themselves are left untouched.
   */
  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.pbLoading = null;
    target.centerLayout = null;
    target.toolbar = null;
  }
}
