/*
 * Connects CategoryPageFragment's view fields to the views of its inflated layout, and clears them
 * again. bind looks up each view by id, casts it to the field's type and stores it on the target.
 * For the search row and the three frames it also installs a debounced click listener that
 * forwards to the fragment's onClick. unbind nulls the same fields, so bind must run on the layout
 * before the fields are used, and unbind after those views are gone.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;

public class CategoryPageFragment$$ViewBinder<T extends CategoryPageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description in its message when the id is missing
    // from the layout, so every id looked up here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.tv_searchcontent, "field 'tvSearchContent'");
    target.tvSearchContent = finder.castView(view, R.id.tv_searchcontent, "field 'tvSearchContent'");
    view = finder.findRequiredView(source, R.id.iv_history, "field 'ivHistory'");
    target.ivHistory = finder.castView(view, R.id.iv_history, "field 'ivHistory'");
    view = finder.findRequiredView(source, R.id.tv_firstName, "field 'tvFirstName'");
    target.tvFirstName = finder.castView(view, R.id.tv_firstName, "field 'tvFirstName'");
    // The description names both the field and onClick because this view serves both; the cast on
    // the next line uses only the field text.
    view = finder.findRequiredView(source, R.id.fl_one, "field 'flOne' and method 'onClick'");
    target.flOne = finder.castView(view, R.id.fl_one, "field 'flOne'");
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been handled, so a double tap does not open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_secondName, "field 'tvSecondName'");
    target.tvSecondName = finder.castView(view, R.id.tv_secondName, "field 'tvSecondName'");
    view = finder.findRequiredView(source, R.id.fl_two, "field 'flTwo' and method 'onClick'");
    target.flTwo = finder.castView(view, R.id.fl_two, "field 'flTwo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_thirdName, "field 'tvThirdName'");
    target.tvThirdName = finder.castView(view, R.id.tv_thirdName, "field 'tvThirdName'");
    view = finder.findRequiredView(source, R.id.fl_three, "field 'flThree' and method 'onClick'");
    target.flThree = finder.castView(view, R.id.fl_three, "field 'flThree'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
    target.swipeFreshLayout = finder.castView(view, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_fragment_channelpage, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.rv_fragment_channelpage, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch' and method 'onClick'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_threeIcons, "field 'llThreeIcons'");
    target.llThreeIcons = finder.castView(view, R.id.ll_threeIcons, "field 'llThreeIcons'");
  }

  @Override
  public void unbind(T target) {
    // Clearing every field bound above lets the fragment drop its references to the destroyed view
    // tree; the click listeners stay attached to the views themselves.
    target.tvSearchContent = null;
    target.ivHistory = null;
    target.tvFirstName = null;
    target.flOne = null;
    target.tvSecondName = null;
    target.flTwo = null;
    target.tvThirdName = null;
    target.flThree = null;
    target.swipeFreshLayout = null;
    target.mRecyclerView = null;
    target.llSearch = null;
    target.llThreeIcons = null;
  }
}
