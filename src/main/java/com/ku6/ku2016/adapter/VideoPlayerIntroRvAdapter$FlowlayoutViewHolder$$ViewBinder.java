/*
 * Connects a FlowlayoutViewHolder to its item view for ButterKnife. bind finds the views with ids
 * flowlayout and container, casts them to XCFlowLayout and RelativeLayout, and stores them in the
 * holder's fields. unbind sets both fields back to null.
 */
package com.ku6.ku2016.adapter;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.widget.XCFlowLayout;

public class VideoPlayerIntroRvAdapter$FlowlayoutViewHolder$$ViewBinder<T extends VideoPlayerIntroRvAdapter.FlowlayoutViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the source view has no view
        // with that id.
        view = (View) finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
        target.flowlayout = (XCFlowLayout) finder.castView(view, R.id.flowlayout, "field 'flowlayout'");
        view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = (RelativeLayout) finder.castView(view, R.id.container, "field 'container'");
    }

    @Override public void unbind(T target) {
        target.flowlayout = null;
        target.container = null;
    }
}
