/*
 * Binds the home page fragment's annotated fields to views found in the inflated layout, and
 * clears them again. During bind, each required view is looked up by id and cast to the field's
 * type before it is stored on the target. Five of the views also get a debounced click listener
 * that forwards to the target's single onClick(View) handler, which tells them apart by view id.
 * The fragment must call unbind when its view is torn down, because after that every bound field
 * is null and the fragment's null checks depend on that.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class HomePageFragment$$ViewBinder<T extends com.ku6.ku2016.ui.view.fragment.HomePageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, since each view is stored on the target right after it
    // is found.
    View view;
    // findRequiredView fails with the quoted description if the id is not in the source hierarchy,
    // so every id listed here must exist in the fragment's layout.
    view = finder.findRequiredView(source, R.id.iv_ku6logo, "field 'ivKu6logo'");
    // castView converts the found view to the declared field type; a layout view of a different
    // class fails here instead of at a later use.
    target.ivKu6logo = finder.castView(view, R.id.iv_ku6logo, "field 'ivKu6logo'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    // Butter Knife's debouncing listener drops rapid repeat clicks, so a double tap does not start
    // the same activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_btn_btn_history, "field 'ivBtnHistory' and method 'onClick'");
    target.ivBtnHistory = finder.castView(view, R.id.iv_btn_btn_history, "field 'ivBtnHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_vr, "field 'ivVr' and method 'onClick'");
    target.ivVr = finder.castView(view, R.id.iv_vr, "field 'ivVr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_btn_search, "field 'ivBtnSearch' and method 'onClick'");
    target.ivBtnSearch = finder.castView(view, R.id.iv_btn_search, "field 'ivBtnSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_history, "field 'ivHistory' and method 'onClick'");
    target.ivHistory = finder.castView(view, R.id.iv_history, "field 'ivHistory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The remaining views are only bound as fields and get no click handling.
    view = finder.findRequiredView(source, R.id.play_switch_layout, "field 'playSwitchLayout'");
    target.playSwitchLayout = finder.castView(view, R.id.play_switch_layout, "field 'playSwitchLayout'");
    view = finder.findRequiredView(source, R.id.rv_homerecycler, "field 'rvHomerecycler'");
    target.rvHomerecycler = finder.castView(view, R.id.rv_homerecycler, "field 'rvHomerecycler'");
    view = finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.swipe_fresh_layout, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_search_topbar, "field 'llSearchTopbar'");
    target.llSearchTopbar = finder.castView(view, R.id.layout_search_topbar, "field 'llSearchTopbar'");
    view = finder.findRequiredView(source, R.id.layout_btn_topbar, "field 'llBtnTopbar'");
    target.llBtnTopbar = finder.castView(view, R.id.layout_btn_topbar, "field 'llBtnTopbar'");
    view = finder.findRequiredView(source, R.id.tv_searchcontent, "field 'tvSearchContent'");
    target.tvSearchContent = finder.castView(view, R.id.tv_searchcontent, "field 'tvSearchContent'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the fragment's references to the destroyed view hierarchy; later
    // network callbacks see null and skip their UI updates.
    target.ivKu6logo = null;
    target.llSearch = null;
    target.ivBtnHistory = null;
    target.ivVr = null;
    target.ivBtnSearch = null;
    target.ivHistory = null;
    target.playSwitchLayout = null;
    target.rvHomerecycler = null;
    target.mSwipeRefreshLayout = null;
    target.llSearchTopbar = null;
    target.llBtnTopbar = null;
    target.tvSearchContent = null;
  }
}
