/*
 * Copies the row views of a LiveMusic_RankRvAdapter.LinearVH out of an inflated item layout into
 * the holder's fields, and clears them again. bind must run before the adapter touches any of
 * these fields. unbind leaves all six fields null, so the holder no longer holds the views.
 */
package com.ku6.ku2016.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

public class LiveMusic_RankRvAdapter$LinearVH$$ViewBinder<T extends com.ku6.ku2016.adapter.LiveMusic_RankRvAdapter.LinearVH> implements ButterKnife.ViewBinder<T> {
  /**
   * Each of the six ids is looked up in source and cast to the field's declared type. A missing id
   * or a wrong view type fails with an exception whose message contains the field string passed
   * here.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_rank_123, "field 'ivRank123'");
    target.ivRank123 = finder.castView(view, R.id.iv_rank_123, "field 'ivRank123'");
    view = finder.findRequiredView(source, R.id.tv_musicname, "field 'tvMusicname'");
    target.tvMusicname = finder.castView(view, R.id.tv_musicname, "field 'tvMusicname'");
    view = finder.findRequiredView(source, R.id.tv_authorname, "field 'tvAuthorname'");
    target.tvAuthorname = finder.castView(view, R.id.tv_authorname, "field 'tvAuthorname'");
    view = finder.findRequiredView(source, R.id.tv_download_status, "field 'tv_download_status'");
    target.tv_download_status = finder.castView(view, R.id.tv_download_status, "field 'tv_download_status'");
    view = finder.findRequiredView(source, R.id.pb_downloading, "field 'pbDownloading'");
    target.pbDownloading = finder.castView(view, R.id.pb_downloading, "field 'pbDownloading'");
    view = finder.findRequiredView(source, R.id.ac_fragment_re_card_view, "field 'acFragmentReCardView'");
    target.acFragmentReCardView = finder.castView(view, R.id.ac_fragment_re_card_view, "field 'acFragmentReCardView'");
  }

  /**
   * Nulls exactly the six fields that bind assigns.
   */
  @Override public void unbind(T target) {
    target.ivRank123 = null;
    target.tvMusicname = null;
    target.tvAuthorname = null;
    target.tv_download_status = null;
    target.pbDownloading = null;
    target.acFragmentReCardView = null;
  }
}
