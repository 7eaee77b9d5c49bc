/*
 * Shows video entries as rows with title, duration, formatted play count and a Glide-loaded cover,
 * and reports a tapped row's vid to the AdapterOnClickListener. Data enters through
 * setSubDataInfo, which replaces the list, or addSubDataInfo, which appends to it, and both rebind
 * all rows. onCreateViewHolder creates nothing but LinearVH, which is what lets onBindViewHolder
 * cast every holder without a check.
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

public class RvVIdeoLinearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HomePageVideoInfo> mVideoInfolist;
    private AdapterOnClickListener mOnClickListener;
    private Context mContext;
    private String vid = null;
    public RvVIdeoLinearAdapter(Context context) {
        mVideoInfolist = null;
        mContext=context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_subchannel, parent, false);
        return new LinearVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Rows are filled only once a listener has been set; without one a recycled holder keeps
        // its previous content.
        if (mVideoInfolist != null && mVideoInfolist.size() > 0 && mOnClickListener != null) {
            ((LinearVH) holder).tvTitleHot.setText(mVideoInfolist.get(position).getTitle());
            ((LinearVH) holder).mVideotime.setText(Tools.timeStampToTime_MinSecForm(mVideoInfolist.get(position).getVideotime()));
            ((LinearVH) holder).mPlaytime.setText(Tools.getFormNum(Integer.parseInt(mVideoInfolist.get(position).getCount()+"")));
            // Glide.with(mContext) ties the request to that context's lifecycle; centerCrop fills
            // the view and crops the overflow, crossFade fades the picture in, and into replaces
            // any earlier load on a recycled ImageView.
            Glide.with(mContext)
                    .load(mVideoInfolist.get(position).getPicpath())
                    .centerCrop()
                    .crossFade()
                    .into(((LinearVH) holder).imgCoverHot);
            ((LinearVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Ku6Log.e("videoList_vid=" + "position=" + position);
                    // Uses the position captured at bind, so the vid sent belongs to the row bound
                    // then; the second argument is always null here.
                    mOnClickListener.onClick(v,null, mVideoInfolist.get(position).getVid());
                }
            });
        }
    }

    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public int getItemCount() {
        return mVideoInfolist != null ? mVideoInfolist.size() : 0;
    }
    public void setSubDataInfo(List<HomePageVideoInfo> mVideoInfolist){
        this.mVideoInfolist=mVideoInfolist;
        notifyDataSetChanged();
    }
    public void addSubDataInfo(List<HomePageVideoInfo> mVideoInfolist) {
        // Requires a non-null list from an earlier setSubDataInfo; the new items go into that same
        // list object.
        this.mVideoInfolist.addAll(mVideoInfolist);
        notifyDataSetChanged();
    }
    public class LinearVH extends BaseRvViewHolder {
        private TextView tvTitleHot;
        private TextView mVideotime,mPlaytime;
        private ImageView imgCoverHot;
        private RelativeLayout cardViewHot;

        public LinearVH(View itemView) {
            super(itemView);
            tvTitleHot = (TextView) f(itemView, R.id.tv_tittle);
            mVideotime = (TextView) f(itemView, R.id.tv_videotime);
            mPlaytime = (TextView) f(itemView, R.id.tv_playnum);
            imgCoverHot = (ImageView) f(itemView, R.id.iv_rv_pic);
            cardViewHot = (RelativeLayout) f(itemView, R.id.ac_fragment_re_card_view);
        }
    }
}
