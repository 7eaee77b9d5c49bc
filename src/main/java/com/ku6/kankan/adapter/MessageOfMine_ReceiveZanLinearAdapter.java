/*
 * Shows a list of PodCastVideoData rows in a RecyclerView, each with a title, a time, two images
 * and a clickable card. Data enters through setSubDataInfo, which replaces the list, or through
 * addSubDataInfo, which appends to it, and both trigger a full refresh. A row is filled only once
 * a click listener has been registered with setOnClickListener, so that listener should be set
 * before data arrives. A card tap hands the item's picture path and vid to that listener.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.PodCastVideoData;
import com.ku6.kankan.interf.UploadOnClickListener;

import java.util.List;

public class MessageOfMine_ReceiveZanLinearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<PodCastVideoData> mVideoInfolist = null;
    private String vid = null;
    private Context mContext;
    private UploadOnClickListener mOnClickListener;
    String NickName;


    public MessageOfMine_ReceiveZanLinearAdapter(Context context) {
        mContext = context;
    }

    public MessageOfMine_ReceiveZanLinearAdapter(Context context, boolean isSelf) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_receive_zan, parent, false);
        return new LinearVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The size and index checks keep get(position) in range. When the list is null or empty,
        // or no listener is set, the holder is left as inflated or as last bound.
        if (null != mVideoInfolist && mVideoInfolist.size() > 0 && position <= mVideoInfolist.size() - 1 && mOnClickListener != null) {
            ((LinearVH) holder).tv_who_zan.setText(mVideoInfolist.get(position).getTitle());
            ((LinearVH) holder).tv_message_time.setText(mVideoInfolist.get(position).getVideotime_f());
            Glide.with(mContext).load(mVideoInfolist.get(position).getPicpath()).centerCrop().
                    placeholder(R.color.color_e8e8e8).
                    into(((LinearVH) holder).iv_videopic);

            // The same picture path also goes to the iv_usericon view, so both images show the
            // video picture, each with the grey placeholder until Glide finishes.
            Glide.with(mContext).load(mVideoInfolist.get(position).getPicpath()).centerCrop().
                    placeholder(R.color.color_e8e8e8).
                    into(((LinearVH) holder).imgCoverHot);


            ((LinearVH) holder).ac_fragment_re_card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured final at bind time, so the tap reads whatever item sits
                    // at that index in the current list when clicked.
                    mOnClickListener.onClick(v, mVideoInfolist.get(position).getPicpath(), mVideoInfolist.get(position).getVid());
                }
            });
        }

    }

    public void setOnClickListener(UploadOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
    @Override
    public int getItemCount() {

        return (mVideoInfolist != null ? mVideoInfolist.size() : 0);
    }


    public class LinearVH extends BaseRvViewHolder {
        private TextView tv_who_zan;
        private RelativeLayout ac_fragment_re_card_view;
        private ImageView iv_videopic;
        private TextView tv_message_time;
        private ImageView imgCoverHot;


        public LinearVH(View itemView) {
            super(itemView);
            tv_who_zan = f(itemView, R.id.tv_who_zan);
            iv_videopic = f(itemView, R.id.iv_videopic);
            tv_message_time = f(itemView, R.id.tv_message_time);
            imgCoverHot = f(itemView, R.id.iv_usericon);
            ac_fragment_re_card_view = f(itemView, R.id.ac_fragment_re_card_view);
        }
    }

    /**
     * 别处调用得setSubDataInfo
     * 每次都重新刷新
     */
    public void setSubDataInfo(List<PodCastVideoData> infolist) {
        // Stores the caller's list object itself, not a copy, so later addSubDataInfo calls append
        // into that same object.
        this.mVideoInfolist = infolist;
        notifyDataSetChanged();
    }

    /* 累加  */
    public void addSubDataInfo(List<PodCastVideoData> infolist) {
        // With no list yet, the incoming list is adopted as is; otherwise addAll appends, and
        // infolist must then be non-null or addAll throws NullPointerException.
        if (this.mVideoInfolist == null) {
            this.mVideoInfolist = infolist;
        } else {
            this.mVideoInfolist.addAll(infolist);
        }
        notifyDataSetChanged();
    }


    public void setUserName(String name) {
        NickName = name;
        notifyDataSetChanged();
    }

}
