/*
 * Binds the eight view fields of a LivingVH holder to child views found by id, and clears them
 * again. bind looks each view up in the source through the finder, casts it to the field's type
 * and assigns it, passing a field description that appears in the error if the view is missing or
 * of the wrong type. unbind sets every field back to null so the holder stops referencing the
 * views. ButterKnife finds this class by name when LivingVH's constructor calls ButterKnife.bind.
 */
package com.ku6.ku2016.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

public class LivePageRvAdapter$LivingVH$$ViewBinder<T extends LivePageRvAdapter.LivingVH> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // findRequiredView throws instead of returning null, so a layout lacking any of these ids
        // fails as soon as a LivingVH is created.
        view = finder.findRequiredView(source, R.id.ac_card_view_img, "field 'acCardViewImg'");
        target.acCardViewImg = finder.castView(view, R.id.ac_card_view_img, "field 'acCardViewImg'");
        view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tv_tittle'");
        target.tv_tittle = finder.castView(view, R.id.tv_tittle, "field 'tv_tittle'");
        view = finder.findRequiredView(source, R.id.ll_image, "field 'llImage'");
        target.llImage = finder.castView(view, R.id.ll_image, "field 'llImage'");
        view = finder.findRequiredView(source, R.id.iv_liveusericon, "field 'ivLiveusericon'");
        target.ivLiveusericon = finder.castView(view, R.id.iv_liveusericon, "field 'ivLiveusericon'");
        view = finder.findRequiredView(source, R.id.iv_isliving, "field 'iv_isliving'");
        target.iv_isliving = finder.castView(view, R.id.iv_isliving, "field 'iv_isliving'");
        view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tv_nickname'");
        target.tv_nickname = finder.castView(view, R.id.tv_nickname, "field 'tv_nickname'");
        view = finder.findRequiredView(source, R.id.tv_numofpeople, "field 'tvNumofpeople'");
        target.tvNumofpeople = finder.castView(view, R.id.tv_numofpeople, "field 'tvNumofpeople'");
        view = finder.findRequiredView(source, R.id.ac_fragment_re_card_view, "field 'acFragmentReCardView'");
        target.acFragmentReCardView = finder.castView(view, R.id.ac_fragment_re_card_view, "field 'acFragmentReCardView'");
    }

    @Override
    public void unbind(T target) {
        // The fields are cleared in no particular order; after this call any access to them from
        // onBindViewHolder would hit null.
        target.acCardViewImg = null;
        target.tv_tittle = null;
        target.llImage = null;
        target.ivLiveusericon = null;
        target.iv_isliving = null;
        target.tv_nickname = null;
        target.tvNumofpeople = null;
        target.acFragmentReCardView = null;

    }
}
