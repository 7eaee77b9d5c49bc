/*
 * Connects LiveChannelActivity's six view fields to views found by id in the source, casting each
 * one to its field's type, and sets them all back to null on unbind. No click handlers are
 * attached here.
 */
package com.ku6.ku2016.ui.view.activities;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;

public class LiveChannelActivity$$ViewBinder<T extends LiveChannelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tittle, "field 'toolbarTittle'");
    target.toolbarTittle = finder.castView(view, R.id.toolbar_tittle, "field 'toolbarTittle'");
    view = finder.findRequiredView(source, R.id.tb_topbar, "field 'tbTopbar'");
    target.tbTopbar = finder.castView(view, R.id.tb_topbar, "field 'tbTopbar'");
    // The field rvHomerecycler receives the view with id rv_liverecycler. Renaming either side
    // must keep this pairing.
    view = finder.findRequiredView(source, R.id.rv_liverecycler, "field 'rvHomerecycler'");
    target.rvHomerecycler = finder.castView(view, R.id.rv_liverecycler, "field 'rvHomerecycler'");
    view = finder.findRequiredView(source, R.id.nobodyislive, "field 'nobodyislive'");
    target.nobodyislive = finder.castView(view, R.id.nobodyislive, "field 'nobodyislive'");
    view = finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_fresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_livecategory, "field 'rvLivecategory'");
    target.rvLivecategory = finder.castView(view, R.id.rv_livecategory, "field 'rvLivecategory'");
  }

  /**
   * Releases every bound view so the activity no longer points at any of them after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbarTittle = null;
    target.tbTopbar = null;
    target.rvHomerecycler = null;
    target.nobodyislive = null;
    target.mSwipeRefreshLayout = null;
    target.rvLivecategory = null;
  }
}
