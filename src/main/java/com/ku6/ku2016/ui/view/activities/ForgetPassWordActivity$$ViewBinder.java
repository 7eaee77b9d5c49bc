/*
 * Connects the reset-password screen's layout views to the activity's fields and sends taps from
 * four of them into its single onClick handler. bind must run after the layout is in place,
 * because each view is looked up by id in source. unbind later clears the same twelve fields, so
 * the activity keeps no references to views it has released.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class ForgetPassWordActivity$$ViewBinder<T extends com.ku6.ku2016.ui.view.activities.ForgetPassWordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: if an id is missing from source, the finder fails, and the
    // quoted description names the field, and the method where there is one, that could not be
    // bound. castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_haveregistered, "field 'tvHaveregistered'");
    target.tvHaveregistered = finder.castView(view, R.id.tv_haveregistered, "field 'tvHaveregistered'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    // Taps go through a debouncing listener, so a burst of rapid taps is cut down before it
    // reaches onClick. The same handler serves btn_sure, category_back, tv_sub and tv_agreement,
    // and it tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement'");
    target.cbAgreement = finder.castView(view, R.id.cb_agreement, "field 'cbAgreement'");
    view = finder.findRequiredView(source, R.id.ll_agreement, "field 'llAgreement'");
    target.llAgreement = finder.castView(view, R.id.ll_agreement, "field 'llAgreement'");
    view = finder.findRequiredView(source, R.id.edt_phonenum, "field 'edtPhonenum'");
    target.edtPhonenum = finder.castView(view, R.id.edt_phonenum, "field 'edtPhonenum'");
    view = finder.findRequiredView(source, R.id.category_back, "field 'categoryBack' and method 'onClick'");
    target.categoryBack = finder.castView(view, R.id.category_back, "field 'categoryBack'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.videodetail_title, "field 'videodetailTitle'");
    target.videodetailTitle = finder.castView(view, R.id.videodetail_title, "field 'videodetailTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'onClick'");
    target.tvSub = finder.castView(view, R.id.tv_sub, "field 'tvSub'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.tv_loadtext, "field 'tvLoadText'");
    target.tvLoadText = finder.castView(view, R.id.tv_loadtext, "field 'tvLoadText'");
    view = finder.findRequiredView(source, R.id.rl_loadding, "field 'rl_loadding'");
    target.rl_loadding = finder.castView(view, R.id.rl_loadding, "field 'rl_loadding'");
    view = finder.findRequiredView(source, R.id.tv_agreement, "field 'tv_agreement' and method 'onClick'");
    target.tv_agreement = finder.castView(view, R.id.tv_agreement, "field 'tv_agreement'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the fields are cleared here; the click listeners that bind set stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.tvHaveregistered = null;
    target.btnSure = null;
    target.cbAgreement = null;
    target.llAgreement = null;
    target.edtPhonenum = null;
    target.categoryBack = null;
    target.videodetailTitle = null;
    target.tvSub = null;
    target.progressbar = null;
    target.tvLoadText = null;
    target.rl_loadding = null;
    target.tv_agreement = null;
  }
}
