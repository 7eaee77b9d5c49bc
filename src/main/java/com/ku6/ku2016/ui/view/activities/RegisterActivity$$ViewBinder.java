/*
 * Binds the seven views of RegisterActivity's layout by id into the activity's fields, and sends
 * clicks on the return icon and the confirm button to the activity's onClick. bind has to run
 * before any of those fields is read. A missing id makes findRequiredView throw, and a view of the
 * wrong type makes castView throw. unbind clears the same seven fields.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // The listener goes on the view that was just looked up. DebouncingOnClickListener merges
    // rapid repeated taps into one doClick call, so onClick does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'");
    target.tvTittle = finder.castView(view, R.id.tv_tittle, "field 'tvTittle'");
    view = finder.findRequiredView(source, R.id.tv_haveregistered, "field 'tvHaveregistered'");
    target.tvHaveregistered = finder.castView(view, R.id.tv_haveregistered, "field 'tvHaveregistered'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement'");
    target.cbAgreement = finder.castView(view, R.id.cb_agreement, "field 'cbAgreement'");
    view = finder.findRequiredView(source, R.id.ll_agreement, "field 'llAgreement'");
    target.llAgreement = finder.castView(view, R.id.ll_agreement, "field 'llAgreement'");
    view = finder.findRequiredView(source, R.id.edt_phonenum, "field 'edtPhonenum'");
    target.edtPhonenum = finder.castView(view, R.id.edt_phonenum, "field 'edtPhonenum'");
  }

  /**
   * Clears each field that bind set, so the activity no longer holds view references. The click
   * listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.ivReturn = null;
    target.tvTittle = null;
    target.tvHaveregistered = null;
    target.btnSure = null;
    target.cbAgreement = null;
    target.llAgreement = null;
    target.edtPhonenum = null;
  }
}
