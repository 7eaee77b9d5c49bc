/*
 * Lists VideoUploadingList records in the same row layout as the in-progress upload list, with the
 * progress bar set to INVISIBLE so it keeps its space. Each bind reads the title, the cover path
 * and a numeric status string from the row's record. It loads the cover through Glide, turns the
 * status into a label with getStatus, and sends click and long-click with the record to the
 * UploadOnClickListener. setSubDataInfo adopts the first list it receives and appends later ones
 * to it, so pages build up. Rows are filled only once a listener is set.
 */
package com.ku6.ku2016.adapter;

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
import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.entity.VideoUploadingList;
import com.ku6.ku2016.interf.UploadOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;

import java.util.List;

public class MyVideoRvUploadNeedWaitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until the first setSubDataInfo call. After that it is the caller's own list object, and
     * later pages are added into it.
     */
    public List<VideoUploadingList> mVideoInfolist = null;
    private Context mContext;
    private UploadOnClickListener mOnClickListener;

    private String vid = null;

    public MyVideoRvUploadNeedWaitAdapter(Context context)
    {
        mContext = context;

    }

    /**
     * Uses the uploading row layout for every row, so viewType is ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_uploading, parent, false);
        return new LinearVH(view);
    }


    /**
     * Its fields are set once in the constructor from ids in the row layout and are reused on
     * every bind.
     */
    public class LinearVH extends BaseRvViewHolder {

        private ProgressBar myProbar;
        private TextView tvTitleHot;
        private TextView mPlay;

        private ImageView imgCoverHot;
        private TextView mVideotime;
        private TextView mPlaytime;
        private RelativeLayout cardViewHot;

        public LinearVH(View itemView) {
            super(itemView);

            this.myProbar = f(itemView, R.id.myprobar);
            this.tvTitleHot = f(itemView, R.id.tv_tittle);
            this.mVideotime = f(itemView, R.id.tv_videotime);
            this.mPlaytime = f(itemView, R.id.tv_playnum);
            this.mPlay = f(itemView, R.id.tv_play);

            this.imgCoverHot = f(itemView, R.id.iv_rv_pic);
            this.cardViewHot = f(itemView, R.id.ac_fragment_re_card_view);


        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {


        Ku6Log.e("mVideoInfolist1111= " + position);
        // Leaves the row untouched when there is no data or no listener.
        if (mVideoInfolist != null && mVideoInfolist.size() > 0 && mOnClickListener != null) {
            if (mVideoInfolist != null) {
                ((LinearVH) holder).tvTitleHot.setText(mVideoInfolist.get(position).getTitle());
                Glide.with(mContext).load("http://" + mVideoInfolist.get(position).getPicpath()).centerCrop().into(((LinearVH) holder).imgCoverHot);
                ((LinearVH) holder).mPlay.setText("" + getStatus(mVideoInfolist.get(position).getStatus()));


                ((LinearVH) holder).myProbar.setVisibility(View.INVISIBLE);
                Ku6Log.e("mVideoInfolist1111= " + mVideoInfolist.get(position).getTitle());
                ((LinearVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Ku6Log.e("videoList_vid=position=" + position);
                        // The record is read from the list at click time, not at bind time, so it
                        // is whatever the list holds at the captured position then.
                        mOnClickListener.onClick(v, null, mVideoInfolist.get(position));
                    }
                });

                ((LinearVH) holder).cardViewHot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnClickListener.onItemLongClick(v, position, mVideoInfolist.get(position));

                        // Returning true consumes the long press, so no plain click follows.
                        return true;
                    }
                });
            }

        }
    }

    /**
     * Parses the string with Integer.parseInt. A null or non-numeric status throws
     * NumberFormatException, which propagates out of onBindViewHolder. Codes 10 to 13 share one
     * label, and so do 20 to 22: "21" parses to 21 and gets the same label as 20. Any code not
     * listed falls to the default empty string.
     */
    private String getStatus(String status) {
        String statusStr;

        switch (Integer.parseInt(status)) {
            case 0:
                statusStr = "待处理";
                break;
            case 1:
                statusStr = "转码中";
                break;
            case 10:
            case 11:
            case 12:
            case 13:
                statusStr = "待审核";
                break;
            case -10:
                statusStr = "转码失败";
                break;
            case -11:
                statusStr = "上传失败";
                break;
            case 20:
            case 21:
            case 22:
                statusStr = "审核通过";
                break;
            case -20:
                statusStr = "审核未通过";
                break;
            case -30:
                statusStr = "用户直接删除";
                break;
            case -31:
                statusStr = "用户删除上传失败";
                break;
            case -32:
                statusStr = "用户删除转码失败";
                break;
            case -33:
                statusStr = "用户删除监控删除";
                break;
            case -34:
                statusStr = "用户删除必杀关键字删除";
                break;
            case -40:
                statusStr = "审核不通过";
                break;
            case -50:
                statusStr = "永久删除";
                break;
            default:
                statusStr = "";
                break;
        }
        return statusStr;

    }

    @Override
    public int getItemCount() {


        // Null-safe count: zero rows before the first setSubDataInfo call.
        return mVideoInfolist != null ? mVideoInfolist.size() : 0;

    }


    /**
     * The first call adopts the passed list itself, and later calls addAll into it. Pages of 10
     * and then 10 give 20 rows. A null first call leaves the adapter empty, but a null later call
     * throws NullPointerException from addAll.
     */
    public void setSubDataInfo(List<VideoUploadingList> mVideoInfolist) {

        if (this.mVideoInfolist == null) {
            this.mVideoInfolist = mVideoInfolist;
        } else {
            this.mVideoInfolist.addAll(mVideoInfolist);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Must be set before rows bind, because onBindViewHolder fills nothing while it is null.
     */
    public void setOnClickListener(UploadOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

}
