/*
 * Shows one comment and its replies in a RecyclerView. Row 0 is the main comment set through
 * setMainReply, and each later row n shows entry n-1 of the list given to setReplyCommentList.
 * Most user actions (liking, reporting, replying, deleting, tapping the liker count) go to the
 * UploadOnClickListener as a string key plus a payload. Only nick and avatar taps open a page
 * directly. Each reply row shows a sticky header when its label differs from the row above it, and
 * its itemView is tagged with one of the three sticky constants. Neither setter refreshes the
 * list, so the caller must notify the adapter after calling them.
 */
package com.ku6.kankan.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.CommentListEntity;
import com.ku6.kankan.entity.StickyCommentListEntity;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.activity.PodCastPageActivity;

import java.util.List;

/*
* 回复列表adapter*/

public class ReplyListAdapter extends RecyclerView.Adapter {

    /**
     * Liked state of the main comment. It is read each time row 0 is bound, and is set by setGood
     * or by a successful like tap on row 0.
     */
    private boolean good = false;
    Context context;
    /**
     * Main comment shown in row 0. While it is null, row 0 keeps whatever its views already held.
     */
    private CommentListEntity CommentListEntity;
    /**
     * Tag for the reply at row 1, which always shows its header.
     */
    public static final int FIRST_STICKY_VIEW = 1;
    /**
     * Tag for a later reply whose label differs from the reply above it, so it shows its own
     * header.
     */
    public static final int HAS_STICKY_VIEW = 2;
    /**
     * Tag for a reply that shares its label with the reply above it, so its header is hidden.
     */
    public static final int NONE_STICKY_VIEW = 3;
    List<CommentListEntity> List;
    private List<CommentListEntity> mCommentList;

    public ReplyListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replies in display order, offset by one from adapter positions. When this is null, only row
     * 0 exists.
     */
    public List<StickyCommentListEntity> stickyExampleModels;


