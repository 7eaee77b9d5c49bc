/*
 * Binds a list of video entries to cards that show title, duration, a relative upload-day label, a
 * watch count and a cover image loaded with Glide. Callers fill the list through setSubDataInfo or
 * addSubDataInfo, and each call refreshes the whole list. Card taps and taps on the more-options
 * icon are both sent to one UploadOnClickListener. Rows are filled only once that listener is set,
 * so setOnClickListener must be called before data is shown.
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
public class RvLinearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Public and shared with callers: after addSubDataInfo adopts a caller's list, outside changes
     * to that list show up here on the next bind.
     */
    public List<PodCastVideoData> mVideoInfolist = null;
    private String vid = null;
    private UploadOnClickListener mOnClickListener;
    /**
     * Chosen by the two-argument constructor; when true, the per-row more-options icon is shown.
     */
    private boolean isSelf;
    String NickName;

    public RvLinearAdapter(Context context) {
        mContext = context;
    }

    //是否是自己 true就是自己
    public RvLinearAdapter(Context context, boolean isSelf) {
        this.mContext = context;
        this.isSelf = isSelf;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rv_item_subchannel_pod, parent, false);
        return new LinearVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // getItemCount returns 0 for a null list, so this guard covers a bind that happens after
        // the list was swapped out.
        if (mVideoInfolist == null) {
            return;
        }
        if (mVideoInfolist.size() > 0) {
            // Keeps get(position) in range; with 4 entries, positions 0 to 3 are filled and
            // anything higher is skipped.
            if (position <= mVideoInfolist.size() - 1) {
                // Text, image and handlers are all set inside this check, so with no listener a
                // row keeps whatever its recycled view showed before.
                if (mOnClickListener != null) {
                    ((LinearVH) holder).tvTitleHot.setText(mVideoInfolist.get(position).getTitle());
                    ((LinearVH) holder).mVideotime.setText(mVideoInfolist.get(position).getVideotime_f());
                    ((LinearVH) holder).mPlaytime.setText("" + Tools.getTimeTextOnlyDay(System.currentTimeMillis(), Long.parseLong(mVideoInfolist.get(position).getUploadtime())));
                    ((LinearVH) holder).tv_owername.setText(mVideoInfolist.get(position).getNum_play() + "次观看");
                    // centerCrop fills the cover view, and the placeholder colour shows until the
                    // image arrives.
                    Glide.with(mContext).load(mVideoInfolist.get(position).getPicpath()).centerCrop()
                            .placeholder(R.color.color_e8e8e8)
                            .into(((LinearVH) holder).imgCoverHot);
                    ((LinearVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The handler reads the list when tapped, using the position captured
                            // at bind time, and reports the cover path and the video id.
                            mOnClickListener.onClick(v, mVideoInfolist.get(position).getPicpath(),mVideoInfolist.get(position).getVid());

                        }
                    });
                    // INVISIBLE keeps the icon's space in the layout, so rows line up the same for
                    // own and other users' videos.
                    if (isSelf) {
                        ((LinearVH) holder).iv_choosemore.setVisibility(View.VISIBLE);
                    } else {
                        ((LinearVH) holder).iv_choosemore.setVisibility(View.INVISIBLE);

                    }
                    ((LinearVH) holder).iv_choosemore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the position as a string together with the whole entry, so
                            // the listener can act on that item.
                            mOnClickListener.onClick(v, position + "", mVideoInfolist.get(position));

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
     * Replaces the list with the caller's object, not a copy, and rebinds every row.
     */
    public void setSubDataInfo(List<PodCastVideoData> mVideoInfolist) {
        this.mVideoInfolist = mVideoInfolist;
        notifyDataSetChanged();
    }


    /**
     * The first call adopts the passed list itself; later calls append to it, so the first
     * caller's list grows as well.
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
     * Stores the name and redraws the list; onBindViewHolder does not read the stored name.
     */
    public void setUserName(String nickName) {
        NickName = nickName;
        notifyDataSetChanged();

    }

    /**
     * Looks up each row view once through the inherited f helper, so binding does not search the
     * view tree again.
     */
    public class LinearVH extends BaseRvViewHolder {

        private RelativeLayout cardViewHot;
        private TextView tvTitleHot;
        private ImageView imgCoverHot;
        private TextView mVideotime;
        private TextView mPlaytime;
        private TextView tv_owername;
        private ImageView iv_choosemore;

        public LinearVH(View itemView) {
            super(itemView);
            tvTitleHot = f(itemView, R.id.tv_tittle);
            iv_choosemore = f(itemView, R.id.iv_choosemore);
            mVideotime = f(itemView, R.id.tv_videotime);
            tv_owername = f(itemView, R.id.tv_owername);
            mPlaytime = f(itemView, R.id.tv_playnum);
            imgCoverHot = f(itemView, R.id.iv_rv_pic);
            cardViewHot = f(itemView, R.id.ac_fragment_re_card_view);

        }
    }

}
