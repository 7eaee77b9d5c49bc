/*
 * Shows upload rows in a RecyclerView, all inflated from one layout and filled from UploadEntry
 * objects. setSubDataInfo swaps in a whole new list and triggers a full rebind. onBindViewHolder
 * then takes the entry the UploadManager singleton holds for the row's url, if there is one,
 * derives a percentage from currentLength and totalLength, turns the status into a label through
 * getUploadStatus, and routes click and long-click to the UploadOnClickListener. Rows are filled
 * only after setOnClickListener has been called.
 */
package com.ku6.ku2016.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.interf.UploadOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

import java.util.ArrayList;

import ku6.ku6uploadlibrary.UploadManager;
import ku6.ku6uploadlibrary.entities.UploadEntry;

/**
 * Rows are UploadEntry objects, but each bind shows the live state the UploadManager holds for the
 * row's url, and falls back to the list copy when the manager no longer holds it.
 */
public class MyVideoRvLinearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The backing list. setSubDataInfo stores the caller's list reference here, so later changes
     * to that list show up after the next notify.
     */
    public ArrayList<UploadEntry> mVideoInfolist = null;
    private Context mContext;
    private UploadOnClickListener mOnClickListener;

    /**
     * Scratch value shared by all binds. Each bind overwrites it before use, so it carries nothing
     * from one row to the next.
     */
    private int progress = 0;
    private String vid = null;
    /**
     * Obtained once from UploadManager.getInstance and queried on every bind for the live upload
     * state of the row's url.
     */
    private final UploadManager mUploadManager;

    public MyVideoRvLinearAdapter(Context context)
    {
        mVideoInfolist = new ArrayList<>();
        mContext = context;
        mUploadManager = UploadManager.getInstance(mContext);

    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_uploading,parent,false);
        return new LinearVH(view);
    }


    /**
     * Its fields are set once in the constructor from ids in the row layout and are reused on
     * every bind of the recycled view.
     */
    public class LinearVH extends BaseRvViewHolder {


        private ProgressBar myProbar;
        private TextView tvTitleHot;
        private ImageView imgCoverHot;
        private TextView mVideotime;
        private TextView mPlaytime;
        private TextView tv_play;
        private RelativeLayout cardViewHot;

        public LinearVH(View itemView) {
            super(itemView);

            this.myProbar = f(itemView, R.id.myprobar);
            this.tvTitleHot = f(itemView, R.id.tv_tittle);
            this.tv_play = f(itemView, R.id.tv_play);
            this.mVideotime = f(itemView, R.id.tv_videotime);
            this.mPlaytime = f(itemView, R.id.tv_playnum);

            this.imgCoverHot = f(itemView, R.id.iv_rv_pic);
            this.cardViewHot = f(itemView, R.id.ac_fragment_re_card_view);


        }

    }

    /**
     * Leaves the row untouched when the list is empty or no listener is set, so a recycled view
     * keeps whatever it showed before.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Ku6Log.e("onBindViewHolderMyVideoRv= " + position);

        if (mVideoInfolist != null && mVideoInfolist.size() > 0 && mOnClickListener != null) {

            Ku6Log.e("mVideoInfolist1111= " + mVideoInfolist.get(position).url);
            UploadEntry uploadEntry = null;
            // A url the manager no longer holds is bound from the list copy for this row.
            if (mUploadManager.containsUploadEntry(mVideoInfolist.get(position).url)) {//此时说明已经在上传队列里
                uploadEntry = mUploadManager.queryUploadEntry(mVideoInfolist.get(position).url);
            } else {
                uploadEntry = mVideoInfolist.get(position);
            }
            if (uploadEntry != null) {
                ((LinearVH) holder).tvTitleHot.setText(uploadEntry.title);
                // Skipping totalLength 0 avoids a division by zero; progress and its text then show 0.
                if (uploadEntry.totalLength != 0) {
                    // The value is multiplied before it is divided, which keeps integer precision:
                    // currentLength 30 of totalLength 120 gives 3000 / 120 = 25.
                    progress = (int) ((uploadEntry.currentLength * 100) / uploadEntry.totalLength);
                    ((LinearVH) holder).mPlaytime.setText((uploadEntry.currentLength * 100) / (uploadEntry.totalLength) + "%");
                } else {
                    progress = 0;
                    ((LinearVH) holder).mPlaytime.setText("0%");
                }

                Ku6Log.e("上传进度progress=="+progress);
                Ku6Log.e("上传进度status=="+uploadEntry.errorReason);
                Ku6Log.e("上传进度start=="+uploadEntry.currentLength);
                Ku6Log.e("上传进度end=="+uploadEntry.totalLength);
                ((LinearVH) holder).myProbar.setProgress(progress);
                ((LinearVH) holder).tv_play.setText(getUploadStatus(uploadEntry.status));

                // The thumbnail is fetched again from the entry's name on every bind.
                Bitmap bitmap = Tools.getVideoThumbnail(uploadEntry.name);
                ((LinearVH) holder).imgCoverHot.setImageBitmap(bitmap);
                // A final copy is needed so the anonymous listeners can capture the entry chosen
                // for this bind, whether it is the manager's live copy or the list copy.
                final UploadEntry finalUploadEntry = uploadEntry;
                ((LinearVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        Ku6Log.e("videoList_vid=position=" + position);
                        // A click passes null as the middle argument along with the entry. Only
                        // the long-click passes the row position.
                        mOnClickListener.onClick(v, null, finalUploadEntry);

                    }
                });

                ((LinearVH) holder).cardViewHot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnClickListener.onItemLongClick(v, position, finalUploadEntry);

                        // Returning true consumes the long press, so no plain click fires after
                        // it.
                        return true;
                    }
                });
            }

        }
    }


    /**
     * Maps the six UploadStatus values to labels. A status that matches no branch, null included,
     * yields an empty string.
     */
    private String getUploadStatus(UploadEntry.UploadStatus status) {
        String statusText = "";

        if (status == UploadEntry.UploadStatus.waiting) {
             statusText = "等待中";

        } else if (status == UploadEntry.UploadStatus.uploading) {

            statusText = "上传中";
        } else if (status == UploadEntry.UploadStatus.cancel) {
            statusText = "已取消上传";
        } else if (status == UploadEntry.UploadStatus.complete) {
            statusText = "已完成";
        } else if (status == UploadEntry.UploadStatus.pause) {
            statusText = "已暂停";
        }else if (status == UploadEntry.UploadStatus.error) {
            statusText = "点击重试";
        }


        return statusText;
    }

    @Override
    public int getItemCount() {

        // Null-safe count: a null list given to setSubDataInfo shows zero rows instead of failing.
        return mVideoInfolist != null ? mVideoInfolist.size() : 0;
    }

    /**
     * Replaces the list rather than appending to it, then rebinds every visible row.
     */
    public void setSubDataInfo(ArrayList<UploadEntry> mVideoInfolist) {
        this.mVideoInfolist = mVideoInfolist;
        this.notifyDataSetChanged();
    }

    /**
     * Must be set before rows bind, because onBindViewHolder skips filling rows while the listener
     * is null.
     */
    public void setOnClickListener(UploadOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

}
