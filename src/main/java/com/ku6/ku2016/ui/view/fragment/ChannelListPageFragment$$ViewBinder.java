/*
 * Binds ChannelListPageFragment's grid and scroll-view fields to their layout views by id, and
 * clears both in unbind. A missing id makes findRequiredView fail with the quoted field name.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

public class ChannelListPageFragment$$ViewBinder<T extends ChannelListPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_fragment_channelpage, "field 'rvFragmentChannelpage'");
    target.rvFragmentChannelpage = finder.castView(view, R.id.rv_fragment_channelpage, "field 'rvFragmentChannelpage'");
    view = finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
    target.swipeFreshLayout = finder.castView(view, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Nulling both fields after the view is destroyed drops the fragment's references to that view
    // tree.
    target.rvFragmentChannelpage = null;
    target.swipeFreshLayout = null;
  }
}
