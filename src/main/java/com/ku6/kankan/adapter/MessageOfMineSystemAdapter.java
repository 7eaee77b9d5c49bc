package com.ku6.kankan.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.MessageofSystemEntity;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.Tools;

import java.util.List;

/**
 * 系统通知列表. 前 unReadCount 条是未读, 标题加粗; 全部加载完后在末尾显示 "没有更多了"
 */
public class MessageOfMineSystemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOT = 1;

    public List<MessageofSystemEntity> mVideoInfolist = null;
    private Context mContext;
    private UploadOnClickListener mOnClickListener;
    private boolean isFootVisible = false;
    private int unReadCount = 0;

    public MessageOfMineSystemAdapter(Context context, boolean isSelf) {
        mContext = context;
    }

    public void setOnClickListener(UploadOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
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
    public void addSubDataInfo(List<MessageofSystemEntity> infolist) {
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
            return new MessageOfMineReceiveCommentAdapter.FootVH(parent.getContext());
        }
        return new LinearVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_receive_zan, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof LinearVH)) {
            return;
        }
        final MessageofSystemEntity entity = mVideoInfolist.get(position);
        LinearVH vh = (LinearVH) holder;
        vh.tv_who_zan.setText(entity.getContent());
        vh.tv_who_zan.setTypeface(null, position < unReadCount ? Typeface.BOLD : Typeface.NORMAL);
        vh.tv_message_time.setText(Tools.timeStampToTime(entity.getCtime() + "", "MM月dd日 HH:mm"));
        vh.iv_usericon.setImageResource(R.mipmap.ic_launcher);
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
}
