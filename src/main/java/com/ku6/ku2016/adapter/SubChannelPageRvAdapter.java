/*
 * Shows a sub-channel's videos as one card per entry, each with a title, a duration, a play count
 * and a cover image loaded through Glide. setSubDataInfo hands in the list and addSubDataInfo
 * extends it, and both redraw every row. getItemCount follows the list size. A card is filled only
 * once a non-empty list and a click listener are both set, and clicking the card reports that
 * entry's vid to the listener.
 */
package com.ku6.ku2016.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.entity.HomePageVideoInfo;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

import java.util.List;

/** 子频道页（子分类） */
public class SubChannelPageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private Boolean isHanliu;

    public SubChannelPageRvAdapter(Context context) {
        mContext = context;
    }

    /**
     * Starts null until setSubDataInfo runs, and getItemCount reports zero until then.
     */
    private List<HomePageVideoInfo> mVideoInfolist = null;
    private AdapterOnClickListener mOnClickListener;
    private String vid = null;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same card layout, so viewType is ignored.
        View viewPage = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_subchannel, parent, false);
        return new LinearVH(viewPage);
    }

    public class LinearVH extends BaseRvViewHolder {
        private TextView tvTitleHot;
        private TextView mVideotime;
        private TextView mPlaytime;
        private ImageView imgCoverHot;
        private RelativeLayout cardViewHot;

        public LinearVH(View itemView) {
            super(itemView);
            tvTitleHot = f(itemView, R.id.tv_tittle);
            mVideotime = f(itemView, R.id.tv_videotime);
            mPlaytime = f(itemView, R.id.tv_playnum);
            imgCoverHot = f(itemView, R.id.iv_rv_pic);
            cardViewHot = f(itemView, R.id.ac_fragment_re_card_view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Ku6Log.e("get in bindview1");
        // While no listener is set, the card is left unfilled, and setOnClickListener triggers no
        // redraw. So the listener should be set before data arrives.
        if (mVideoInfolist != null && mVideoInfolist.size() > 0 && mOnClickListener != null) {
            Ku6Log.e("get in bindview2");
            ((LinearVH) holder).tvTitleHot.setText(mVideoInfolist.get(position).getTitle());
            // The duration arrives as a string and is parsed to an int before Tools formats it, so
            // "125" reaches the formatter as 125.
            int times = Integer.parseInt(mVideoInfolist.get(position).getVideotime());
            ((LinearVH) holder).mVideotime.setText(Tools.timeStampToTime_HourMinSec_Or_MMSSForm(times));
            ((LinearVH) holder).mPlaytime.setText(Tools.getFormNum(Integer.parseInt(mVideoInfolist.get(position).getCount()+"")));
            Glide.with(mContext).load(mVideoInfolist.get(position).getPicpath()).centerCrop().crossFade().into(((LinearVH) holder).imgCoverHot);
            Ku6Log.e("videoList_vid==" + vid);
            ((LinearVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Ku6Log.e("videoList_vid=position=" + position);
                    mOnClickListener.onClick(v, null, mVideoInfolist.get(position).getVid());
                }
            });
        }
    }

    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return mVideoInfolist != null ? mVideoInfolist.size() : 0;
    }

    /**
     * Keeps the caller's list object itself rather than a copy, then redraws all rows.
     */
    public void setSubDataInfo(List<HomePageVideoInfo> list) {
        mVideoInfolist = list;
        this.notifyDataSetChanged();
    }

    /**
     * Appends to the current list, so setSubDataInfo must have supplied one first. The whole list
     * is then redrawn.
     */
    public void addSubDataInfo(List<HomePageVideoInfo> list) {
        mVideoInfolist.addAll(list);
        this.notifyDataSetChanged();
    }
}
