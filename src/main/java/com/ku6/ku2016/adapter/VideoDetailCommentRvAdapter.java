/*
 * Shows a video's comments as cards with the author's nickname, an avatar, a relative time and the
 * comment text. setCommentListInfo swaps in the list and redraws, and getItemCount follows it,
 * giving zero while the list is null. Each card is bound from its own entry. A null author shows a
 * fixed guest label, a non-zero author id yields an avatar address built from that id, and the
 * time is shown relative to the moment of binding through Tools.getTimeText.
 */
package com.ku6.ku2016.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.entity.VideoCommentList;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

import java.util.List;

public class VideoDetailCommentRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * getmAcContentReply returns this same list object, so callers see the adapter's own list.
     */
    private List<VideoCommentList> mAcContentReply = null;
    private OnClickListener mOnClickListener;

    public VideoDetailCommentRvAdapter(Context context) {
        mContext  = context;
    }


    public void setOnClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public List<VideoCommentList> getmAcContentReply() {
        return mAcContentReply;
    }

    public void setCommentListInfo(List<VideoCommentList> acContentReply) {
        mAcContentReply = acContentReply;
        Ku6Log.e("mAcContentReply_setCommentListInfo");
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Ku6Log.e("mAcContentReply_0");
        // Every row inflates the comment card layout, whatever the viewType.
        View titleInfoView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cardview_comment, parent, false);
        return new CommentViewHolder(titleInfoView);
    }

    /**
     * ButterKnife assigns these fields through the matching binder, so they must not be private.
     */
    public class CommentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_usericon)
        SimpleDraweeView ivUsericon;
        @Bind(R.id.tv_nick)
        TextView tvNick;
        @Bind(R.id.tv_time)
        TextView tvTime;
        @Bind(R.id.quote_reply_linear_layout)
        LinearLayout quoteReplyLinearLayout;
        @Bind(R.id.tv_comment)
        TextView tvComment;
        @Bind(R.id.cv_content_reply)
        CardView cvContentReply;

        CommentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Ku6Log.e("mAcContentReply_1");
        // While the list is null nothing is filled, and getItemCount is zero then anyway.
        if (mAcContentReply != null) {
            Ku6Log.e("mAcContentReply_onBindViewHolder");
            if (mAcContentReply.get(position).getCommentAuthor() != null){
                ((CommentViewHolder) holder).tvNick.setText(mAcContentReply.get(position).getCommentAuthor());
            }else {
                ((CommentViewHolder) holder).tvNick.setText("游客");
            }
            // An author id of 0 is treated as having no author, so the avatar gets an empty Uri
            // instead of an id-based address.
            if (mAcContentReply.get(position).getCommentAuthorId()!=0) {
                // The id sits between a fixed prefix and a trailing slash, so id 42 gives an
                // address ending in "/42/".
                String img = "http://v.video.example/usericon/big/" + mAcContentReply.get(position).getCommentAuthorId()  + "/";
                Ku6Log.e("touxiang=="+img);
                ((CommentViewHolder) holder).ivUsericon.setImageURI(Uri.parse(img));
            }
            else {
                ((CommentViewHolder) holder).ivUsericon.setImageURI(Uri.parse(""));
            }

            // The current time is read on each bind and paired with the comment's creation time.
            // The relative text therefore reflects the moment the card was bound.
            Long current = System.currentTimeMillis();
            ((CommentViewHolder) holder).tvTime.setText("" + Tools.getTimeText(current, mAcContentReply.get(position).getCommentCtime()));
            ((CommentViewHolder) holder).tvComment.setText(""+mAcContentReply.get(position).getCommentContent());
        }

    }

    @Override
    public int getItemCount() {
        return mAcContentReply==null? 0:mAcContentReply.size();
    }

    public class TitleInfoViewHolder extends BaseRvViewHolder{
        private SimpleDraweeView userImg;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvReply;
        private LinearLayout linearLayout;
        private CardView cardView;

        public TitleInfoViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The callback type accepted by setOnClickListener. It receives the clicked view, a position
     * and a vid.
     */
    public interface OnClickListener {
        // param v clicked View
        void onClick(View v, int position, String vid);
    }

}
