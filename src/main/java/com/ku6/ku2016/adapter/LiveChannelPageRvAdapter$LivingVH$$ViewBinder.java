/*
 * Wires a LivingVH's view fields to the views in its row. `bind` finds each required view by
 * resource id inside `source`, casts it to the field's widget type and stores it on `target`.
 * `unbind` sets the same seven fields back to null, so the holder no longer points at those views.
 */
package com.ku6.ku2016.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

public class LiveChannelPageRvAdapter$LivingVH$$ViewBinder<T extends LiveChannelPageRvAdapter.LivingVH> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // `findRequiredView` fails with the quoted field description when the id is missing from
    // `source`. Every id here must therefore exist in the inflated row layout.
    view = (View) finder.findRequiredView(source, R.id.ac_card_view_img, "field 'acCardViewImg'");
    // `castView` checks the found view against the field type. Changing a widget class in the
    // layout without changing the matching field breaks binding at this step.
    target.acCardViewImg = (ImageView) finder.castView(view, R.id.ac_card_view_img, "field 'acCardViewImg'");
    view = (View) finder.findRequiredView(source, R.id.tv_tittle, "field 'tv_tittle'");
    target.tv_tittle = (TextView) finder.castView(view, R.id.tv_tittle, "field 'tv_tittle'");
    view = (View) finder.findRequiredView(source, R.id.ll_image, "field 'llImage'");
    target.llImage = (RelativeLayout) finder.castView(view, R.id.ll_image, "field 'llImage'");
    view = (View) finder.findRequiredView(source, R.id.iv_liveusericon, "field 'ivLiveusericon'");
    target.ivLiveusericon = (ImageView) finder.castView(view, R.id.iv_liveusericon, "field 'ivLiveusericon'");
    view = (View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
    target.tv_nickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
    view = (View) finder.findRequiredView(source, R.id.tv_numofpeople, "field 'tvNumofpeople'");
    target.tvNumofpeople = (TextView) finder.castView(view, R.id.tv_numofpeople, "field 'tvNumofpeople'");
    view = (View) finder.findRequiredView(source, R.id.ac_fragment_re_card_view, "field 'acFragmentReCardView'");
    target.acFragmentReCardView = (CardView) finder.castView(view, R.id.ac_fragment_re_card_view, "field 'acFragmentReCardView'");
  }

  /**
   * Clears exactly the fields that `bind` set. Any field added to `bind` has to be nulled here as
   * well.
   */
  @Override public void unbind(T target) {
    target.acCardViewImg = null;
    target.tv_tittle = null;
    target.llImage = null;
    target.ivLiveusericon = null;
    target.tv_nickname = null;
    target.tvNumofpeople = null;
    target.acFragmentReCardView = null;
  }
}
