/*
 * Butter Knife binder that wires BindPhoneActivity's annotated view fields to the views in its
 * layout and removes them again. bind looks up each id once in the given source, casts the view to
 * the field's type and stores it on the target. The return icon and the sure button also get a
 * debouncing listener that forwards clicks to target.onClick, which switches on the view id.
 * unbind clears the same thirteen fields, so the activity no longer holds the views.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class BindPhoneActivity$$ViewBinder<T extends BindPhoneActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView fails with the quoted description when an id is missing from the layout, so
	 * every one of these views must exist in activity_bindphone.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.iv_return, "field 'ivReturn' and method 'onClick'");
		target.ivReturn = (ImageView) finder.castView(view, R.id.iv_return, "field 'ivReturn'");
		// DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
		// onClick only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'");
		target.tvTittle = (TextView) finder.castView(view, R.id.tv_tittle, "field 'tvTittle'");
		view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
		target.tvReason = (TextView) finder.castView(view, R.id.tv_reason, "field 'tvReason'");
		view = finder.findRequiredView(source, R.id.edt_phonenum, "field 'edtPhonenum'");
		target.edtPhonenum = (EditText) finder.castView(view, R.id.edt_phonenum, "field 'edtPhonenum'");
		view = finder.findRequiredView(source, R.id.ll_phonenum, "field 'llPhonenum'");
		target.llPhonenum = (LinearLayout) finder.castView(view, R.id.ll_phonenum, "field 'llPhonenum'");
		view = finder.findRequiredView(source, R.id.tv_haveregistered, "field 'tvHaveregistered'");
		target.tvHaveregistered = (TextView) finder.castView(view, R.id.tv_haveregistered, "field 'tvHaveregistered'");
		view = finder.findRequiredView(source, R.id.tv_gotologin, "field 'tvGotologin'");
		target.tvGotologin = (TextView) finder.castView(view, R.id.tv_gotologin, "field 'tvGotologin'");
		view = finder.findRequiredView(source, R.id.tv_gotoforgetpassword, "field 'tvGotoforgetpassword'");
		target.tvGotoforgetpassword = (TextView) finder.castView(view, R.id.tv_gotoforgetpassword, "field 'tvGotoforgetpassword'");
		view = finder.findRequiredView(source, R.id.ll_hadregister, "field 'llHadregister'");
		target.llHadregister = (LinearLayout) finder.castView(view, R.id.ll_hadregister, "field 'llHadregister'");
		view = finder.findRequiredView(source, R.id.ll_text, "field 'llText'");
		target.llText = (LinearLayout) finder.castView(view, R.id.ll_text, "field 'llText'");
		view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
		target.btnSure = (Button) finder.castView(view, R.id.btn_sure, "field 'btnSure'");
		// Attaching this listener makes the button clickable again, so any setClickable(false) has
		// to run after bind for the button to stay disabled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgreement'");
		target.cbAgreement = (CheckBox) finder.castView(view, R.id.cb_agreement, "field 'cbAgreement'");
		view = finder.findRequiredView(source, R.id.ll_agreement, "field 'llAgreement'");
		target.llAgreement = (LinearLayout) finder.castView(view, R.id.ll_agreement, "field 'llAgreement'");
	}

	/**
	 * Only the field references are cleared; the click listeners stay attached to the views.
	 */
	@Override public void unbind(T target) {
		target.ivReturn = null;
		target.tvTittle = null;
		target.tvReason = null;
		target.edtPhonenum = null;
		target.llPhonenum = null;
		target.tvHaveregistered = null;
		target.tvGotologin = null;
		target.tvGotoforgetpassword = null;
		target.llHadregister = null;
		target.llText = null;
		target.btnSure = null;
		target.cbAgreement = null;
		target.llAgreement = null;
	}
}
