/*
 * Binds the live page fragment's view fields from its inflated layout and clears them again. bind
 * looks up each of five views by resource id and casts it into the matching field of the target.
 * unbind sets the same five fields to null, so the fragment must not touch them between unbind and
 * the next bind.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;

public class LivePageFragment$$ViewBinder<T extends LivePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only the description used in the lookup's error when a required
    // view is missing from the layout.
    view = finder.findRequiredView(source, R.id.tb_topbar, "field 'tbTopbar'");
    target.tbTopbar = finder.castView(view, R.id.tb_topbar, "field 'tbTopbar'");
    // The rv_liverecycler id fills the field named rvHomerecycler.
    view = finder.findRequiredView(source, R.id.rv_liverecycler, "field 'rvHomerecycler'");
    target.rvHomerecycler = finder.castView(view, R.id.rv_liverecycler, "field 'rvHomerecycler'");
    view = finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_fresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_livecategory, "field 'rvLivecategory'");
    target.rvLivecategory = finder.castView(view, R.id.rv_livecategory, "field 'rvLivecategory'");
    view = finder.findRequiredView(source, R.id.toolbar_tittle, "field 'toolbarTittle'");
    target.toolbarTittle = finder.castView(view, R.id.toolbar_tittle, "field 'toolbarTittle'");
  }

  @Override public void unbind(T target) {
    target.tbTopbar = null;
    target.rvHomerecycler = null;
    target.mSwipeRefreshLayout = null;
    target.rvLivecategory = null;
    target.toolbarTittle = null;
  }
}
