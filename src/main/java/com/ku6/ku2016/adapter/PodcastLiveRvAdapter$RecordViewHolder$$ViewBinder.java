/*
 * Fills the four view fields of RecordViewHolder from a record row by resource ID and nulls them
 * again on unbind. Each lookup is required, so a layout lacking any of these IDs makes binding
 * fail with the field named in the error.
 */
package com.ku6.ku2016.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ku6.client.ui.R;

public class PodcastLiveRvAdapter$RecordViewHolder$$ViewBinder<T extends PodcastLiveRvAdapter.RecordViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_recordnum, "field 'tvRecordnum'");
    target.tvRecordnum = finder.castView(view, R.id.tv_recordnum, "field 'tvRecordnum'");
    view = finder.findRequiredView(source, R.id.rl_record, "field 'rlRecord'");
    target.rlRecord = finder.castView(view, R.id.rl_record, "field 'rlRecord'");
    view = finder.findRequiredView(source, R.id.rv_recordvideo, "field 'rvRecordvideo'");
    target.rvRecordvideo = finder.castView(view, R.id.rv_recordvideo, "field 'rvRecordvideo'");
    // The board binder binds this same ID, so both row layouts must contain it.
    view = finder.findRequiredView(source, R.id.rl_ku6money_customer, "field 'rlKu6moneyCustomer'");
    target.rlKu6moneyCustomer = finder.castView(view, R.id.rl_ku6money_customer, "field 'rlKu6moneyCustomer'");
  }

  @Override public void unbind(T target) {
    target.tvRecordnum = null;
    target.rlRecord = null;
    target.rvRecordvideo = null;
    target.rlKu6moneyCustomer = null;
  }
}
