/*
 * Connects ForgetChangePassActivity's eleven view fields to the inflated layout and sends clicks
 * on the back arrow, the tv_sub link and the confirm button to the activity's single onClick. bind
 * finds each view by id, casts it to the field's type and assigns it, attaching a listener right
 * after each of the three clickable views. unbind clears all eleven fields, so the activity no
 * longer holds its views.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ForgetChangePassActivity$$ViewBinder<T extends com.ku6.ku2016.ui.view.activities.ForgetChangePassActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: findRequiredView throws with this description as the message when
    // the layout lacks the id, so a renamed or removed id fails at bind time rather than later.
    view = finder.findRequiredView(source, com.ku6.client.ui.R.id.category_back, "field 'categoryBack' and method 'onClick'");
    target.categoryBack = finder.castView(view, com.ku6.client.ui.R.id.category_back, "field 'categoryBack'");
    // DebouncingOnClickListener filters rapid repeat taps, and doClick forwards the view so
    // onClick can switch on its id.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.ku6.client.ui.R.id.videodetail_title, "field 'videodetailTitle'");
    target.videodetailTitle = finder.castView(view, com.ku6.client.ui.R.id.videodetail_title, "field 'videodetailTitle'");
    // The description names both the field and onClick because this view also gets a click
    // listener below.
    view = finder.findRequiredView(source, com.ku6.client.ui.R.id.tv_sub, "field 'tvSub' and method 'onClick'");
    target.tvSub = finder.castView(view, com.ku6.client.ui.R.id.tv_sub, "field 'tvSub'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // The warning texts and icons are bound here, but only the activity's validation changes their
    // visibility; nothing in bind sets it.
    view = finder.findRequiredView(source, com.ku6.client.ui.R.id.tv_password_wrong, "field 'tvPasswordWrong'");
    target.tvPasswordWrong = finder.castView(view, com.ku6.client.ui.R.id.tv_password_wrong, "field 'tvPasswordWrong'");
    view = finder.findRequiredView(source, com.ku6.client.ui.R.id.iv_tanhao2, "field 'ivTanhao2'");
    target.ivTanhao2 = finder.castView(view, com.ku6.client.ui.R.id.iv_tanhao2, "field 'ivTanhao2'");
    view = finder.findRequiredView(source, com.ku6.client.ui.R.id.edt_password, "field 'edtPassword'");
    target.edtPassword = finder.castView(view, com.ku6.client.ui.R.id.edt_password, "field 'edtPassword'");
    view = finder.findRequiredView(source, com.ku6.client.ui.R.id.tv_password_comfirm_worng, "field 'tvPasswordComfirmWorng'");
    target.tvPasswordComfirmWorng = finder.castView(view, com.ku6.client.ui.R.id.tv_password_comfirm_worng, "field 'tvPasswordComfirmWorng'");
    view = finder.findRequiredView(source, com.ku6.client.ui.R.id.iv_tanhao3, "field 'ivTanhao3'");
    target.ivTanhao3 = finder.castView(view, com.ku6.client.ui.R.id.iv_tanhao3, "field 'ivTanhao3'");
    view = finder.findRequiredView(source, com.ku6.client.ui.R.id.edt_confirmpassword, "field 'edtConfirmpassword'");
    target.edtConfirmpassword = finder.castView(view, com.ku6.client.ui.R.id.edt_confirmpassword, "field 'edtConfirmpassword'");
    view = finder.findRequiredView(source, com.ku6.client.ui.R.id.ll_phonenum, "field 'llPhonenum'");
    target.llPhonenum = finder.castView(view, com.ku6.client.ui.R.id.ll_phonenum, "field 'llPhonenum'");
    // The confirm button's clicks go to the same onClick, which runs validation and, on success,
    // the password request.
    view = finder.findRequiredView(source, com.ku6.client.ui.R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = finder.castView(view, com.ku6.client.ui.R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fields only; the listeners remain attached to the views and still reference target.
   */
  @Override public void unbind(T target) {
    target.categoryBack = null;
    target.videodetailTitle = null;
    target.tvSub = null;
    target.tvPasswordWrong = null;
    target.ivTanhao2 = null;
    target.edtPassword = null;
    target.tvPasswordComfirmWorng = null;
    target.ivTanhao3 = null;
    target.edtConfirmpassword = null;
    target.llPhonenum = null;
    target.btnSure = null;
  }
}