    /**
     * View type for row 0, the main comment.
     */
    private int MAINVIEWTYPE = 11;
    /**
     * View type for every reply row.
     */
    private int LISTVIEWTYPE = 12;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Any type other than MAINVIEWTYPE gets the reply layout and holder.
        if (viewType == MAINVIEWTYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videocomment_maincomment, parent, false);
            holder = new replyMainComment(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_commentdetail_reply, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the main comment, so the reply list and the row numbers differ by
        // exactly one.
        return position == 0 ? MAINVIEWTYPE : LISTVIEWTYPE;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof replyMainComment) {
            if (CommentListEntity != null) {
                ((replyMainComment) holder).tv_nick.setText(CommentListEntity.getUname() + "");
                ((replyMainComment) holder).tv_nick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PodCastPageActivity.startActivity(context, CommentListEntity.getUid() + "");
                    }
                });
                ((replyMainComment) holder).iv_headicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PodCastPageActivity.startActivity(context, CommentListEntity.getUid() + "");
                    }
                });
                ((replyMainComment) holder).tv_zan_peoplenum.setText("·" + CommentListEntity.getLike_count() + "人赞过");
                ((replyMainComment) holder).tv_zan_peoplenum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the "zan_people" key with the whole main comment, so the listener
                        // decides what to show for the people who liked it.
                        mUploadOnClickListener.onClick(v, "zan_people", CommentListEntity);
                    }
                });
                ((replyMainComment) holder).tv_commentinfo.setText(CommentListEntity.getContent() + "");
                ((replyMainComment) holder).tv_time.setText(Tools.timeStampToTime(CommentListEntity.getCtime() + "", "MM月dd日 HH:mm·"));
                ((replyMainComment) holder).tv_zan_num.setText(CommentListEntity.getLike_count() + "");
                // Restores the liked look from the good flag on every bind, because a recycled
                // holder may still show the colour from an earlier bind.
                if (good) {
                    ((replyMainComment) holder).iv_good.setSelected(good);
                    ((replyMainComment) holder).tv_zan_num.setTextColor(context.getResources().getColor(R.color.red_FF4237));
                } else {
                    ((replyMainComment) holder).tv_zan_num.setTextColor(context.getResources().getColor(R.color.black_9b9b9b));
                    ((replyMainComment) holder).iv_good.setSelected(false);
                }

                // Casting the context requires it to be an Activity. The avatar load is skipped
                // while that Activity is finishing or when there is no head URL.
                if (!((Activity) context).isFinishing() && CommentListEntity.getUhead() != null) {
                    GlideUtils.LoadCircleImageGreyE8(context, CommentListEntity.getUhead(), ((replyMainComment) holder).iv_headicon);
                }

                ((replyMainComment) holder).iv_good.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Row 0 reads its liked state from the count's colour. A red count means
                        // the comment is already liked, so the tap only shows a toast.
                        if (((replyMainComment) holder).tv_zan_num.getCurrentTextColor() == context.getResources().getColor(R.color.red_FF4237)) {
                            ((replyMainComment) holder).iv_good.setSelected(true);
                            ToastUtil.ToastMessageT(context, "您已赞过");
                        } else {
                            ((replyMainComment) holder).tv_zan_num.setTextColor(context.getResources().getColor(R.color.red_FF4237));
                            // The new count comes from the shown text, not the entity. For
                            // example, text "5" becomes 6, which is written to both the text and
                            // the entity's like_count, and good is set to true so a rebind keeps
                            // the red count.
                            int num = Integer.parseInt(((replyMainComment) holder).tv_zan_num.getText().toString());
                            num++;
                            ((replyMainComment) holder).tv_zan_num.setText(num + "");
                            CommentListEntity.setLike_count(num);
                            good = true;
                            ((replyMainComment) holder).iv_good.setSelected(true);
                            // Only the comment id is sent with "zan_comment", unlike the other
                            // actions, which pass the whole entity.
                            mUploadOnClickListener.onClick(v, "zan_comment", CommentListEntity.getCid());
                        }
                    }
                });
                ((replyMainComment) holder).tv_report.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUploadOnClickListener.onClick(v, "report", CommentListEntity);
                    }
                });
            }
        } else if (holder instanceof ItemViewHolder) {
            if (stickyExampleModels != null) {
                // Row 1 shows reply 0, row 2 shows reply 1, and so on.
                final StickyCommentListEntity stickyExampleModel = stickyExampleModels.get(position - 1);
                ((ItemViewHolder) holder).tv_nick.setText(stickyExampleModel.getmCommentListEntity().getUname());
                ((ItemViewHolder) holder).tv_zan_num.setText(stickyExampleModel.getmCommentListEntity().getLike_count() + "");
                ((ItemViewHolder) holder).tv_commentinfo.setText(stickyExampleModel.getmCommentListEntity().getContent());
                ((ItemViewHolder) holder).tv_time.setText(Tools.timeStampToTime(stickyExampleModel.getmCommentListEntity().getCtime() + "", "MM月dd日 HH:mm·"));
                GlideUtils.LoadCircleImageGreyE8(context, stickyExampleModel.getmCommentListEntity().getUhead(), ((ItemViewHolder) holder).iv_headicon);
                ((ItemViewHolder) holder).tv_nick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PodCastPageActivity.startActivity(context, stickyExampleModel.getmCommentListEntity().getUid() + "");
                    }
                });
                ((ItemViewHolder) holder).iv_headicon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PodCastPageActivity.startActivity(context, stickyExampleModel.getmCommentListEntity().getUid() + "");
                    }
                });
                // The delete button replaces the reply button only when a user is logged in and
                // the reply's uid, as a string, equals the logged-in uid.
                if (LocalDataManager.getInstance().isLogin() && (stickyExampleModel.getmCommentListEntity().getUid() + "").equals(LocalDataManager.getInstance().getLoginInfo().getUid())) {
                    ((ItemViewHolder) holder).tv_delete_reply.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).tv_commentback.setVisibility(View.GONE);
                } else {
                    ((ItemViewHolder) holder).tv_commentback.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).tv_delete_reply.setVisibility(View.GONE);
                }

                // Reply rows restore both the icon selection and the count colour from the
                // entity's has_like on every bind.
                if (stickyExampleModel.getmCommentListEntity().getHas_like()) {
                    ((ItemViewHolder) holder).iv_good.setSelected(stickyExampleModel.getmCommentListEntity().getHas_like());
                    ((ItemViewHolder) holder).tv_zan_num.setTextColor(context.getResources().getColor(R.color.red_FF4237));
                } else {
                    ((ItemViewHolder) holder).iv_good.setSelected(stickyExampleModel.getmCommentListEntity().getHas_like());
                    ((ItemViewHolder) holder).tv_zan_num.setTextColor(context.getResources().getColor(R.color.black_9b9b9b));
                }
                // The first reply always shows its header, whatever its label.
                if (position == 1) {
                    ((ItemViewHolder) holder).tvStickyHeader.setVisibility(View.VISIBLE);
                    ((ItemViewHolder) holder).tvStickyHeader.setText(stickyExampleModel.sticky);
                    ((ItemViewHolder) holder).itemView.setTag(FIRST_STICKY_VIEW);
                } else {
                    // Compares with the previous reply at position-2. For labels A, A, B, row 1
                    // shows A with FIRST, row 2 hides its header with NONE, and row 3 shows B with
                    // HAS. TextUtils.equals treats two null labels as equal.
                    if (!TextUtils.equals(stickyExampleModel.sticky, stickyExampleModels.get(position - 2).sticky)) {
                        ((ItemViewHolder) holder).tvStickyHeader.setVisibility(View.VISIBLE);
                        ((ItemViewHolder) holder).tvStickyHeader.setText(stickyExampleModel.sticky);
                        ((ItemViewHolder) holder).itemView.setTag(HAS_STICKY_VIEW);
                    } else {
                        ((ItemViewHolder) holder).tvStickyHeader.setVisibility(View.GONE);
                        ((ItemViewHolder) holder).itemView.setTag(NONE_STICKY_VIEW);
                    }
                }
                ((ItemViewHolder) holder).itemView.setContentDescription(stickyExampleModel.sticky);
                ((ItemViewHolder) holder).iv_good.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reply rows take their liked state from the icon's selection rather than
                        // the count colour. The entity is marked liked with the new count.
                        if (((ItemViewHolder) holder).iv_good.isSelected()) {
                            ToastUtil.ToastMessageT(context, "您已赞过");
                            ((ItemViewHolder) holder).iv_good.setSelected(true);
                        } else {
                            ((ItemViewHolder) holder).iv_good.setSelected(true);
                            ((ItemViewHolder) holder).tv_zan_num.setTextColor(context.getResources().getColor(R.color.red_FF4237));
                            ((ItemViewHolder) holder).tv_zan_num.setText(Integer.parseInt(((ItemViewHolder) holder).tv_zan_num.getText().toString()) + 1 + "");
                            // The entity is updated as well, so a later rebind shows the liked
                            // state and the raised count. For example, a like_count of 3 becomes
                            // 4, matching the text.
                            stickyExampleModel.getmCommentListEntity().setHas_like(true);
                            stickyExampleModel.getmCommentListEntity().setLike_count(stickyExampleModel.getmCommentListEntity().getLike_count() + 1);
                            mUploadOnClickListener.onClick(v, "zan_comment_reply", stickyExampleModel.getmCommentListEntity());
                        }
                    }
                });
                ((ItemViewHolder) holder).tv_commentback.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUploadOnClickListener.onClick(v, "reply", stickyExampleModel.getmCommentListEntity());
                    }
                });
                ((ItemViewHolder) holder).tv_delete_reply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For delete, the key is the bound position as a string rather than a
                        // named action, so the listener tells deletes apart by a numeric key. The
                        // position is fixed when the row is bound.
                        mUploadOnClickListener.onClick(v, position + "", stickyExampleModel.getmCommentListEntity());
                    }
                });
            }
        }
    }

    /**
     * Receives every row action as a key plus payload. It must be set before any bound row is
     * tapped, since the handlers call it directly.
     */
    UploadOnClickListener mUploadOnClickListener;

    public void setmUploadOnClickListener(UploadOnClickListener uploadOnClickListener) {
        this.mUploadOnClickListener = uploadOnClickListener;
    }

    /**
     * Stores the reference only. The caller must call notifyDataSetChanged afterwards for the rows
     * to change.
     */
    public void setReplyCommentList(List<StickyCommentListEntity> replyList) {
        this.stickyExampleModels = replyList;

    }


    @Override
    public int getItemCount() {
        // The number of replies plus one for the main comment, so the count is 1 when there are no
        // replies.
        return stickyExampleModels == null ? 1 : stickyExampleModels.size() + 1;
    }

    /**
     * Stores the main comment without refreshing. Row 0 picks it up at its next bind.
     */
    public void setMainReply(CommentListEntity mainComment) {
        CommentListEntity = mainComment;
    }

    /**
     * Holder for row 0. It looks up its views once so that binding only sets their content.
     */
    public class replyMainComment extends RecyclerView.ViewHolder {

        private TextView tv_nick;
        private TextView tv_commentinfo;
        private TextView tv_time;
        private TextView tv_zan_num;
        private TextView tv_zan_peoplenum;
        private TextView tv_report;
        private ImageView iv_good;
        private ImageView iv_headicon;
        private RelativeLayout cardViewHot;
        private TextView tv_replay_num;

        public replyMainComment(View itemView) {
            super(itemView);
            tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
            tv_commentinfo = (TextView) itemView.findViewById(R.id.tv_commentinfo);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_zan_num = (TextView) itemView.findViewById(R.id.tv_zan_num);
            tv_zan_peoplenum = (TextView) itemView.findViewById(R.id.tv_zan_peoplenum);
            tv_report = (TextView) itemView.findViewById(R.id.tv_report);
            iv_good = (ImageView) itemView.findViewById(R.id.iv_good);
            iv_headicon = (ImageView) itemView.findViewById(R.id.iv_headicon);
            cardViewHot = (RelativeLayout) itemView.findViewById(R.id.ac_fragment_re_card_view);
        }
    }


    //列表对象Viewholder
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_nick;
        public TextView tv_commentinfo;
        public TextView tv_time;
        public TextView tv_zan_num;
        public TextView tv_commentback;
        public ImageView iv_good;
        public ImageView iv_headicon;
        public TextView tvStickyHeader;
        public LinearLayout ll_comment_ower;
        private TextView tv_delete_reply;


        /**
         * Looks up every reply-row view once. The sticky header TextView is shown or hidden per
         * row during binding.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_nick = (TextView) itemView.findViewById(R.id.tv_nick);
            tvStickyHeader = (TextView) itemView.findViewById(R.id.tv_sticky_header_view);
            tv_zan_num = (TextView) itemView.findViewById(R.id.tv_zan_num);
            tv_delete_reply = (TextView) itemView.findViewById(R.id.tv_delete_reply);
            tv_commentinfo = (TextView) itemView.findViewById(R.id.tv_commentinfo);
            tv_commentback = (TextView) itemView.findViewById(R.id.tv_commentback);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            iv_headicon = (ImageView) itemView.findViewById(R.id.iv_headicon);
            iv_good = (ImageView) itemView.findViewById(R.id.iv_good);
        }
    }

    /**
     * Drops the replies so the count falls back to 1. The adapter is not notified, so the caller
     * must refresh the list.
     */
    public void clear() {
        stickyExampleModels = null;
    }

    /**
     * Takes effect on row 0 only at its next bind, because the adapter is not notified.
     */
    public void setGood(boolean good) {
        this.good = good;
    }

}
