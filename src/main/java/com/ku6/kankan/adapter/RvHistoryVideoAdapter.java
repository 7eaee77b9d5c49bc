/*
 * Lists watched videos as cards showing title, owner nick, duration, formatted play count and
 * cover, and reports taps through an UploadOnClickListener. A card tap sends the cover path and
 * vid, and a tap on the delete overlay sends the position as a string with the vid. A long press
 * sends the position and vid to onItemLongClick. isEdit decides whether the delete overlay shows.
 * setSubDataInfo replaces the list and addSubDataInfo appends to it, and both refresh the whole
 * list.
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

/*
* 历史视频 adapter*/

public class RvHistoryVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private UploadOnClickListener mOnClickListener;
    public List<PodCastVideoData> mVideoInfolist = null;//存储列表数据
    /**
     * Shows the delete overlay on each card when true. A change appears only after the rows are
     * bound again.
     */
    public Boolean isEdit = false;
    private Context mContext;
    private String vid = null;

    public RvHistoryVideoAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_historyvideo, parent, false);
        return new LinearVH(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Binding stops early when the list is empty, the position is past its end, or no listener
        // is set. In those cases a recycled card keeps its old content, so the listener should be
        // set before data arrives.
        if (mVideoInfolist == null || mVideoInfolist.size() < 1) {//列表为空
            return;
        } else if (position >= mVideoInfolist.size() || mOnClickListener == null) {
            return;
        }
        PodCastVideoData mPodCastVideoData = mVideoInfolist.get(position);
        ((LinearVH) holder).tv_owername.setText(mPodCastVideoData.getNick());
        // A null play count shows empty text. Otherwise its string form is parsed to an int and
        // formatted by Tools.getFormNum.
        if (mPodCastVideoData.getNum_play() != null) {
            ((LinearVH) holder).mPlaytime.setText(Tools.getFormNum(Integer.parseInt(mPodCastVideoData.getNum_play() + "")) + "次播放");
        } else {
            ((LinearVH) holder).mPlaytime.setText("");
        }
        ((LinearVH) holder).tvTitleHot.setText(mVideoInfolist.get(position).getTitle());
        ((LinearVH) holder).mVideotime.setText(mVideoInfolist.get(position).getVideotime_f());
        // The cover is cropped to fill the image and fades in once it loads.
        Glide.with(mContext).load(mVideoInfolist.get(position).getPicpath()).centerCrop().crossFade()
                .into(((LinearVH) holder).imgCoverHot);
        if (isEdit) {
            ((LinearVH) holder).rl_delete.setVisibility(View.VISIBLE);
        } else {
            ((LinearVH) holder).rl_delete.setVisibility(View.GONE);
        }
        ((LinearVH) holder).rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These checks run again at tap time because the list may have shrunk or been
                // replaced since this card was bound.
                if (mOnClickListener != null && mVideoInfolist != null) {
                    if (mVideoInfolist.size() > position) {
                        if (mVideoInfolist.get(position) != null) {
                            // For delete, the key is the position as a string, which separates it
                            // from a card tap, whose key is the cover path.
                            mOnClickListener.onClick(v, "" + position, mVideoInfolist.get(position).getVid());
                        }
                    }
                }
            }
        });
        ((LinearVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnClickListener != null && mVideoInfolist != null) {
                    if (mVideoInfolist.size() > position) {
                        if (mVideoInfolist.get(position) != null) {
                            mOnClickListener.onClick(v, mVideoInfolist.get(position).getPicpath(), mVideoInfolist.get(position).getVid());
                        }
                    }
                }

            }
        });
        ((LinearVH) holder).cardViewHot.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnClickListener != null && mVideoInfolist != null) {
                    if (mVideoInfolist.size() > position) {
                        if (mVideoInfolist.get(position) != null) {
                            mOnClickListener.onItemLongClick(v, position, mVideoInfolist.get(position).getVid());
                        }
                    }
                }
                // Returning true consumes the long press, so the normal click listener does not
                // fire when the press is released.
                return true;
            }
        });
    }

    public void setOnClickListener(UploadOnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }


    public class LinearVH extends BaseRvViewHolder {
        private TextView tvTitleHot;
        private RelativeLayout cardViewHot;
        private ImageView imgCoverHot;
        private TextView tv_owername;
        private TextView mVideotime;
        private TextView mPlaytime;
        private RelativeLayout rl_delete;

        public LinearVH(View itemView) {
            super(itemView);
            tvTitleHot = (TextView) itemView.findViewById(R.id.tv_tittle);
            rl_delete = (RelativeLayout) itemView.findViewById(R.id.rl_delete);
            tv_owername = (TextView) itemView.findViewById(R.id.tv_owername);
            mVideotime = (TextView) itemView.findViewById(R.id.tv_videotime);
            mPlaytime = (TextView) itemView.findViewById(R.id.tv_playnum);
            imgCoverHot = (ImageView) itemView.findViewById(R.id.iv_rv_pic);
            cardViewHot = (RelativeLayout) itemView.findViewById(R.id.ac_fragment_re_card_view);
        }
    }

    @Override
    public int getItemCount() {
        // There are no rows until a list is set.
        return mVideoInfolist != null ? mVideoInfolist.size() : 0;
    }

    public void setSubDataInfo(List<PodCastVideoData> subDataInfo) {
        // Keeps the caller's list object itself rather than a copy of its items.
        this.mVideoInfolist = subDataInfo;
        notifyDataSetChanged();
    }

    public void addSubDataInfo(List<PodCastVideoData> subDataInfo) {
        if (mVideoInfolist == null) {
            // The first add keeps the given list itself. Later adds append into that same object,
            // so the caller's list grows too.
            this.mVideoInfolist = subDataInfo;
        } else {
            this.mVideoInfolist.addAll(subDataInfo);
        }
        notifyDataSetChanged();
    }
}
