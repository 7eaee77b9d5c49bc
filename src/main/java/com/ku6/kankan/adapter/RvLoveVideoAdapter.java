/*
 * Binds a list of video entries to cards showing the uploader's nickname, a formatted play count,
 * title, duration and a cross-faded cover image. Data comes in through setSubDataInfo (replace) or
 * addSubDataInfo (append), and each call refreshes the whole list. A tap sends the cover path and
 * video id, and a long press sends the position and video id, both to one UploadOnClickListener.
 * As with binding in general here, rows are filled only after a listener has been set.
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
import com.ku6.kankan.utils.Tools;

import java.util.List;

/**
 * RecyclerView添加Item的点击事件
 */
public class RvLoveVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Public field; it may be the caller's own list object, since both setters keep the reference
     * they are given.
     */
    public List<PodCastVideoData> mVideoInfolist = null;
    private String vid = null;
    private UploadOnClickListener mOnClickListener;

    public RvLoveVideoAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_subchannel, parent, false);
        return new LinearVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (mVideoInfolist == null) {
            return;
        }

        if (mVideoInfolist.size() > 0) {
            // Bounds guard; for a list of 3, positions 0 to 2 bind and higher positions are left
            // alone.
            if (position <= mVideoInfolist.size() - 1) {
                // Everything is bound inside this check, so setOnClickListener has to come before
                // data for rows to be filled.
                if (mOnClickListener != null) {
                    // Fetched once for the nickname and play count; the lines after it call
                    // get(position) again for the other fields.
                    PodCastVideoData mPodCastVideoData = mVideoInfolist.get(position);
                    ((LinearVH) holder).tv_owername.setText(mPodCastVideoData.getNick());
                    // The play count is turned into text and then parsed with Integer.parseInt, so
                    // it must be a plain integer. A null count clears the label.
                    if (mPodCastVideoData.getNum_play() != null) {
                        ((LinearVH) holder).mPlaytime.setText(Tools.getFormNum(
                                Integer.parseInt(mPodCastVideoData.getNum_play() + ""))
                                + "次播放");
                    } else {
                        ((LinearVH) holder).mPlaytime.setText("");
                    }
                    ((LinearVH) holder).tvTitleHot.setText(mVideoInfolist.get(position).getTitle());
                    ((LinearVH) holder).mVideotime.setText(mVideoInfolist.get(position).getVideotime_f());
                    // crossFade fades the loaded cover in over the previous content, and there is
                    // no placeholder, unlike the other adapter.
                    Glide.with(mContext).load(mVideoInfolist.get(position).getPicpath()).centerCrop()
                            .crossFade().into(((LinearVH) holder).imgCoverHot);
                    ((LinearVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checks list, listener and entry at tap time, because the list may
                            // have been replaced since this row was bound.
                            if (mVideoInfolist != null && mOnClickListener != null && mVideoInfolist.get(position) != null) {
                                mOnClickListener.onClick(v, mVideoInfolist.get(position).getPicpath(), mVideoInfolist.get(position).getVid());
                            }
                        }
                    });
                    ((LinearVH) holder).cardViewHot.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Uses the bind-time position against the current list, so a rebind
                            // after notifyDataSetChanged keeps the index matching.
                            if (mVideoInfolist != null && mOnClickListener != null && mVideoInfolist.get(position) != null) {
                                mOnClickListener.onItemLongClick(v, position, mVideoInfolist.get(position).getVid());
                            }
                            // Returning false leaves the long press unconsumed, so the framework
                            // may also deliver a normal click to the card when the finger lifts.
                            return false;
                        }
                    });
                }
            }
        }

    }

    public void setOnClickListener(UploadOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        if (mVideoInfolist != null) {
            return mVideoInfolist.size();
        }
        return
                0;
    }

    /**
     * Keeps the passed reference and redraws every row.
     */
    public void setSubDataInfo(List<PodCastVideoData> mVideoInfolist) {
        this.mVideoInfolist = mVideoInfolist;
        notifyDataSetChanged();
    }


    /**
     * Adopts the list when empty, otherwise appends with addAll onto the list already held.
     */
    public void addSubDataInfo(List<PodCastVideoData> mVideoInfolist) {
        if (this.mVideoInfolist == null) {
            this.mVideoInfolist = mVideoInfolist;
        } else {
            this.mVideoInfolist.addAll(mVideoInfolist);
        }
        notifyDataSetChanged();
    }

    /**
     * Finds the six row views once with findViewById and casts them to the widget types the layout
     * uses.
     */
    public class LinearVH extends BaseRvViewHolder {

        private RelativeLayout cardViewHot;
        private TextView tvTitleHot;
        private ImageView imgCoverHot;
        private TextView mVideotime;
        private TextView mPlaytime;
        private TextView tv_owername;


        public LinearVH(View itemView) {
            super(itemView);
            tvTitleHot = (TextView) itemView.findViewById(R.id.tv_tittle);
            tv_owername = (TextView) itemView.findViewById(R.id.tv_owername);
            mVideotime = (TextView) itemView.findViewById(R.id.tv_videotime);
            mPlaytime = (TextView) itemView.findViewById(R.id.tv_playnum);
            imgCoverHot = (ImageView) itemView.findViewById(R.id.iv_rv_pic);
            cardViewHot = (RelativeLayout) itemView.findViewById(R.id.ac_fragment_re_card_view);

        }
    }

}
