/*
 * Binds the ten views that the verify-phone activity uses, found by ID, through ButterKnife's
 * Finder. Four of them (back, sub, resend-code and confirm) get a DebouncingOnClickListener that
 * forwards the click to the activity's single onClick method, which branches on the view ID.
 * unbind clears the same fields afterward.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class BindPhone_CheckPhoneNum_Activity$$ViewBinder<T extends com.ku6.ku2016.ui.view.activities.BindPhone_CheckPhoneNum_Activity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout has no view with this ID. The description string names
    // both the field and the click method, so a failure points to which binding broke.
    view = finder.findRequiredView(source, R.id.category_back, "field 'categoryBack' and method 'onClick'");
    target.categoryBack = finder.castView(view, R.id.category_back, "field 'categoryBack'");
    // The debouncing listener drops quick repeat taps, so one tap reaches target.onClick only
    // once. The same block is used for each clickable view below.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // This is a display-only view, so no listener is attached; only the field is set.
    view = finder.findRequiredView(source, R.id.videodetail_title, "field 'tvTittle'");
    target.tvTittle = finder.castView(view, R.id.videodetail_title, "field 'tvTittle'");
    view = finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'onClick'");
    target.tvSub = finder.castView(view, R.id.tv_sub, "field 'tvSub'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_haveregistered, "field 'tvHaveregistered'");
    target.tvHaveregistered = finder.castView(view, R.id.tv_haveregistered, "field 'tvHaveregistered'");
    view = finder.findRequiredView(source, R.id.tv_phonenum, "field 'tvPhonenum'");
    target.tvPhonenum = finder.castView(view, R.id.tv_phonenum, "field 'tvPhonenum'");
    view = finder.findRequiredView(source, R.id.edt_codenum, "field 'edtCodenum'");
    target.edtCodenum = finder.castView(view, R.id.edt_codenum, "field 'edtCodenum'");
    view = finder.findRequiredView(source, R.id.tv_reget_phonecode, "field 'tvRegetPhonecode' and method 'onClick'");
    target.tvRegetPhonecode = finder.castView(view, R.id.tv_reget_phonecode, "field 'tvRegetPhonecode'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    // The progress bar and its text are bound here, but this class does not show or hide them.
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.tv_loadtext, "field 'tvLoadtext'");
    target.tvLoadtext = finder.castView(view, R.id.tv_loadtext, "field 'tvLoadtext'");
  }

  @Override
  public void unbind(T target) {
    // unbind nulls every field that bind set, so the activity no longer points at the view tree.
    // The click listeners stay attached to the views themselves.
    target.categoryBack = null;
    target.tvTittle = null;
    target.tvSub = null;
    target.tvHaveregistered = null;
    target.tvPhonenum = null;
    target.edtCodenum = null;
    target.tvRegetPhonecode = null;
    target.btnSure = null;
    target.progressbar = null;
    target.tvLoadtext = null;
  }
}
