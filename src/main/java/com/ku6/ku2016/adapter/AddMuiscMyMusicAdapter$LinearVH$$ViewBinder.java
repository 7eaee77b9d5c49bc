/*
 * Looks up each of LinearVH's six annotated views by resource id and assigns it to the matching
 * field, then clears those fields again on unbind. The ButterKnife.bind(this, itemView) call in
 * the LinearVH constructor reaches this binder, with the item view as source.
 */
package com.ku6.ku2016.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

public class AddMuiscMyMusicAdapter$LinearVH$$ViewBinder<T extends AddMuiscMyMusicAdapter.LinearVH> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the inflated view, so rv_item_uploaded must
   * contain all six ids; the quoted string only names the field in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_rv_pic, "field 'ivRvPic'");
    target.ivRvPic = (ImageView) finder.castView(view, R.id.iv_rv_pic, "field 'ivRvPic'");
    view = finder.findRequiredView(source, R.id.tv_videotime, "field 'tvVideotime'");
    target.tvVideotime = (TextView) finder.castView(view, R.id.tv_videotime, "field 'tvVideotime'");
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'");
    target.tvTittle = (TextView) finder.castView(view, R.id.tv_tittle, "field 'tvTittle'");
    view = finder.findRequiredView(source, R.id.tv_play, "field 'tvPlay'");
    target.tvPlay = (TextView) finder.castView(view, R.id.tv_play, "field 'tvPlay'");
    view = finder.findRequiredView(source, R.id.tv_playnum, "field 'tvPlaynum'");
    target.tvPlaynum = (TextView) finder.castView(view, R.id.tv_playnum, "field 'tvPlaynum'");
    view = finder.findRequiredView(source, R.id.ac_fragment_re_card_view, "field 'cardViewHot'");
    target.cardViewHot = (RelativeLayout) finder.castView(view, R.id.ac_fragment_re_card_view, "field 'cardViewHot'");
  }

  /**
   * Nulls every bound field so the holder stops referencing the views; the views themselves are
   * left untouched.
   */
  @Override public void unbind(T target) {
    target.ivRvPic = null;
    target.tvVideotime = null;
    target.tvTittle = null;
    target.tvPlay = null;
    target.tvPlaynum = null;
    target.cardViewHot = null;
  }
}
