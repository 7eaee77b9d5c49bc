/*
 * Binds the eight views of the search result screen to the matching fields of a
 * SearchResultActivity, looking each one up by resource id in the given source. It also routes
 * clicks on the clear-text icon and the cancel label to the activity's single onClick handler.
 * unbind later nulls the same fields, so bind must run again before they are used.
 */
package com.ku6.ku2016.ui.view.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ku6.client.ui.R;
import com.ku6.ku2016.widget.FixSwipeRefreshLayout;

public class SearchResultActivity$$ViewBinder<T extends SearchResultActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source's layout, and the quoted field
    // name goes into that error message; castView then converts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'");
    target.ivSearch = finder.castView(view, R.id.iv_search, "field 'ivSearch'");
    view = finder.findRequiredView(source, R.id.edt_search, "field 'edtSearch'");
    target.edtSearch = finder.castView(view, R.id.edt_search, "field 'edtSearch'");
    view = finder.findRequiredView(source, R.id.iv_cancel_content, "field 'ivCancelContent' and method 'onClick'");
    target.ivCancelContent = finder.castView(view, R.id.iv_cancel_content, "field 'ivCancelContent'");
    // The debouncing listener drops rapid repeat taps and forwards one click to target.onClick,
    // which tells the two views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search, "field 'llSearch'");
    // Same handler as the clear icon; both listeners call target.onClick, so adding a clickable
    // view here also needs a case in the activity's switch.
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
    target.swipeFreshLayout = finder.castView(view, R.id.swipe_fresh_layout, "field 'swipeFreshLayout'");
    view = finder.findRequiredView(source, R.id.rl_searchpage, "field 'rlSearchpage'");
    target.rlSearchpage = finder.castView(view, R.id.rl_searchpage, "field 'rlSearchpage'");
    view = finder.findRequiredView(source, R.id.ll_noresult, "field 'llNoresult'");
    target.llNoresult = finder.castView(view, R.id.ll_noresult, "field 'llNoresult'");
  }

  /**
   * Nulling every bound field releases the view references held by the target; each field set in
   * bind must be cleared here too.
   */
  @Override
  public void unbind(T target) {
    target.ivSearch = null;
    target.edtSearch = null;
    target.ivCancelContent = null;
    target.llSearch = null;
    target.cancel = null;
    target.swipeFreshLayout = null;
    target.rlSearchpage = null;
    target.llNoresult = null;
  }
}
