/*
 * Connects the views of a MyIncomeActivity layout to the activity's fields: the back icon, the
 * title, tv_sub, a TabLayout and a ViewPager. bind finds each required id through the Finder and
 * casts it to its field type. It also gives both the back icon and tv_sub debounced listeners that
 * call the same onClick, which tells them apart by view id. unbind nulls the five fields, so the
 * activity must not reach those views after it runs.
 */
package com.ku6.ku2016.ui.view.activities;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class MyIncomeActivity$$ViewBinder<T extends MyIncomeActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.category_back, "field 'categoryBack' and method 'onClick'");
        target.categoryBack = finder.castView(view, R.id.category_back, "field 'categoryBack'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.videodetail_title, "field 'videodetailTitle'");
        target.videodetailTitle = finder.castView(view, R.id.videodetail_title, "field 'videodetailTitle'");
        // The description names both the field and onClick, because tv_sub is bound as a view and
        // also acts as a click source.
        view = finder.findRequiredView(source, R.id.tv_sub, "field 'tvSub' and method 'onClick'");
        target.tvSub = finder.castView(view, R.id.tv_sub, "field 'tvSub'");
        // A second debounced listener routes tv_sub clicks to onClick, where the view id decides
        // the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.fragment_partition_tab_layout, "field 'mTabLayout'");
        target.mTabLayout = finder.castView(view, R.id.fragment_partition_tab_layout, "field 'mTabLayout'");
        view = finder.findRequiredView(source, R.id.fragment_partition_viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.fragment_partition_viewpager, "field 'mViewPager'");
    }

    @Override
    public void unbind(T target) {
        // Each of the five fields that bind set is cleared here.
        target.categoryBack = null;
        target.videodetailTitle = null;
        target.tvSub = null;
        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
