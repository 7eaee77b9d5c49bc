/*
 * Assigns the list, refresh layout and progress bar of PodcastLivePageFragment from the inflated
 * layout, and clears them in unbind. Each view is looked up by id and cast to the field's type,
 * and the quoted field name appears in the error if a required view is missing.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;

public class PodcastLivePageFragment$$ViewBinder<T extends PodcastLivePageFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.rv_podcastlive, "field 'rvVideo'");
        target.rvVideo = (RecyclerView) finder.castView(view, R.id.rv_podcastlive, "field 'rvVideo'");
        // R.id.SwipeRefreshLayout is a layout resource id, not the widget class.
        view = finder.findRequiredView(source, R.id.SwipeRefreshLayout, "field 'swipeFreshLayout'");
        target.swipeFreshLayout = (FixSwipeRefreshLayout) finder.castView(view, R.id.SwipeRefreshLayout, "field 'swipeFreshLayout'");
        view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
        target.pbLoading = (ContentLoadingProgressBar) finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
    }

    /**
     * Clears the three bound fields so the fragment keeps no views from a destroyed layout.
     */
    @Override public void unbind(T target) {
        target.rvVideo = null;
        target.swipeFreshLayout = null;
        target.pbLoading = null;
    }
}
