/*
 * Binds ten views of the forgot-password phone-check screen by resource id into the activity's
 * fields, and sends clicks on four of them (back, email link, resend and confirm) to the
 * activity's single onClick method. unbind clears the same ten fields. bind has to run before any
 * field is read, which the activity does right after setContentView.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class ForgetPassWord_CheckPhoneNum_Activity$$ViewBinder<T extends ForgetPassWord_CheckPhoneNum_Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted description when the id is not in the
    // source layout, so a renamed id in the XML breaks binding at startup, not later.
    view = finder.findRequiredView(source, R.id.category_back, "field 'categoryBack' and method 'onClick'");
    target.categoryBack = finder.castView(view, R.id.category_back, "field 'categoryBack'");
    // Rapid repeated taps are filtered by the debouncing listener, so one burst of taps reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title and the display-only views below get no listener; they are only bound.
    view = finder.findRequiredView(source, R.id.videodetail_title, "field 'tvTittle'");
    target.tvTittle = finder.castView(view, R.id.videodetail_title, "field 'tvTittle'");
    view = finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'onClick'");
    target.tvSub = finder.castView(view, R.id.tv_sub, "field 'tvSub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_haveregistered, "field 'tvHaveregistered'");
    target.tvHaveregistered = finder.castView(view, R.id.tv_haveregistered, "field 'tvHaveregistered'");
    view = finder.findRequiredView(source, R.id.tv_phonenum, "field 'tvPhonenum'");
    target.tvPhonenum = finder.castView(view, R.id.tv_phonenum, "field 'tvPhonenum'");
    view = finder.findRequiredView(source, R.id.edt_codenum, "field 'edtCodenum'");
    target.edtCodenum = finder.castView(view, R.id.edt_codenum, "field 'edtCodenum'");
    // castView casts to the field's declared type, so this id must be a Button in the layout to
    // match the field.
    view = finder.findRequiredView(source, R.id.tv_reget_phonecode, "field 'tvRegetPhonecode' and method 'onClick'");
    target.tvRegetPhonecode = finder.castView(view, R.id.tv_reget_phonecode, "field 'tvRegetPhonecode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.tv_loadtext, "field 'tvLoadtext'");
    target.tvLoadtext = finder.castView(view, R.id.tv_loadtext, "field 'tvLoadtext'");
  }

  /**
   * unbind only nulls the fields; the click listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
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
