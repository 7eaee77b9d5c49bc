/*
 * Copies each of the seven views in a dianbo ticket item layout into the matching field of a
 * RvLinearDianboConsumeAdapter.ViewHolder, and clears those fields again, through the ButterKnife
 * ViewBinder contract that ButterKnife.bind in the holder's constructor relies on.
 */
package com.ku6.ku2016.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

public class RvLinearDianboConsumeAdapter$ViewHolder$$ViewBinder<T extends RvLinearDianboConsumeAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks the id up under source and names the quoted field if
   * the id is absent, then castView casts the found view to the field's declared type, so a layout
   * lacking any of these ids fails here at bind time.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_dianbo, "field 'rldianbo'");
    target.rldianbo = finder.castView(view, R.id.rl_dianbo, "field 'rldianbo'");
    view = finder.findRequiredView(source, R.id.iv_moveimage, "field 'ivMoveimage'");
    target.ivMoveimage = finder.castView(view, R.id.iv_moveimage, "field 'ivMoveimage'");
    view = finder.findRequiredView(source, R.id.tv_movetittle, "field 'tvMovetittle'");
    target.tvMovetittle = finder.castView(view, R.id.tv_movetittle, "field 'tvMovetittle'");
    view = finder.findRequiredView(source, R.id.tv_moveordernum, "field 'tvMoveordernum'");
    target.tvMoveordernum = finder.castView(view, R.id.tv_moveordernum, "field 'tvMoveordernum'");
    view = finder.findRequiredView(source, R.id.tv_movebuytime, "field 'tvMovebuytime'");
    target.tvMovebuytime = finder.castView(view, R.id.tv_movebuytime, "field 'tvMovebuytime'");
    view = finder.findRequiredView(source, R.id.tv_movehavetime, "field 'tvMovehavetime'");
    target.tvMovehavetime = finder.castView(view, R.id.tv_movehavetime, "field 'tvMovehavetime'");
    view = finder.findRequiredView(source, R.id.btn_movehavetime, "field 'btnMovehavetime'");
    target.btnMovehavetime = finder.castView(view, R.id.btn_movehavetime, "field 'btnMovehavetime'");
  }

  /**
   * Nulls every bound field so the holder no longer keeps its views.
   */
  @Override public void unbind(T target) {
    target.rldianbo = null;
    target.ivMoveimage = null;
    target.tvMovetittle = null;
    target.tvMoveordernum = null;
    target.tvMovebuytime = null;
    target.tvMovehavetime = null;
    target.btnMovehavetime = null;
  }
}
