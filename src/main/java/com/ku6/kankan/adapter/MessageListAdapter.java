/*
 * Base adapter for message lists. Pages are added with addSubDataInfo, and an optional "没有更多了"
 * footer row comes after the data. Each item row is bound in onBindViewHolder: the subclass fills
 * the text through bindText, then the time from getCtime, an optional video picture from getVideo,
 * and a click that passes the entity to the listener. unReadCount tells subclasses how many rows
 * at the top are unread.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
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
import com.ku6.kankan.entity.MessageVideoEntity;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.Tools;

import java.util.List;

/**
 * 消息列表的共同部分: 分页追加, 前 unReadCount 条未读, 时间、视频图和点击, 全部加载完后在末尾显示 "没有更多了".
 * 子类填写头像和文字.
 */
public abstract class MessageListAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Data rows use TYPE_ITEM and the footer row uses TYPE_FOOT.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_FOOT = 1;

    /**
     * Stays null until the first page arrives.
     */
    public List<T> mVideoInfolist = null;
    protected Context mContext;
    private UploadOnClickListener mOnClickListener;
    private boolean isFootVisible = false;
    /**
     * Rows with position below this count are unread.
     */
    protected int unReadCount = 0;

    protected MessageListAdapter(Context context) {
        mContext = context;
    }

    protected abstract void bindText(LinearVH vh, T entity, int position);

    protected abstract long getCtime(T entity);

    protected abstract MessageVideoEntity getVideo(T entity);

    public void setOnClickListener(UploadOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setMessageUnReadCount(Integer count) {
        // A null count means nothing is unread.
        unReadCount = count == null ? 0 : count;
        notifyDataSetChanged();
    }

    public void setFootVisible() {
        // The footer can be turned on but never off.
        isFootVisible = true;
        notifyDataSetChanged();
    }

    /**
     * 第一页采用传入的列表, 之后的页追加在后面
     */
    public void addSubDataInfo(List<T> infolist) {
        if (mVideoInfolist == null) {
            // The first list is kept as the adapter's own data, so later pages are added onto that
            // same list.
            mVideoInfolist = infolist;
        } else {
            mVideoInfolist.addAll(infolist);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 10 items and the footer on, getItemCount is 11 and position 10 is the
        // footer.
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
        // The footer row has nothing to bind.
        if (!(holder instanceof MessageListAdapter.LinearVH)) {
            return;
        }
        final T entity = mVideoInfolist.get(position);
        LinearVH vh = (LinearVH) holder;
        bindText(vh, entity, position);
        // The time is passed as a string and formatted like "MM月dd日 HH:mm".
        vh.tv_message_time.setText(Tools.timeStampToTime(getCtime(entity) + "", "MM月dd日 HH:mm"));
        MessageVideoEntity video = getVideo(entity);
        // Without a video the picture is hidden, so a reused row does not keep an old image.
        if (video != null) {
            vh.iv_videopic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(video.getThumb_url()).centerCrop()
                    .placeholder(R.color.color_e8e8e8).into(vh.iv_videopic);
        } else {
            vh.iv_videopic.setVisibility(View.GONE);
        }
        vh.ac_fragment_re_card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null) {
                    // The listener gets the clicked view, null, and the row's entity.
                    mOnClickListener.onClick(v, null, entity);
                }
            }
        });
    }

    /**
     * An inner class, so each holder belongs to an adapter instance.
     */
    public class LinearVH extends BaseRvViewHolder {
        protected ImageView iv_usericon;
        protected TextView tv_who_zan;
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

    /**
     * The footer is a plain TextView built in code, centred, full width, with 12dp padding.
     */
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
