/*
 * Lists similar videos, one row per VideoSimilarData, showing title, duration, view count and
 * cover image. setSubDataInfo replaces the list and addSubDataInfo appends a page, and both
 * refresh all rows. When a click listener is set, tapping a row reports that video's vid to it.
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
import com.ku6.ku2016.entity.VideoSimilarData;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

import java.util.List;

public class RvLinearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AdapterOnClickListener mOnClickListener;
    private Context mContext;
    private List<VideoSimilarData> mVideoInfolist = null;

    private String vid = null;

    public RvLinearAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_subchannel, parent, false);
        return new LinearVH(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The row is filled in any case; the tap handler is attached only when a click listener
        // is set.
        if (mVideoInfolist != null && mVideoInfolist.size() > 0) {
            ((LinearVH) holder).tvTitleHot.setText(mVideoInfolist.get(position).getTitle());
            ((LinearVH) holder).mVideotime.setText(Tools.timeStampToTime_MinSecForm(mVideoInfolist.get(position).getVideotime()));
            ((LinearVH) holder).mPlaytime.setText(mVideoInfolist.get(position).getViewed());
            Glide.with(mContext).load("http://" + mVideoInfolist.get(position).getPicpath()).centerCrop().crossFade().into(((LinearVH) holder).imgCoverHot);
            if (mOnClickListener != null) {
                //设置监听
                ((LinearVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Ku6Log.e("videoList_vid=position=" + position);
                        // Passes a null tag and the vid of the row at the position captured when
                        // it was bound.
                        mOnClickListener.onClick(v, null, mVideoInfolist.get(position).getVid());
                    }
                });
            }
        }
    }

    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mVideoInfolist != null  ? mVideoInfolist.size() : 0;
    }

    public void setSubDataInfo(List<VideoSimilarData> videoSimilarDatas) {
        // Keeps the caller's list itself, so later appends through addSubDataInfo change that same
        // list.
        mVideoInfolist = videoSimilarDatas;
        notifyDataSetChanged();
    }

    public void addSubDataInfo(List<VideoSimilarData> videoSimilarDatas) {
        // The first page is adopted as is and later pages are appended; for example, 10 rows plus
        // a page of 10 give 20. A null page while a list exists fails in addAll.
        if (mVideoInfolist == null){
            mVideoInfolist = videoSimilarDatas;
        }else {
            mVideoInfolist.addAll(videoSimilarDatas);
        }
        notifyDataSetChanged();
    }

    public class LinearVH extends BaseRvViewHolder {
        private TextView tvTitleHot;
        private TextView mVideotime;
        private TextView mPlaytime;
        private ImageView imgCoverHot;
        private RelativeLayout cardViewHot;

        public LinearVH(View itemView) {
            super(itemView);
            // Row views are looked up once per holder and reused on each bind.
            tvTitleHot = f(itemView, R.id.tv_tittle);
            mVideotime = f(itemView, R.id.tv_videotime);
            mPlaytime = f(itemView, R.id.tv_playnum);
            imgCoverHot = f(itemView, R.id.iv_rv_pic);
            cardViewHot = f(itemView, R.id.ac_fragment_re_card_view);
        }
    }
}
