/*
 * Looks up the four views of a board row by resource ID and stores them in the matching
 * BoardViewHolder fields, then clears those fields again on unbind. ButterKnife's findRequiredView
 * stops with an error naming the field when an ID is absent from the layout, so the board layout
 * must keep all four IDs.
 */
package com.ku6.ku2016.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

public class PodcastLiveRvAdapter$BoardViewHolder$$ViewBinder<T extends PodcastLiveRvAdapter.BoardViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_caster, "field 'tvCaster'");
    target.tvCaster = finder.castView(view, R.id.tv_caster, "field 'tvCaster'");
    view = finder.findRequiredView(source, R.id.tv_goto_scoreboard, "field 'tvGotoScoreboard'");
    target.tvGotoScoreboard = finder.castView(view, R.id.tv_goto_scoreboard, "field 'tvGotoScoreboard'");
    view = finder.findRequiredView(source, R.id.rv_customer, "field 'rvCustomer'");
    target.rvCustomer = finder.castView(view, R.id.rv_customer, "field 'rvCustomer'");
    view = finder.findRequiredView(source, R.id.rl_ku6money_customer, "field 'rlKu6moneyCustomer'");
    target.rlKu6moneyCustomer = finder.castView(view, R.id.rl_ku6money_customer, "field 'rlKu6moneyCustomer'");
  }

  /**
   * Drops the view references so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.tvCaster = null;
    target.tvGotoScoreboard = null;
    target.rvCustomer = null;
    target.rlKu6moneyCustomer = null;
  }
}
