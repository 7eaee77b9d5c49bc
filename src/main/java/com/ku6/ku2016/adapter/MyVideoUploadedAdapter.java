/*
 * Shows a list of VideoSimilarData items in a RecyclerView, one row per item, with title,
 * formatted duration, view count and a cover image loaded through Glide. Callers supply rows
 * through setSubDataInfo, which appends to the held list and refreshes. They also register an
 * UploadOnClickListener that receives taps and long presses. A row is filled only when the list is
 * non-empty and that listener is already set, so setOnClickListener has to come before the data;
 * rows bound without it stay empty until they are bound again.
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
import com.ku6.ku2016.interf.UploadOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import ku6.ku6uploadlibrary.UploadManager;

public class MyVideoUploadedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private final UploadManager mUploadManager;
    /***********
     * 播放界面跳转数据
     **********************/
    public List<VideoSimilarData> mVideoInfolist = null;
    /**
     * Overwritten on every bind with the vid of the row being bound, so it holds the last bound
     * row's vid, not the tapped row's.
     */
    private String vid = null;

    private Context mContext;

    private UploadOnClickListener mOnClickListener;

    public MyVideoUploadedAdapter(Context context) {
        // Starting with an empty list lets getItemCount return 0 and lets setSubDataInfo append
        // without creating a list first.
        mVideoInfolist = new ArrayList<>();
        mContext = context;
        mUploadManager = UploadManager.getInstance(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_subchannel, parent, false);
        return new LinearVH(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        List<VideoSimilarData> videolist = mVideoInfolist;

        if (videolist != null && videolist.size() > 0 && mOnClickListener != null) {
            ((LinearVH) holder).tvTitleHot.setText(videolist.get(position).getTitle());
            ((LinearVH) holder).mVideotime.setText(Tools.
                    timeStampToTime_MinSecForm(videolist.get(position).getVideotime()));
            ((LinearVH) holder).mPlaytime.setText(videolist.get(position).getViewed());

            ((LinearVH) holder).mPlaytime.setText(videolist.get(position).getViewed());

            Glide.with(mContext)
                    .load("http://" + videolist.get(position).getPicpath())
                    .centerCrop()
                    .crossFade()
                    .into(((LinearVH) holder).imgCoverHot);

            vid = videolist.get(position).getVid();
            ((LinearVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Ku6Log.e("videoList_vid=" + "position=" + position);
                    // The list is read when the row is tapped, using the position captured at bind
                    // time, and null is passed as the second argument.
                    mOnClickListener.onClick(v,null,mVideoInfolist.get(position));
                }
            });
            ((LinearVH) holder).cardViewHot.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    mOnClickListener.onItemLongClick(v,position,mVideoInfolist.get(position));
                    // Returning true consumes the long press, so the click handler above does not
                    // fire as well.
                    return true;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mVideoInfolist != null ? mVideoInfolist.size() : 0;
    }


    public class LinearVH extends BaseRvViewHolder {
        private TextView tvTitleHot;
        private ImageView imgCoverHot;
        private TextView mVideotime, mPlaytime;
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

    /**
     * Appends rather than replaces: 10 held items plus 5 new ones give 15 rows. Passing null drops
     * the list, so the count becomes 0 and the next non-null call starts a new list.
     */
    public void setSubDataInfo(List<VideoSimilarData> dataInfo) {
        if (dataInfo == null) {
            this.mVideoInfolist = dataInfo;
        } else {
            if (this.mVideoInfolist == null) {
                this.mVideoInfolist = new ArrayList<>();
            }
            this.mVideoInfolist.addAll(dataInfo);
        }
        notifyDataSetChanged();
    }
    public void setOnClickListener(UploadOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
