/*
 * Connects each view field of PodcastDianboFragment to its view in the inflated layout, and clears
 * those fields again. bind finds each view by id through the finder, casts it to the field's type
 * and assigns it to the target. unbind sets every one of those fields back to null.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;

public class PodcastDianboFragment$$ViewBinder<T extends PodcastDianboFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Each pair of lines finds the view with the given id under source and casts it to the field's
     * type. The quoted field name is what ButterKnife reports if the view is absent or has the
     * wrong type, and a required view that is absent makes binding fail.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_videonum, "field 'tvVideonum'");
        target.tvVideonum = (TextView) finder.castView(view, R.id.tv_videonum, "field 'tvVideonum'");
        view = finder.findRequiredView(source, R.id.cb_changelistorder, "field 'cbChangelistorder'");
        target.cbChangelistorder = (CheckBox) finder.castView(view, R.id.cb_changelistorder, "field 'cbChangelistorder'");
        view = finder.findRequiredView(source, R.id.tv_videoorder, "field 'tvVideoorder'");
        target.tvVideoorder = (TextView) finder.castView(view, R.id.tv_videoorder, "field 'tvVideoorder'");
        view = finder.findRequiredView(source, R.id.rl_ppp, "field 'rlPpp'");
        target.rlPpp = (RelativeLayout) finder.castView(view, R.id.rl_ppp, "field 'rlPpp'");
        view = finder.findRequiredView(source, R.id.rv_usersvideoinfo, "field 'rvVideo'");
        target.rvVideo = (RecyclerView) finder.castView(view, R.id.rv_usersvideoinfo, "field 'rvVideo'");
        view = finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
        target.swipeFreshLayout = (FixSwipeRefreshLayout) finder.castView(view, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
        view = finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
        target.pbLoading = (ContentLoadingProgressBar) finder.castView(view, R.id.pb_loading, "field 'pbLoading'");
        // The field tvNocollect is bound to the id nocontent, not to an id that matches its name,
        // so any rename must keep this id and field pairing.
        view = finder.findRequiredView(source, R.id.nocontent, "field 'tvNocollect'");
        target.tvNocollect = (TextView) finder.castView(view, R.id.nocontent, "field 'tvNocollect'");
    }

    /**
     * Clears all eight fields set in bind, so the fragment holds no views from a destroyed layout.
     * The fragment's null checks in its network callbacks depend on this.
     */
    @Override public void unbind(T target) {
        target.tvVideonum = null;
        target.cbChangelistorder = null;
        target.tvVideoorder = null;
        target.rlPpp = null;
        target.rvVideo = null;
        target.swipeFreshLayout = null;
        target.pbLoading = null;
        target.tvNocollect = null;
    }
}
