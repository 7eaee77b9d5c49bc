/*
 * Wires a LinearVH's six view fields to its row views. `bind` finds each required id inside
 * `source` and casts it to the field type. `unbind` nulls the same fields, so the holder stops
 * referencing the views.
 */
package com.ku6.ku2016.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

public class LiveMusic_MyMusicRvAdapter$LinearVH$$ViewBinder<T extends LiveMusic_MyMusicRvAdapter.LinearVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `iv_rank_123` and `tv_download_status` are cast to Button, so the layout must declare
    // Button-compatible views for both ids.
    view = (View) finder.findRequiredView(source, R.id.iv_rank_123, "field 'ivRank123'");
    target.ivRank123 = (Button) finder.castView(view, R.id.iv_rank_123, "field 'ivRank123'");
    view = (View) finder.findRequiredView(source, R.id.tv_musicname, "field 'tvMusicname'");
    target.tvMusicname = (TextView) finder.castView(view, R.id.tv_musicname, "field 'tvMusicname'");
    view = (View) finder.findRequiredView(source, R.id.tv_authorname, "field 'tvAuthorname'");
    target.tvAuthorname = (TextView) finder.castView(view, R.id.tv_authorname, "field 'tvAuthorname'");
    view = (View) finder.findRequiredView(source, R.id.tv_download_status, "field 'tv_download_status'");
    target.tv_download_status = (Button) finder.castView(view, R.id.tv_download_status, "field 'tv_download_status'");
    view = (View) finder.findRequiredView(source, R.id.pb_downloading, "field 'pbDownloading'");
    target.pbDownloading = (ProgressBar) finder.castView(view, R.id.pb_downloading, "field 'pbDownloading'");
    // The same id is bound as a RelativeLayout here and as a CardView in the live channel binder.
    // Each binder casts to its own holder's field type.
    view = (View) finder.findRequiredView(source, R.id.ac_fragment_re_card_view, "field 'acFragmentReCardView'");
    target.acFragmentReCardView = (RelativeLayout) finder.castView(view, R.id.ac_fragment_re_card_view, "field 'acFragmentReCardView'");
  }

  /**
   * Must stay in step with `bind`: every field set there is cleared here.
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
