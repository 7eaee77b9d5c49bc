/*
 * Looks up four views of the fragment's layout by resource ID, casts each to its widget type and
 * stores it in the fragment's package-private field; unbind clears those same four fields so the
 * fragment no longer holds the views.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;

public class AddMusicMyMusicFragment$$ViewBinder<T extends com.ku6.ku2016.ui.view.fragment.AddMusicMyMusicFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required, so a missing ID makes binding fail with the quoted field name.
   * The list RecyclerView is looked up under R.id.rv_videocomment.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_videocomment, "field 'rvMyMusic'");
    target.rvMyMusic = (RecyclerView) finder.castView(view, R.id.rv_videocomment, "field 'rvMyMusic'");
    view = finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
    target.swipeFreshLayout = (FixSwipeRefreshLayout) finder.castView(view, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.rl_upload, "field 'rlUpload'");
    target.rlUpload = (RelativeLayout) finder.castView(view, R.id.rl_upload, "field 'rlUpload'");
  }

  @Override public void unbind(T target) {
    target.rvMyMusic = null;
    target.swipeFreshLayout = null;
    target.pbLoading = null;
    target.rlUpload = null;
  }
}
