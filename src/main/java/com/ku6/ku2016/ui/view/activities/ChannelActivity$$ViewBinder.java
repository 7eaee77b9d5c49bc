package com.ku6.ku2016.ui.view.activities;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class ChannelActivity$$ViewBinder<T extends ChannelActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_tittle, "field 'toolbarTittle'");
    target.toolbarTittle = finder.castView(view, R.id.toolbar_tittle, "field 'toolbarTittle'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar' and method 'onClick'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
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

  @Override public void unbind(T target) {
    target.toolbarTittle = null;
    target.mToolbar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
