/*
 * Wires HanLiuChannelActivity's four view fields to the views found by id in the given source, and
 * clears them again on unbind. The toolbar, tab layout and view pager also get a debouncing click
 * listener that forwards to the activity's onClick.
 */
package com.ku6.ku2016.ui.view.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class HanLiuChannelActivity$$ViewBinder<T extends HanLiuChannelActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView fails with an error when its id is not in the layout, and the quoted
   * text names the field in that error. castView then casts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tittle, "field 'toolbarTittle'");
    target.toolbarTittle = finder.castView(view, R.id.toolbar_tittle, "field 'toolbarTittle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar' and method 'onClick'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    // DebouncingOnClickListener drops clicks that come too soon after one it has just handled, so
    // rapid taps reach target.onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_partition_tab_layout, "field 'mTabLayout' and method 'onClick'");
    target.mTabLayout = finder.castView(view, R.id.fragment_partition_tab_layout, "field 'mTabLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fragment_partition_viewpager, "field 'mViewPager' and method 'onClick'");
    target.mViewPager = finder.castView(view, R.id.fragment_partition_viewpager, "field 'mViewPager'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls every bound field so the activity no longer points at the views after unbinding. The
   * click listeners set on the views are left in place.
   */
  @Override public void unbind(T target) {
    target.toolbarTittle = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
