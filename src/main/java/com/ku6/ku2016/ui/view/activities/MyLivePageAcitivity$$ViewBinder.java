/*
 * Binds the live hub activity's views for ButterKnife. bind finds each view by resource id in
 * source, casts it to the field's declared type and stores it on the target; unbind clears the
 * same 19 fields. Four views (back button, replay row, red-packet row and income row) also get a
 * debouncing click listener that forwards to the activity's single onClick, which then switches on
 * the view id. findRequiredView fails when an id is absent from the layout, so bind can only run
 * after the content view is set.
 */
package com.ku6.ku2016.ui.view.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

/**
 * ButterKnife.bind(activity) finds this binder by the activity's class name, so the type parameter
 * must be that activity or a subclass.
 */
public class MyLivePageAcitivity$$ViewBinder<T extends com.ku6.ku2016.ui.view.activities.MyLivePageAcitivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose views are searched (the activity itself here); each description
   * string only appears in the error raised for a missing or mistyped view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view stays in the local variable so that, after the field is cast and stored, the
    // same instance can also receive the click listener.
    view = finder.findRequiredView(source, R.id.category_back, "field 'categoryBack' and method 'onClick'");
    target.categoryBack = finder.castView(view, R.id.category_back, "field 'categoryBack'");
    // The debouncing listener drops clicks that arrive before the previous one has been handled on
    // the main thread, so a fast double tap opens the next screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is captured as final, so every listener calls onClick on the instance being
        // bound, passing the clicked view for the id switch.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.videodetail_title, "field 'videodetailTitle'");
    target.videodetailTitle = finder.castView(view, R.id.videodetail_title, "field 'videodetailTitle'");
    view = finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub'");
    target.tvSub = finder.castView(view, R.id.tv_sub, "field 'tvSub'");
    view = finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_record, "field 'tvRecord'");
    target.tvRecord = finder.castView(view, R.id.tv_record, "field 'tvRecord'");
    view = finder.findRequiredView(source, R.id.goto_record, "field 'gotoRecord'");
    target.gotoRecord = finder.castView(view, R.id.goto_record, "field 'gotoRecord'");
    view = finder.findRequiredView(source, R.id.tv_recordnum, "field 'tvRecordnum'");
    target.tvRecordnum = finder.castView(view, R.id.tv_recordnum, "field 'tvRecordnum'");
    view = finder.findRequiredView(source, R.id.rl_liverecord, "field 'rlLiverecord' and method 'onClick'");
    target.rlLiverecord = finder.castView(view, R.id.rl_liverecord, "field 'rlLiverecord'");
    // Same pattern as the back button: field assignment first, then the listener on the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_money, "field 'ivMoney'");
    target.ivMoney = finder.castView(view, R.id.iv_money, "field 'ivMoney'");
    view = finder.findRequiredView(source, R.id.tv_mymoney, "field 'tvMymoney'");
    target.tvMymoney = finder.castView(view, R.id.tv_mymoney, "field 'tvMymoney'");
    view = finder.findRequiredView(source, R.id.goto_mymoney, "field 'gotoMymoney'");
    target.gotoMymoney = finder.castView(view, R.id.goto_mymoney, "field 'gotoMymoney'");
    view = finder.findRequiredView(source, R.id.tv_mymoneynum, "field 'tvMymoneynum'");
    target.tvMymoneynum = finder.castView(view, R.id.tv_mymoneynum, "field 'tvMymoneynum'");
    view = finder.findRequiredView(source, R.id.rl_packetmoney, "field 'rlPacketmoney' and method 'onClick'");
    target.rlPacketmoney = finder.castView(view, R.id.rl_packetmoney, "field 'rlPacketmoney'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_iconincome, "field 'ivIconincome'");
    target.ivIconincome = finder.castView(view, R.id.iv_iconincome, "field 'ivIconincome'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.goto_income, "field 'gotoIncome'");
    target.gotoIncome = finder.castView(view, R.id.goto_income, "field 'gotoIncome'");
    view = finder.findRequiredView(source, R.id.tv_incomenum, "field 'tvIncomenum'");
    target.tvIncomenum = finder.castView(view, R.id.tv_incomenum, "field 'tvIncomenum'");
    view = finder.findRequiredView(source, R.id.rl_myincome, "field 'rlMyincome' and method 'onClick'");
    target.rlMyincome = finder.castView(view, R.id.rl_myincome, "field 'rlMyincome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // llLiveinfo is bound as a field only; it gets no listener.
    view = finder.findRequiredView(source, R.id.ll_liveinfo, "field 'llLiveinfo'");
    target.llLiveinfo = finder.castView(view, R.id.ll_liveinfo, "field 'llLiveinfo'");
  }

  /**
   * Nulling the fields drops the activity's references to its views; the click listeners set in
   * bind stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.categoryBack = null;
    target.videodetailTitle = null;
    target.tvSub = null;
    target.ivIcon = null;
    target.tvRecord = null;
    target.gotoRecord = null;
    target.tvRecordnum = null;
    target.rlLiverecord = null;
    target.ivMoney = null;
    target.tvMymoney = null;
    target.gotoMymoney = null;
    target.tvMymoneynum = null;
    target.rlPacketmoney = null;
    target.ivIconincome = null;
    target.tvIncome = null;
    target.gotoIncome = null;
    target.tvIncomenum = null;
    target.rlMyincome = null;
    target.llLiveinfo = null;
  }
}
