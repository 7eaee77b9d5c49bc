/*
 * Fills the three annotated view fields of LiveCategroyRvAdapter.IconViewVH from a layout source
 * and clears them again. bind looks up each view by its ID with findRequiredView, which fails when
 * the view is absent, then casts it to the field's type. unbind sets all three fields back to
 * null. ButterKnife.bind in IconViewVH's constructor reaches this binder.
 */
package com.ku6.ku2016.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

public class LiveCategroyRvAdapter$IconViewVH$$ViewBinder<T extends LiveCategroyRvAdapter.IconViewVH> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_category_view, "field 'ivCategoryView'");
    target.ivCategoryView = finder.castView(view, R.id.iv_category_view, "field 'ivCategoryView'");
    view = finder.findRequiredView(source, R.id.tv_tittle, "field 'tvTittle'");
    target.tvTittle = finder.castView(view, R.id.tv_tittle, "field 'tvTittle'");
    view = finder.findRequiredView(source, R.id.cv_categroy_item, "field 'cvCategroyItem'");
    target.cvCategroyItem = finder.castView(view, R.id.cv_categroy_item, "field 'cvCategroyItem'");
  }

  @Override public void unbind(T target) {
    target.ivCategoryView = null;
    target.tvTittle = null;
    target.cvCategroyItem = null;
  }
}
