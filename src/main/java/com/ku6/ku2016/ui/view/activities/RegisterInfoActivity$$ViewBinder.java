/*
 * Connects the activity's view fields to the views in its layout and sends clicks on three of them
 * to the activity's one onClick method. bind finds each view by resource id through the Finder,
 * casts it to the field's type and stores it on the target. The quoted labels only name the field
 * in the exception the Finder throws when a required view is missing or has the wrong type. unbind
 * clears the same fifteen fields again.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

/**
 * Typed on T so that one binder works for the activity and for any subclass of it.
 */
public class RegisterInfoActivity$$ViewBinder<T extends RegisterInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener has to be attached right after its
    // own find, before the local is reassigned.
    View view;
    view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
    target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap does not start two countdowns or two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same method, and the activity tells them apart by view id.
        target.onClick(p0);
      }
    });
    // Views with no click handling are only looked up, cast and stored.
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'");
    target.tvTittle = finder.castView(view, R.id.tv_tittle, "field 'tvTittle'");
    view = finder.findRequiredView(source, R.id.btn_getverification, "field 'btnGetverification' and method 'onClick'");
    target.btnGetverification = finder.castView(view, R.id.btn_getverification, "field 'btnGetverification'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_vercode_notright, "field 'tvVercodeNotright'");
    target.tvVercodeNotright = finder.castView(view, R.id.tv_vercode_notright, "field 'tvVercodeNotright'");
    view = finder.findRequiredView(source, R.id.iv_tanhao1, "field 'ivTanhao1'");
    target.ivTanhao1 = finder.castView(view, R.id.iv_tanhao1, "field 'ivTanhao1'");
    view = finder.findRequiredView(source, R.id.edt_phonecode, "field 'edtphonecode'");
    target.edtphonecode = finder.castView(view, R.id.edt_phonecode, "field 'edtphonecode'");
    view = finder.findRequiredView(source, R.id.tv_password_wrong, "field 'tvPasswordWrong'");
    target.tvPasswordWrong = finder.castView(view, R.id.tv_password_wrong, "field 'tvPasswordWrong'");
    view = finder.findRequiredView(source, R.id.iv_tanhao2, "field 'ivTanhao2'");
    target.ivTanhao2 = finder.castView(view, R.id.iv_tanhao2, "field 'ivTanhao2'");
    view = finder.findRequiredView(source, R.id.edt_password, "field 'edtPassword'");
    target.edtPassword = finder.castView(view, R.id.edt_password, "field 'edtPassword'");
    view = finder.findRequiredView(source, R.id.tv_password_comfirm_worng, "field 'tvPasswordComfirmWorng'");
    target.tvPasswordComfirmWorng = finder.castView(view, R.id.tv_password_comfirm_worng, "field 'tvPasswordComfirmWorng'");
    view = finder.findRequiredView(source, R.id.iv_tanhao3, "field 'ivTanhao3'");
    target.ivTanhao3 = finder.castView(view, R.id.iv_tanhao3, "field 'ivTanhao3'");
    view = finder.findRequiredView(source, R.id.edt_confirmpassword, "field 'edtConfirmpassword'");
    target.edtConfirmpassword = finder.castView(view, R.id.edt_confirmpassword, "field 'edtConfirmpassword'");
    view = finder.findRequiredView(source, R.id.edt_nick, "field 'edtNick'");
    target.edtNick = finder.castView(view, R.id.edt_nick, "field 'edtNick'");
    // The cast fails if the layout declares this id with a type other than LinearLayout.
    view = finder.findRequiredView(source, R.id.ll_phonenum, "field 'llPhonenum'");
    target.llPhonenum = finder.castView(view, R.id.ll_phonenum, "field 'llPhonenum'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // This list has to match the fields assigned in bind. A field left out here keeps its view
    // referenced after unbinding. The click listeners set in bind stay on the views.
    target.ivReturn = null;
    target.tvTittle = null;
    target.btnGetverification = null;
    target.tvVercodeNotright = null;
    target.ivTanhao1 = null;
    target.edtphonecode = null;
    target.tvPasswordWrong = null;
    target.ivTanhao2 = null;
    target.edtPassword = null;
    target.tvPasswordComfirmWorng = null;
    target.ivTanhao3 = null;
    target.edtConfirmpassword = null;
    target.edtNick = null;
    target.llPhonenum = null;
    target.btnSure = null;
  }
}
