/*
 * Binds the six @Bind fields of MyVideoRvUploadedAdapter.LinearVH. bind finds each id in the
 * source view through the Finder, requires it to be present, and casts it to the field's type.
 * unbind sets all six fields back to null so the holder drops its view references.
 */
package com.ku6.ku2016.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

public class MyVideoRvUploadedAdapter$LinearVH$$ViewBinder<T extends MyVideoRvUploadedAdapter.LinearVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is passed so the Finder can say which field lacked a view.
    view = finder.findRequiredView(source, R.id.iv_rv_pic, "field 'ivRvPic'");
    target.ivRvPic = finder.castView(view, R.id.iv_rv_pic, "field 'ivRvPic'");
    view = finder.findRequiredView(source, R.id.tv_videotime, "field 'tvVideotime'");
    target.tvVideotime = finder.castView(view, R.id.tv_videotime, "field 'tvVideotime'");
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'");
    target.tvTittle = finder.castView(view, R.id.tv_tittle, "field 'tvTittle'");
    view = finder.findRequiredView(source, R.id.tv_play, "field 'tvPlay'");
    target.tvPlay = finder.castView(view, R.id.tv_play, "field 'tvPlay'");
    view = finder.findRequiredView(source, R.id.tv_playnum, "field 'tvPlaynum'");
    target.tvPlaynum = finder.castView(view, R.id.tv_playnum, "field 'tvPlaynum'");
    view = finder.findRequiredView(source, R.id.ac_fragment_re_card_view, "field 'cardViewHot'");
    target.cardViewHot = finder.castView(view, R.id.ac_fragment_re_card_view, "field 'cardViewHot'");
  }

  @Override public void unbind(T target) {
    target.ivRvPic = null;
    target.tvVideotime = null;
    target.tvTittle = null;
    target.tvPlay = null;
    target.tvPlaynum = null;
    target.cardViewHot = null;
  }
}
