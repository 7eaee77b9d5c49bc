/*
 * Fills the four @Bind view fields of LiveMusicSearchFragment from the inflated root view and
 * clears them again in unbind.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;

public class LiveMusicSearchFragment$$ViewBinder<T extends LiveMusicSearchFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the id is not in the layout, and
    // castView converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.rv_videocomment, "field 'rvVideo'");
    target.rvVideo = finder.castView(view, R.id.rv_videocomment, "field 'rvVideo'");
    view = finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
    target.swipeFreshLayout = finder.castView(view, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
    target.pbLoading = finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    view = finder.findRequiredView(source, R.id.rl_upload, "field 'rlUpload'");
    target.rlUpload = finder.castView(view, R.id.rl_upload, "field 'rlUpload'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields stops the fragment from holding views after its view hierarchy is
    // destroyed.
    target.rvVideo = null;
    target.swipeFreshLayout = null;
    target.pbLoading = null;
    target.rlUpload = null;
  }
}
