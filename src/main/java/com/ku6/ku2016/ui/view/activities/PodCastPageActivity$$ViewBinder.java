/*
 * Connects PodCastPageActivity's view fields to the views of its layout, and wires five of those
 * views to the activity's onClick method. bind looks up each of sixteen ids in source through the
 * finder, casts the view to the field's type and assigns it on target. unbind sets the same
 * sixteen fields back to null. The activity's code that reads these fields finds null again once
 * unbind has run.
 */
package com.ku6.ku2016.ui.view.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class PodCastPageActivity$$ViewBinder<T extends PodCastPageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each lookup passes a description that names the field and, where wired, the method. The
     * finder puts that description in the error it raises when an id is missing or the view has
     * the wrong type, so a layout lacking any of these ids fails here rather than later.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup. Each block overwrites it before
        // attaching the listener, if any, to that same view.
        View view;

        view = (View) finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onClick'");
        target.ibBack = (ImageButton) finder.castView(view, R.id.ib_back, "field 'ibBack'");
        // DebouncingOnClickListener drops clicks that arrive in quick succession before forwarding
        // to doClick, so a fast double tap on back does not reach onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every wired view forwards to the same onClick, which tells them apart by view
                // id.
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.iv_usericon, "field 'ivUsericon'");
        target.ivUsericon = (ImageView) finder.castView(view, R.id.iv_usericon, "field 'ivUsericon'");

        view = (View) finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        target.tvUsername = (TextView) finder.castView(view, R.id.tv_username, "field 'tvUsername'");

        // tvWatch and tvWatchNum both forward to onClick, which treats the two ids as one case.
        // The fans pair below works the same way.
        view = (View) finder.findRequiredView(source, R.id.tv_watch, "field 'tvWatch' and method 'onClick'");
        target.tvWatch = (TextView) finder.castView(view, R.id.tv_watch, "field 'tvWatch'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_watch_num, "field 'tvWatchNum' and method 'onClick'");
        target.tvWatchNum = (TextView) finder.castView(view, R.id.tv_watch_num, "field 'tvWatchNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_fans, "field 'tvFans' and method 'onClick'");
        target.tvFans = (TextView) finder.castView(view, R.id.tv_fans, "field 'tvFans'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.tv_fans_num, "field 'tvFansNum' and method 'onClick'");
        target.tvFansNum = (TextView) finder.castView(view, R.id.tv_fans_num, "field 'tvFansNum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        // From here on the views are only assigned, with no click wiring. cbAddwatch gets its own
        // listener in the activity.
        view = (View) finder.findRequiredView(source, R.id.rl_userinfo, "field 'rlUserinfo'");
        target.rlUserinfo = (RelativeLayout) finder.castView(view, R.id.rl_userinfo, "field 'rlUserinfo'");

        view = (View) finder.findRequiredView(source, R.id.cb_addwatch, "field 'cbAddwatch'");
        target.cbAddwatch = (CheckBox) finder.castView(view, R.id.cb_addwatch, "field 'cbAddwatch'");

        view = (View) finder.findRequiredView(source, R.id.rl_podcast_bg, "field 'rlPodcastBg'");
        target.rlPodcastBg = (RelativeLayout) finder.castView(view, R.id.rl_podcast_bg, "field 'rlPodcastBg'");

        view = (View) finder.findRequiredView(source, R.id.fragment_partition_tab_layout, "field 'fragmentPartitionTabLayout'");
        target.fragmentPartitionTabLayout = (TabLayout) finder.castView(view, R.id.fragment_partition_tab_layout, "field 'fragmentPartitionTabLayout'");

        view = (View) finder.findRequiredView(source, R.id.fragment_po_viewpager, "field 'fragmentPoViewpager'");
        target.fragmentPoViewpager = (ViewPager) finder.castView(view, R.id.fragment_po_viewpager, "field 'fragmentPoViewpager'");

        view = (View) finder.findRequiredView(source, R.id.tv_nocollect, "field 'tvNocollect'");
        target.tvNocollect = (TextView) finder.castView(view, R.id.tv_nocollect, "field 'tvNocollect'");

        view = (View) finder.findRequiredView(source, R.id.pb_loading, "field 'pbLoading'");
        target.pbLoading = (ProgressBar) finder.castView(view, R.id.pb_loading, "field 'pbLoading'");

        view = (View) finder.findRequiredView(source, R.id.tv_living, "field 'tvLiving'");
        target.tvLiving = (TextView) finder.castView(view, R.id.tv_living, "field 'tvLiving'");

        view = (View) finder.findRequiredView(source, R.id.tv_sendKubNum, "field 'tvSendKubNum'");
        target.tvSendKubNum = (TextView) finder.castView(view, R.id.tv_sendKubNum, "field 'tvSendKubNum'");
    }

    /**
     * Clears each field that bind set but leaves the views' click listeners attached. Code that
     * runs after this must check the fields for null, as the activity's network callbacks do.
     */
    @Override
    public void unbind(T target) {
        target.ibBack = null;
        target.ivUsericon = null;
        target.tvUsername = null;
        target.tvWatch = null;
        target.tvWatchNum = null;
        target.tvFans = null;
        target.tvFansNum = null;
        target.rlUserinfo = null;
        target.cbAddwatch = null;
        target.rlPodcastBg = null;
        target.fragmentPartitionTabLayout = null;
        target.fragmentPoViewpager = null;
        target.tvNocollect = null;
        target.pbLoading = null;
        target.tvLiving = null;
        target.tvSendKubNum = null;
    }
}
