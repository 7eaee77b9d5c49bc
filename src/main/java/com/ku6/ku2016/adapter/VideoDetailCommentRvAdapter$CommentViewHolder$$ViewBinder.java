/*
 * Connects CommentViewHolder's annotated fields to the views of a comment card. bind finds each of
 * the six views by id as a required view and casts it to its field's type. unbind sets all six
 * fields back to null, so the holder no longer refers to the card's views after it is unbound.
 */
package com.ku6.ku2016.adapter;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ku6.client.ui.R;

public class VideoDetailCommentRvAdapter$CommentViewHolder$$ViewBinder<T extends VideoDetailCommentRvAdapter.CommentViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is paired with a cast, and the quoted text names the field, so a missing or
    // mistyped view can be reported against that field.
    view = finder.findRequiredView(source, R.id.iv_usericon, "field 'ivUsericon'");
    target.ivUsericon = finder.castView(view, R.id.iv_usericon, "field 'ivUsericon'");
    view = finder.findRequiredView(source, R.id.tv_nick, "field 'tvNick'");
    target.tvNick = finder.castView(view, R.id.tv_nick, "field 'tvNick'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.quote_reply_linear_layout, "field 'quoteReplyLinearLayout'");
    target.quoteReplyLinearLayout = finder.castView(view, R.id.quote_reply_linear_layout, "field 'quoteReplyLinearLayout'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'tvComment'");
    target.tvComment = finder.castView(view, R.id.tv_comment, "field 'tvComment'");
    view = finder.findRequiredView(source, R.id.cv_content_reply, "field 'cvContentReply'");
    target.cvContentReply = finder.castView(view, R.id.cv_content_reply, "field 'cvContentReply'");
  }

  /**
   * Clears exactly the six fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.ivUsericon = null;
    target.tvNick = null;
    target.tvTime = null;
    target.quoteReplyLinearLayout = null;
    target.tvComment = null;
    target.cvContentReply = null;
  }
}
