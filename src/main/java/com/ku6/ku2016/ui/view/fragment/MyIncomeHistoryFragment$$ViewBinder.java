/*
 * Fills the six widget fields of a MyIncomeHistoryFragment from a view tree and later clears them
 * again. bind looks up each id in source through the finder and casts the view to the field's
 * type. unbind sets the same fields to null, so any code that touches them after unbinding must
 * check for null first.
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

public class MyIncomeHistoryFragment$$ViewBinder<T extends com.ku6.ku2016.ui.view.fragment.MyIncomeHistoryFragment>
        implements ButterKnife.ViewBinder<T> {
    /**
     * Each findRequiredView and castView pair is ButterKnife's required lookup, which fails with
     * an error naming the quoted field when the id is absent or the view has another type, so the
     * view tree passed in must contain all six ids with matching widget types.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_moneyicon, "field 'tvMoneyicon'");
        target.tvMoneyicon = (ImageView) finder.castView(view, R.id.tv_moneyicon, "field 'tvMoneyicon'");
        view = finder.findRequiredView(source, R.id.tv_moneynum, "field 'tvMoneynum'");
        target.tvMoneynum = (TextView) finder.castView(view, R.id.tv_moneynum, "field 'tvMoneynum'");
        view = finder.findRequiredView(source, R.id.ll_incomenow, "field 'llIncomenow'");
        target.llIncomenow = (LinearLayout) finder.castView(view, R.id.ll_incomenow, "field 'llIncomenow'");
        view = finder.findRequiredView(source, R.id.rl_currentincome, "field 'rlCurrentincome'");
        target.rlCurrentincome = (RelativeLayout) finder.castView(view, R.id.rl_currentincome, "field 'rlCurrentincome'");
        view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
        target.pbLoading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
        view = finder.findRequiredView(source, R.id.rl_upload, "field 'rlUpload'");
        target.rlUpload = (RelativeLayout) finder.castView(view, R.id.rl_upload, "field 'rlUpload'");
    }

    /**
     * Nulls exactly the fields that bind set, dropping the fragment's references to the old views.
     */
    @Override public void unbind(T target) {
        target.tvMoneyicon = null;
        target.tvMoneynum = null;
        target.llIncomenow = null;
        target.rlCurrentincome = null;
        target.pbLoading = null;
        target.rlUpload = null;
    }
}
