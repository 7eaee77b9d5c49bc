/*
 * Lists videos similar to the current one as cards showing title, duration, view count and a cover
 * image loaded with Glide. Tapping a card reports its vid to the owner's listener. Data is
 * replaced as a whole through setSubDataInfo, which redraws every row. Rows are filled only when
 * the list is non-empty and a listener is set.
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

public class SimilarVideoRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private AdapterOnClickListener mOnClickListener;
    /**
     * Null until setSubDataInfo runs, and getItemCount reports zero rows while it is null.
     */
    private List<VideoSimilarData> mVideoInfolist = null;
    private String vid = null;

    public SimilarVideoRvAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Uses the same card layout and view ids as the search-result rows.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_subchannel, parent, false);
        return new LinearVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Without a listener, rows stay as inflated, with no text, image or click handler.
        if (mVideoInfolist != null && mVideoInfolist.size() > 0 && mOnClickListener != null) {
            ((LinearVH) holder).tvTitleHot.setText(mVideoInfolist.get(position).getTitle());
            ((LinearVH) holder).mVideotime.setText(
                    Tools.timeStampToTime_HourMinSec_Or_MMSSForm(Long.parseLong(mVideoInfolist.get(position).getVideotime())));

            ((LinearVH) holder).mPlaytime.setText(
                    Tools.getFormNum(Integer.parseInt("" + mVideoInfolist.get(position).getViewed())));
            Glide.with(mContext).load("http://" + mVideoInfolist.get(position).getPicpath()).centerCrop().crossFade().into(((LinearVH) holder).imgCoverHot);
            ((LinearVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Ku6Log.e("videoList_vid=position=" + position);
                    // Reads the vid at the captured position when tapped and passes it as the
                    // third argument, with null as the second.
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
        // A null list counts as zero rows, which keeps onBindViewHolder from being called before
        // data arrives.
        return mVideoInfolist != null ? mVideoInfolist.size() : 0;
    }

    //刷新一级界面
    public void setSubDataInfo(List<VideoSimilarData> mVideoInfolist) {
        // Replaces the reference without copying and redraws all rows.
        this.mVideoInfolist = mVideoInfolist;
        notifyDataSetChanged();
    }

    public class LinearVH extends BaseRvViewHolder {

        private ImageView imgCoverHot;
        private TextView tvTitleHot, mVideotime, mPlaytime;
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


}
