package com.ku6.kankan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.MsgCommentZanEntity;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.GlideUtils;
import com.ku6.kankan.utils.Tools;

import java.util.List;

/**
 * 我的消息 (评论、赞、关注) 列表. 前 unReadCount 条中没有读过的 (id 不在已读记录里) 标题加粗;
 * 全部加载完后在末尾显示 "没有更多了"
 */
public class MessageOfMineReceiveCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOT = 1;

    public List<MsgCommentZanEntity> mVideoInfolist = null;
    private Context mContext;
    private UploadOnClickListener mOnClickListener;
    private boolean isFootVisible = false;
    private int unReadCount = 0;
    private String hasReadedMessage = null;

    public MessageOfMineReceiveCommentAdapter(Context context) {
        mContext = context;
    }

    public void setOnClickListener(UploadOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * 已读消息的 id, 每个 id 后跟一个逗号
     */
    public void setHasReadedMessage(String hasReadedMessage) {
        this.hasReadedMessage = hasReadedMessage;
    }

    public void setMessageUnReadCount(Integer count) {
        unReadCount = count == null ? 0 : count;
        notifyDataSetChanged();
    }

    public void setFootVisible() {
        isFootVisible = true;
        notifyDataSetChanged();
    }

    /**
     * 第一页采用传入的列表, 之后的页追加在后面
     */
    public void addSubDataInfo(List<MsgCommentZanEntity> infolist) {
        if (mVideoInfolist == null) {
            mVideoInfolist = infolist;
        } else {
            mVideoInfolist.addAll(infolist);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getDataCount() ? TYPE_ITEM : TYPE_FOOT;
    }

    @Override
    public int getItemCount() {
        return getDataCount() + (isFootVisible ? 1 : 0);
    }

    private int getDataCount() {
        return mVideoInfolist == null ? 0 : mVideoInfolist.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOT) {
            return new FootVH(parent.getContext());
        }
        return new LinearVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_receive_zan, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof LinearVH)) {
            return;
        }
        final MsgCommentZanEntity entity = mVideoInfolist.get(position);
        LinearVH vh = (LinearVH) holder;
        String who = entity.getUname() == null ? "" : entity.getUname();
        if (entity.getType() <= 4) {
            vh.tv_who_zan.setText(who + " 评论了你：" + (entity.getContent() == null ? "" : entity.getContent()));
        } else if (entity.getType() < 128) {
            vh.tv_who_zan.setText(who + " 赞了你");
        } else {
            vh.tv_who_zan.setText(who + " 关注了你");
        }
        boolean unRead = position < unReadCount
                && (hasReadedMessage == null || !hasReadedMessage.contains(entity.getMessage_id() + ","));
        vh.tv_who_zan.setTypeface(null, unRead ? Typeface.BOLD : Typeface.NORMAL);
        vh.tv_message_time.setText(Tools.timeStampToTime(entity.getCtime() + "", "MM月dd日 HH:mm"));
        GlideUtils.LoadCircleImage(mContext, entity.getUhead(), vh.iv_usericon);
        if (entity.getVideo() != null) {
            vh.iv_videopic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(entity.getVideo().getThumb_url()).centerCrop()
                    .placeholder(R.color.color_e8e8e8).into(vh.iv_videopic);
        } else {
            vh.iv_videopic.setVisibility(View.GONE);
        }
        vh.ac_fragment_re_card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(v, null, entity);
                }
            }
        });
    }

    public class LinearVH extends BaseRvViewHolder {
        private ImageView iv_usericon;
        private TextView tv_who_zan;
        private ImageView iv_videopic;
        private TextView tv_message_time;
        private RelativeLayout ac_fragment_re_card_view;

        public LinearVH(View itemView) {
            super(itemView);
            iv_usericon = f(itemView, R.id.iv_usericon);
            tv_who_zan = f(itemView, R.id.tv_who_zan);
            iv_videopic = f(itemView, R.id.iv_videopic);
            tv_message_time = f(itemView, R.id.tv_message_time);
            ac_fragment_re_card_view = f(itemView, R.id.ac_fragment_re_card_view);
        }
    }

    static class FootVH extends RecyclerView.ViewHolder {
        FootVH(Context context) {
            super(new TextView(context));
            TextView foot = (TextView) itemView;
            foot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            foot.setGravity(Gravity.CENTER);
            int padding = Tools.dip2px(context, 12);
            foot.setPadding(padding, padding, padding, padding);
            foot.setTextColor(context.getResources().getColor(R.color.textview_999999));
            foot.setText("没有更多了");
        }
    }
}
