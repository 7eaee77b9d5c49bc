/*
 * Connects SubChannelPageFragment's two view fields to its layout through ButterKnife. bind looks
 * up the list and the refresh layout by id and casts them into the fields, and unbind clears both
 * so the fragment stops holding the views.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

public class SubChannelPageFragment$$ViewBinder<T extends SubChannelPageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is missing from the
        // source, so binding stops at the first absent view.
        view = finder.findRequiredView(source, R.id.rv_fragment_channelpage, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.rv_fragment_channelpage, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'mSwipeReFreshLayout'");
        target.mSwipeReFreshLayout = finder.castView(view, R.id.swipe_fresh_layout, "field 'mSwipeReFreshLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mRecyclerView = null;
        target.mSwipeReFreshLayout = null;
    }
}
