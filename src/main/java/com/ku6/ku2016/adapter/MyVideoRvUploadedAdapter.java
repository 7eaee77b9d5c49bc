/*
 * Lists uploaded VideoUploadingList records in the uploaded row layout. Each bind shows the title,
 * a Glide-loaded cover, a formatted view count, a formatted upload time and the duration, and
 * sends click and long-click with the record to the UploadOnClickListener. The holder's views are
 * assigned by ButterKnife.bind from their @Bind ids. setSubDataInfo appends each new non-null list
 * to the current one, so pages build up. Rows stay unfilled until a listener is set.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.entity.VideoUploadingList;
import com.ku6.ku2016.interf.UploadOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

import java.util.List;

public class MyVideoRvUploadedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Null until the first setSubDataInfo call, then the caller's own list object, which later
     * pages are added into.
     */
    public List<VideoUploadingList> mVideoInfolist = null;
    private Context mContext;
    private UploadOnClickListener mOnClickListener;

    private String vid = null;


    public MyVideoRvUploadedAdapter(Context context)
    {
        mContext = context;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_uploaded, parent, false);


        return new LinearVH(view);
    }


    /**
     * The fields are not private so the ViewBinder in this package can assign them directly.
     */
    class LinearVH extends BaseRvViewHolder {

        @Bind(R.id.iv_rv_pic)
        ImageView ivRvPic;
        @Bind(R.id.tv_videotime)
        TextView tvVideotime;
        @Bind(R.id.tv_tittle)
        TextView tvTittle;
        @Bind(R.id.tv_play)
        TextView tvPlay;
        @Bind(R.id.tv_playnum)
        TextView tvPlaynum;
        @Bind(R.id.ac_fragment_re_card_view)
        RelativeLayout cardViewHot;


        LinearVH(View view) {
            super(view);

            // Fills all six @Bind fields from this row's views. An id missing from the layout
            // makes this constructor fail rather than the bind.
            ButterKnife.bind(this, view);

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        Ku6Log.e("mVideoInfolist1111= " + position);


        // Leaves the row untouched when there is no data or no listener. The viewed count below
        // goes through Integer.parseInt, so a non-numeric value throws during the bind.
        if (mVideoInfolist != null && mVideoInfolist.size() > 0 && mOnClickListener != null && mVideoInfolist != null) {

            ((LinearVH) holder).tvTittle.setText(mVideoInfolist.get(position).getTitle());
            Glide.with(mContext).load("http://" + mVideoInfolist.get(position).getPicpath()).centerCrop().into(((LinearVH) holder).ivRvPic);

            ((LinearVH) holder).tvPlay.setText("播放:"+Tools.getFormNum(Integer.parseInt(mVideoInfolist.get(position).getViewed())));
            ((LinearVH) holder).tvPlaynum.setText(Tools.getDataformatYmdAndBefore(mVideoInfolist.get(position).getUploadtime()+""));
            ((LinearVH) holder).tvVideotime.setText(mVideoInfolist.get(position).getVideotime());

            Ku6Log.e("mVideoInfolist1111= " + mVideoInfolist.get(position).getTitle());
            ((LinearVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Ku6Log.e("videoList_vid=position=" + position);
                    // The record is looked up at click time from the captured position, not held
                    // from the bind.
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

    /**
     * Maps a parsed status code to a label. Codes 10 to 13 share one label and 20 to 22 another. A
     * code not listed keeps the initial empty string, and a non-numeric string throws
     * NumberFormatException.
     */
    private String getStatus(String status) {
        String statusStr = "";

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

        }
        return statusStr;

    }

    @Override
    public int getItemCount() {


        // Null-safe count: zero rows when the list is null.
        return mVideoInfolist != null ? mVideoInfolist.size() : 0;

    }


    /**
     * Appends when both lists are non-null, and otherwise stores the argument. A first page of 10
     * is adopted and a second of 10 makes 20 rows. Passing null always clears the adapter to zero
     * rows.
     */
    public void setSubDataInfo(List<VideoUploadingList> mVideoInfolist) {


        if (this.mVideoInfolist != null && mVideoInfolist != null) {
            this.mVideoInfolist.addAll(mVideoInfolist);
        } else {
            this.mVideoInfolist = mVideoInfolist;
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
