/*
 * Connects the activity's layout views to its fields and routes their clicks, following the
 * ButterKnife ViewBinder contract for BindPhonewithPasswordActivity. bind looks up each view by
 * resource id in the source, casts it to the field's type and stores it on the target. unbind
 * clears the same fields. Three views also get debouncing click listeners, and each forwards to
 * the target's single onClick, which tells the views apart by id.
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

public class BindPhonewithPasswordActivity$$ViewBinder<T extends BindPhonewithPasswordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView raises an error that names the field and method when the id is absent,
        // so a layout missing any of these ids fails at bind time instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
        target.ivReturn = finder.castView(view, R.id.iv_return, "field 'ivReturn'");
        // The debouncing listener ignores a second click that arrives before the main thread
        // re-enables it, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views from here on that have no listener are only read or shown and hidden by the
        // activity's own code.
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
        view = finder.findRequiredView(source, R.id.ll_phonenum, "field 'llPhonenum'");
        target.llPhonenum = finder.castView(view, R.id.ll_phonenum, "field 'llPhonenum'");
        // The confirm button gets the same listener, so every network request the activity makes
        // starts from one of these three forwarded clicks.
        view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
        target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * Every field set in bind is nulled here, so the activity keeps no view references after
     * unbinding. The click listeners stay attached to the views themselves.
     */
    @Override
    public void unbind(T target) {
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
        target.llPhonenum = null;
        target.btnSure = null;
    }
}
