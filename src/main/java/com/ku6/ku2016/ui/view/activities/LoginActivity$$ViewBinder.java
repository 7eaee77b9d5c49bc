/*
 * Fills a LoginActivity's view fields from a layout and hooks up its click handling. bind looks up
 * each required view by id in the source and casts it into the matching field of the target. For
 * the return icon, forgot-password, register, login, Weibo and QQ views it also attaches a
 * listener that forwards the click to target.onClick. unbind sets the same twelve fields back to
 * null but leaves the listeners attached to the views.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the id is absent, and the quoted description names the
    // field and method in that error. Every view in this method must therefore exist in the
    // layout.
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    // castView converts the found View to the field's declared type (ImageView here) and uses the
    // same description if the cast fails.
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // The debouncing listener ignores a second click that arrives before it has reset from the
    // first, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title, input, warning and checkbox views are only stored in fields, and no listener is
    // attached to them.
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'");
    target.tvTittle = finder.castView(view, R.id.tv_tittle, "field 'tvTittle'");
    view = finder.findRequiredView(source, R.id.edt_phonecode, "field 'edtPhonecode'");
    target.edtPhonecode = finder.castView(view, R.id.edt_phonecode, "field 'edtPhonecode'");
    view = finder.findRequiredView(source, R.id.tv_password_wrong, "field 'tvPasswordWrong'");
    target.tvPasswordWrong = finder.castView(view, R.id.tv_password_wrong, "field 'tvPasswordWrong'");
    view = finder.findRequiredView(source, R.id.iv_tanhao2, "field 'ivTanhao2'");
    target.ivTanhao2 = finder.castView(view, R.id.iv_tanhao2, "field 'ivTanhao2'");
    view = finder.findRequiredView(source, R.id.btn_forgetpassword, "field 'btnFogetPassword' and method 'onClick'");
    target.btnFogetPassword = finder.castView(view, R.id.btn_forgetpassword, "field 'btnFogetPassword'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword'");
    target.edtPassword = finder.castView(view, R.id.edt_password, "field 'edtPassword'");
    view = finder.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = finder.castView(view, R.id.btn_register, "field 'btnRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement'");
    target.cbAgreement = finder.castView(view, R.id.cb_agreement, "field 'cbAgreement'");
    view = finder.findRequiredView(source, R.id.ll_weibo, "field 'llWeibo' and method 'onClick'");
    target.llWeibo = finder.castView(view, R.id.ll_weibo, "field 'llWeibo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_qq, "field 'llQq' and method 'onClick'");
    target.llQq = finder.castView(view, R.id.ll_qq, "field 'llQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * unbind reverses only the field assignments from bind, so the target must not touch these views
   * after this call.
   */
  @Override public void unbind(T target) {
    target.ivReturn = null;
    target.tvTittle = null;
    target.edtPhonecode = null;
    target.tvPasswordWrong = null;
    target.ivTanhao2 = null;
    target.btnFogetPassword = null;
    target.edtPassword = null;
    target.btnRegister = null;
    target.btnLogin = null;
    target.cbAgreement = null;
    target.llWeibo = null;
    target.llQq = null;
  }
}
