/*
 * Shows a watch-history list: each row carries a title, the videotime text, a relative play-time
 * text and a cover image, and tapping the card passes the item's vid to the listener. Play times
 * are measured against one clock reading taken when the adapter is built. setSubDataInfo replaces
 * the data and addSubDataInfo appends to it, both refreshing the whole list, and rows are filled
 * only while a listener is set.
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
import com.ku6.ku2016.entity.WatchHistoryData;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

import java.util.List;

public class RvLinearWatchHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<WatchHistoryData> mVideoInfolist = null;
    private Context mContext;
    private AdapterOnClickListener mOnClickListener;
    /**
     * Milliseconds at construction and never updated, so with an adapter that lives an hour every
     * play time is reckoned an hour short.
     */
    private Long currentTime = null;
    private String vid = null;

    public RvLinearWatchHistoryAdapter(Context context) {
        currentTime = System.currentTimeMillis();
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_subchannel, parent, false);
        return new RvLinearWatchHistoryAdapter.LinearVH(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (mVideoInfolist != null) {
            // An empty list or a null listener leaves a recycled row's content in place.
            if (mVideoInfolist.size() > 0 && mOnClickListener != null) {
                ((LinearVH) holder).tvTitleHot.setText(mVideoInfolist.get(position).getTitle());
                ((LinearVH) holder).mVideotime.setText(mVideoInfolist.get(position).getVideotime());
                ((LinearVH) holder).mPlay.setText("播放时间:");
                // Tools.getTimeText receives the construction time and the item's at value to
                // produce the play-time text on the next line.
                Ku6Log.e("currentTime==" + currentTime + "getAt = " + mVideoInfolist.get(position).getAt());
                ((LinearVH) holder).mPlaytime.setText(Tools.getTimeText(currentTime, mVideoInfolist.get(position).getAt()));
                Glide
                        .with(mContext)
                        .load("http://" + mVideoInfolist.get(position).getPicpath())
                        .centerCrop()
                        .crossFade()
                        .into(((LinearVH) holder).imgCoverHot);
                ((LinearVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the vid of the entry at the position captured at bind time.
                        Ku6Log.e("videoList_vid=position=" + position);
                        mOnClickListener.onClick(v, null, mVideoInfolist.get(position).getVid());
                    }
                });
            }
        }

    }

    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        return mVideoInfolist != null ? mVideoInfolist.size() : 0;
    }

    public void setSubDataInfo(List<WatchHistoryData> mVideoInfolist) {
        this.mVideoInfolist = mVideoInfolist;
        notifyDataSetChanged();
    }

    /**
     * Because the parameter shadows the field, a null argument sets the held list to null and the
     * adapter then reports zero rows; a non-null argument is adopted when nothing is held and
     * otherwise appended, changing the held list in place.
     */
    public void addSubDataInfo(List<WatchHistoryData> mVideoInfolist) {

        if (mVideoInfolist == null) {
            this.mVideoInfolist = mVideoInfolist;
        } else {
            if (this.mVideoInfolist == null) {
                this.mVideoInfolist = mVideoInfolist;
            } else {
                this.mVideoInfolist.addAll(mVideoInfolist);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Inner holder whose fields are each assigned in the constructor from f with the item view and
     * a layout id; the id tv_playnum feeds mPlaytime.
     */
    public class LinearVH extends BaseRvViewHolder {
        private ImageView imgCoverHot;
        private TextView tvTitleHot;
        private TextView mVideotime;
        private TextView mPlaytime;
        private TextView mPlay;
        private RelativeLayout cardViewHot;

        public LinearVH(View itemView) {
            super(itemView);
            tvTitleHot = f(itemView, R.id.tv_tittle);
            mVideotime = f(itemView, R.id.tv_videotime);
            mPlaytime = f(itemView, R.id.tv_playnum);
            mPlay = f(itemView, R.id.tv_play);
            imgCoverHot = f(itemView, R.id.iv_rv_pic);
            cardViewHot = f(itemView, R.id.ac_fragment_re_card_view);
        }
    }
}
