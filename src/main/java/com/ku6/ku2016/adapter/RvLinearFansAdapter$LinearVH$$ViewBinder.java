/*
 * Fills and clears the four view fields of a RvLinearFansAdapter.LinearVH for ButterKnife; each id
 * must exist in the item layout, or binding fails and names the quoted field.
 */
package com.ku6.ku2016.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

public class RvLinearFansAdapter$LinearVH$$ViewBinder<T extends RvLinearFansAdapter.LinearVH> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks each view up under source by id and casts it to the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_usericon, "field 'ivUsericon'");
    target.ivUsericon = finder.castView(view, R.id.iv_usericon, "field 'ivUsericon'");
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    target.tvUsername = finder.castView(view, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum'");
    target.tvFansNum = finder.castView(view, R.id.tv_fans_num, "field 'tvFansNum'");
    view = finder.findRequiredView(source, R.id.rl_userinfo, "field 'rlUserinfo'");
    target.rlUserinfo = finder.castView(view, R.id.rl_userinfo, "field 'rlUserinfo'");
  }

  /**
   * Nulls each field so the holder releases its views.
   */
  @Override public void unbind(T target) {
    target.ivUsericon = null;
    target.tvUsername = null;
    target.tvFansNum = null;
    target.rlUserinfo = null;
  }
}
