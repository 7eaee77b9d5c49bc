/*
 * Connects the views of UploadVideoActivity's layout to its fields and sends clicks on four of
 * them to its onClick. bind runs once, when the activity calls ButterKnife.bind. For each id it
 * looks up the view, casts it into the matching field and, where needed, attaches a click
 * listener. unbind clears the same nine fields.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class UploadVideoActivity$$ViewBinder<T extends com.ku6.ku2016.ui.view.activities.UploadVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws with the quoted description if the layout has no view with this id,
    // so a renamed or removed id fails at bind time rather than later.
    view = finder.findRequiredView(source, R.id.category_back, "field 'categoryBack' and method 'onClick'");
    target.categoryBack = finder.castView(view, R.id.category_back, "field 'categoryBack'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // dispatched, so a quick double tap reaches target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.videodetail_title, "field 'videodetailTitle'");
    target.videodetailTitle = finder.castView(view, R.id.videodetail_title, "field 'videodetailTitle'");
    view = finder.findRequiredView(source, R.id.preview_video, "field 'surfaceView' and method 'onClick'");
    target.surfaceView = finder.castView(view, R.id.preview_video, "field 'surfaceView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.preview_video_parent, "field 'preview_video_parent'");
    target.preview_video_parent = finder.castView(view, R.id.preview_video_parent, "field 'preview_video_parent'");
    view = finder.findRequiredView(source, R.id.previre_play, "field 'imagePlay' and method 'onClick'");
    target.imagePlay = finder.castView(view, R.id.previre_play, "field 'imagePlay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.all_tag, "field 'allTag'");
    target.allTag = finder.castView(view, R.id.all_tag, "field 'allTag'");
    view = finder.findRequiredView(source, R.id.bt_upload, "field 'btnUpload' and method 'onClick'");
    target.btnUpload = finder.castView(view, R.id.bt_upload, "field 'btnUpload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulling every bound field releases the view references. After unbind, any use of these fields
   * in the activity would hit null.
   */
  @Override public void unbind(T target) {
    target.categoryBack = null;
    target.videodetailTitle = null;
    target.surfaceView = null;
    target.preview_video_parent = null;
    target.imagePlay = null;
    target.title = null;
    target.description = null;
    target.allTag = null;
    target.btnUpload = null;
  }
}
