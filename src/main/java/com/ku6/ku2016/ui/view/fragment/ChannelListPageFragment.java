/*
 * Inflates the category-page layout through the base class and binds two fields on it, but makes
 * no network request and creates no adapter, so the grid stays empty; its lifecycle overrides
 * defer to the base class.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ku6.client.ui.R;

/**
 * Fragment on the same layout as the category page. It binds the grid and its scroll view but
 * loads no data.
 */
public class ChannelListPageFragment extends Ku6BaseFragment {


    @Bind(R.id.rv_fragment_channelpage)
    RecyclerView rvFragmentChannelpage;
    @Bind(R.id.swipe_fresh_layout)
    ScrollView swipeFreshLayout;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_channellistpage;
    }

    /**
     * Only forwards to the base class, as do onBackPressed, onActivityCreated and onCreate below.
     */
    @Override
    public boolean isDestroyed() {
        return super.isDestroyed();
    }

    public ChannelListPageFragment() {
    }

    /**
     * Nothing is set up here: the grid gets no layout manager and no adapter.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {

    }


    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs after the base class's teardown and clears both bound fields.
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
