/*
 * Binds six views of the current-income fragment by resource id into its fields and clears them
 * again. bind looks up each required view and casts it to the field's declared type, so a layout
 * view of another class fails at bind time. unbind nulls all six fields, after which the
 * fragment's null check on tvMoneynum stops a late response from writing to a released view.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

public class MyIncomeCurrentFragment$$ViewBinder<T extends MyIncomeCurrentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // tv_moneyicon is bound to an ImageView field.
    view = finder.findRequiredView(source, R.id.tv_moneyicon, "field 'tvMoneyicon'");
    target.tvMoneyicon = finder.castView(view, R.id.tv_moneyicon, "field 'tvMoneyicon'");
    view = finder.findRequiredView(source, R.id.tv_moneynum, "field 'tvMoneynum'");
    target.tvMoneynum = finder.castView(view, R.id.tv_moneynum, "field 'tvMoneynum'");
    view = finder.findRequiredView(source, R.id.ll_incomenow, "field 'llIncomenow'");
    target.llIncomenow = finder.castView(view, R.id.ll_incomenow, "field 'llIncomenow'");
    view = finder.findRequiredView(source, R.id.rl_currentincome, "field 'rlCurrentincome'");
    target.rlCurrentincome = finder.castView(view, R.id.rl_currentincome, "field 'rlCurrentincome'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.rl_upload, "field 'rlUpload'");
    target.rlUpload = finder.castView(view, R.id.rl_upload, "field 'rlUpload'");
  }

  @Override public void unbind(T target) {
    target.tvMoneyicon = null;
    target.tvMoneynum = null;
    target.llIncomenow = null;
    target.rlCurrentincome = null;
    target.pbLoading = null;
    target.rlUpload = null;
  }
}
