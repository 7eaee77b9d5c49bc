/*
 * Lists a user's videos as VideoUploadingList rows, with a title, a cover picture, a duration and
 * a caption that depends on the status. For status codes "20", "21" and "22", the caption shows
 * the view count and upload time and the more icon sends the "choosemore" tag. Every other status
 * shows its status_name and sends "chooseSingleMore". setSubDataInfo replaces the list and
 * redraws, and rows are bound only after setOnClickListener registers the listener. getStatus maps
 * numeric status strings to labels, grouping 20 to 22 under one label.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ku6.kankan.R;
import com.ku6.kankan.entity.VideoUploadingList;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.Tools;

import java.util.List;

public class MyVideoRvUploadNeedWaitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<VideoUploadingList> mVideoInfolist = null;
    private String vid = null;
    private Context mContext;
    private UploadOnClickListener mOnClickListener;


    public MyVideoRvUploadNeedWaitAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_uploading, parent, false);
        return new LinearVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Out-of-range positions, a null or empty list and a missing listener all leave the row
        // unbound.
        if (null != mVideoInfolist && mVideoInfolist.size() > 0 && null != mOnClickListener && position <= mVideoInfolist.size() - 1) {
            // Every bound row hides its progress bar with INVISIBLE, which keeps the bar's space
            // in the rv_item_uploading layout that the live upload list also inflates.
            if (null != mVideoInfolist) {
                ((LinearVH) holder).tvTitleHot.setText(mVideoInfolist.get(position).getTitle());
                Glide.with(mContext).load("http://" + mVideoInfolist.get(position).getPicpath()).centerCrop().
                        into(((LinearVH) holder).imgCoverHot);

                // getStatus() must be non-null here, since equals is called on it. The codes are
                // compared as strings, so "020" falls to the status_name branch. In the other
                // branch, the upload time is multiplied by 1000d before the cast to long so
                // fractions survive (12.5 becomes 12500), and the result is passed to
                // Tools.timeStampToTime_InOneDay_Or_Date.
                if (!mVideoInfolist.get(position).getStatus().equals("20")
                        && !mVideoInfolist.get(position).getStatus().equals("21")
                        && !mVideoInfolist.get(position).getStatus().equals("22")) {
                    ((LinearVH) holder).mPlay.setText(mVideoInfolist.get(position).getStatus_name() + "");
                } else {
                    ((LinearVH) holder).mPlay.setText(mVideoInfolist.get(position).getViewed() + "次观看  " +
                            Tools.timeStampToTime_InOneDay_Or_Date((long) (mVideoInfolist.get(position).getUploadtime() * 1000d)));
                }


                ((LinearVH) holder).mVideotime.setText(mVideoInfolist.get(position).getVideotime());

                ((LinearVH) holder).myProbar.setVisibility(View.INVISIBLE);

                ((LinearVH) holder).iv_choosemore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The status is read again at click time from the current list, so a
                        // status-"20" row at index 2 sends "choosemore2".
                        if (mVideoInfolist.get(position).getStatus().equals("20")
                                || mVideoInfolist.get(position).getStatus().equals("21")
                                || mVideoInfolist.get(position).getStatus().equals("22")) {
                            mOnClickListener.onClick(v, "choosemore" + position, mVideoInfolist.get(position));
                        } else {
                            mOnClickListener.onClick(v, "chooseSingleMore" + position, mVideoInfolist.get(position));

                        }
                    }
                });
                ((LinearVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnClickListener.onClick(v, null, mVideoInfolist.get(position));
                    }
                });
                ((LinearVH) holder).cardViewHot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnClickListener.onItemLongClick(v, position, mVideoInfolist.get(position));
                        // Returning true consumes the long press so no click follows.
                        return true;
                    }
                });
            }
        }

    }

    private String getStatus(String status) {
        String sta = "";
        // parseInt throws NumberFormatException for a null or non-numeric status. Codes not
        // listed, such as 2, return the empty string.
        int statusCode = Integer.parseInt(status);
        switch (statusCode) {
            case -50:
                sta = "永久删除";
                break;
            case -40:
                sta = "审核不通过";
                break;
            case -34:
                sta = "用户删除必杀关键字删除";
                break;
            case -33:
                sta = "用户删除监控删除";
                break;
            case -32:
                sta = "用户删除转码失败";
                break;
            case -31:
                sta = "用户删除上传失败";
                break;
            case -30:
                sta = "用户直接删除";
                break;
            case -20:
                sta = "审核未通过";
                break;
            case -11:
                sta = "上传失败";
                break;
            case -10:
                sta = "转码失败";
                break;
            case 0:
                sta = "待处理";
                break;
            case 1:
                sta = "转码中";
                break;
            // Codes 10 to 13 fall through to one shared label, and so do 20 to 22 below.
            case 10:
            case 11:
            case 12:
            case 13:
                sta = "待审核";
                break;
            case 20:
            case 21:
            case 22:
                sta = "审核通过";
                break;
        }
        return sta;
    }

    @Override
    public int getItemCount() {
        return mVideoInfolist != null ? mVideoInfolist.size() : 0;
    }


    public class LinearVH extends BaseRvViewHolder {
        private ProgressBar myProbar;
        private TextView tvTitleHot;
        private TextView mVideotime;
        private TextView mPlaytime;
        private TextView mPlay;
        private RelativeLayout cardViewHot;
        private ImageView imgCoverHot;
        private ImageView iv_choosemore;

        public LinearVH(View itemView) {
            super(itemView);
            myProbar = f(itemView, R.id.myprobar);
            tvTitleHot = f(itemView, R.id.tv_tittle);
            mVideotime = f(itemView, R.id.tv_videotime);
            mPlaytime = f(itemView, R.id.tv_playnum);
            mPlay = f(itemView, R.id.tv_play);//播放
            imgCoverHot = f(itemView, R.id.iv_rv_pic);
            iv_choosemore = f(itemView, R.id.iv_choosemore);
            cardViewHot = f(itemView, R.id.ac_fragment_re_card_view);
        }
    }

    /**
     * 别处调用得setSubDataInfo
     * 每次都重新刷新
     */
    public void setSubDataInfo(List<VideoUploadingList> infolist) {
        // Replaces the list without copying and redraws every row. A null list gives zero items.
        this.mVideoInfolist = infolist;
        notifyDataSetChanged();
    }


    public void setOnClickListener(UploadOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
