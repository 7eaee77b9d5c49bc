/*
 * Lists search-result videos as cards showing title, duration, play count and a cover image loaded
 * with Glide. Tapping a card sends the video's vid to the owner's AdapterOnClickListener. Results
 * come in through setSubDataInfo, which replaces them, or addSubDataInfo, which appends a further
 * page, and both redraw every row. Rows are only filled once the list is non-empty and a listener
 * has been set, so the listener should be registered before data arrives.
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
import com.ku6.ku2016.entity.SearchPageVideoInfo;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

import java.util.List;

public class SearchResultPageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private Context mContext;
    private AdapterOnClickListener mOnClickListener;
    /**
     * Public, and null until data is set, which gives zero rows. addSubDataInfo can append into
     * the very list object a caller handed in.
     */
    public List<SearchPageVideoInfo> mVideoInfolist = null;
    private String vid = null;

    public SearchResultPageRvAdapter(Context context) {
        mContext = context;
    }

    int load_more_status = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only one view type exists, so every row inflates the same card layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_subchannel, parent, false);
        return new LinearVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        Ku6Log.e("get in bindview1");
        // If the listener is missing, rows are left as inflated, with no title, image or click
        // handler.
        if (mVideoInfolist != null && mVideoInfolist.size() > 0 && mOnClickListener != null) {
            Ku6Log.e("get in bindview2");
            ((LinearVH) holder).tvTitleHot.setText(mVideoInfolist.get(position).getTitle());
            ((LinearVH) holder).mVideotime.setText(
                    Tools.timeStampToTime_HourMinSec_Or_MMSSForm(Long.parseLong(mVideoInfolist.get(position).getVideotime())));

            // A null play count shows empty text. Otherwise the count is turned into a string,
            // parsed as an int and formatted by Tools.getFormNum.
            if (mVideoInfolist.get(position).getPlaycount() != null) {
                ((LinearVH) holder).mPlaytime.setText(
                        Tools.getFormNum(Integer.parseInt("" + mVideoInfolist.get(position).getPlaycount())));
            } else {
                ((LinearVH) holder).mPlaytime.setText("");
            }
            Glide.with(mContext).load("http://" + mVideoInfolist.get(position).getPicpath())
                    .centerCrop()
                    .placeholder(R.color.gray_989898)
                    .crossFade()
                    .into(((LinearVH) holder).imgCoverHot);

            Ku6Log.e("videoList_vid==" + vid);
            ((LinearVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is final and captured at bind time, so the vid is read from the
                    // list as it stands when the card is tapped.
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
        if (mVideoInfolist != null) {
            Ku6Log.e("SearchResult_getItemCount==" + mVideoInfolist.size());
        } else {
            Ku6Log.e("SearchResult_getItemCount==0");
        }

        // Matches the guard in onBindViewHolder: a null list gives zero rows, so no position is
        // ever bound against null.
        return mVideoInfolist != null ? mVideoInfolist.size() : 0;
    }

    //刷新一级界面
    public void setSubDataInfo(List<SearchPageVideoInfo> mVideoInfolist) {
        // Keeps the caller's list reference as is, so any later append modifies that same object.
        this.mVideoInfolist = mVideoInfolist;
        Ku6Log.e("setSubDataInfo");

        notifyDataSetChanged();
    }

    //添加更多
    public void addSubDataInfo(List<SearchPageVideoInfo> mVideoInfolist) {
        // The first page adopts the incoming list, and later pages are appended to it. For
        // example, 10 rows plus a page of 10 gives 20 rows.
        if (this.mVideoInfolist == null) {
            this.mVideoInfolist = mVideoInfolist;
        } else {
            this.mVideoInfolist.addAll(mVideoInfolist);
        }
        notifyDataSetChanged();
    }

    public void addMoreItem(List<String> newDatas) {
        notifyDataSetChanged();
    }

    // 修改上拉刷新状态
    public void changeMoreStatus(int status) {
        // Stores the status and then redraws every row.
        load_more_status = status;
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
