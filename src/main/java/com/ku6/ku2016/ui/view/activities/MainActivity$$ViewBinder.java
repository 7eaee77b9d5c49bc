/*
 * Connects MainActivity's annotated fields to the views of its inflated layout and sends taps on
 * five bottom-bar layouts to its onClick. bind finds each view by id through finder, casts it to
 * the field's type and stores it on target. For the clickable layouts it also attaches a
 * debouncing listener. unbind sets every field that bind assigned back to null.
 */
package com.ku6.ku2016.ui.view.activities;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

/**
 * The type parameter is bounded by MainActivity, so the same binder also serves any subclass that
 * keeps these fields.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field in that error. A layout missing any of these views therefore fails at bind
    // time rather than later on a null field.
    view = finder.findRequiredView(source, R.id.appbar, "field 'appbar'");
    // castView checks that the found view fits the field's declared type and reports a mismatch
    // using the same description text.
    target.appbar = finder.castView(view, R.id.appbar, "field 'appbar'");
    view = finder.findRequiredView(source, R.id.id_content, "field 'idContent'");
    target.idContent = finder.castView(view, R.id.id_content, "field 'idContent'");
    view = finder.findRequiredView(source, R.id.homelayout, "field 'homelayout' and method 'onClick'");
    target.homelayout = finder.castView(view, R.id.homelayout, "field 'homelayout'");
    // The debouncing listener ignores further clicks until the main thread has handled the current
    // one, so a quick double tap on a tab reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // All five clickable layouts share this one onClick, which tells them apart by the id of
        // the view passed in.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.categorylayout, "field 'categorylayout' and method 'onClick'");
    target.categorylayout = finder.castView(view, R.id.categorylayout, "field 'categorylayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.uploadlayout, "field 'uploadlayout' and method 'onClick'");
    target.uploadlayout = finder.castView(view, R.id.uploadlayout, "field 'uploadlayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.melayout, "field 'melayout' and method 'onClick'");
    target.melayout = finder.castView(view, R.id.melayout, "field 'melayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.main_content, "field 'mainContent'");
    target.mainContent = finder.castView(view, R.id.main_content, "field 'mainContent'");
    view = finder.findRequiredView(source, R.id.iv_home_bottom, "field 'ivHomeBottom'");
    target.ivHomeBottom = finder.castView(view, R.id.iv_home_bottom, "field 'ivHomeBottom'");
    view = finder.findRequiredView(source, R.id.tv_home_bottom, "field 'tvHomeBottom'");
    target.tvHomeBottom = finder.castView(view, R.id.tv_home_bottom, "field 'tvHomeBottom'");
    view = finder.findRequiredView(source, R.id.iv_category_bottom, "field 'ivCategoryBottom'");
    target.ivCategoryBottom = finder.castView(view, R.id.iv_category_bottom, "field 'ivCategoryBottom'");
    view = finder.findRequiredView(source, R.id.tv_category_bottom, "field 'tvCategoryBottom'");
    target.tvCategoryBottom = finder.castView(view, R.id.tv_category_bottom, "field 'tvCategoryBottom'");
    view = finder.findRequiredView(source, R.id.iv_upload_bottom, "field 'ivUploadBottom'");
    target.ivUploadBottom = finder.castView(view, R.id.iv_upload_bottom, "field 'ivUploadBottom'");
    view = finder.findRequiredView(source, R.id.tv_upload_bottom, "field 'tvUploadBottom'");
    target.tvUploadBottom = finder.castView(view, R.id.tv_upload_bottom, "field 'tvUploadBottom'");
    view = finder.findRequiredView(source, R.id.iv_me_bottom, "field 'ivMeBottom'");
    target.ivMeBottom = finder.castView(view, R.id.iv_me_bottom, "field 'ivMeBottom'");
    view = finder.findRequiredView(source, R.id.tv_me_bottom, "field 'tvMeBottom'");
    target.tvMeBottom = finder.castView(view, R.id.tv_me_bottom, "field 'tvMeBottom'");
    view = finder.findRequiredView(source, R.id.iv_live_changetoliving, "field 'ivLiveChangetoliving'");
    target.ivLiveChangetoliving = finder.castView(view, R.id.iv_live_changetoliving, "field 'ivLiveChangetoliving'");
    view = finder.findRequiredView(source, R.id.tv_live_bottom, "field 'tvLiveBottom'");
    target.tvLiveBottom = finder.castView(view, R.id.tv_live_bottom, "field 'tvLiveBottom'");
    // The id is livelayout but the field is liveLayout, and the description uses the field name,
    // so an error message names liveLayout.
    view = finder.findRequiredView(source, R.id.livelayout, "field 'liveLayout' and method 'onClick'");
    target.liveLayout = finder.castView(view, R.id.livelayout, "field 'liveLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Clears the same eighteen fields bind set, in the same order, so the activity holds no view
    // references after unbinding.
    target.appbar = null;
    target.idContent = null;
    target.homelayout = null;
    target.categorylayout = null;
    target.uploadlayout = null;
    target.melayout = null;
    target.mainContent = null;
    target.ivHomeBottom = null;
    target.tvHomeBottom = null;
    target.ivCategoryBottom = null;
    target.tvCategoryBottom = null;
    target.ivUploadBottom = null;
    target.tvUploadBottom = null;
    target.ivMeBottom = null;
    target.tvMeBottom = null;
    target.ivLiveChangetoliving = null;
    target.tvLiveBottom = null;
    target.liveLayout = null;
  }
}
