/*
 * Shows upload jobs as rows with a title, a percent figure, a status text and a thumbnail built
 * from the local file. When the UploadManager knows an entry's url, the row takes its live
 * UploadEntry from the manager, so current progress is shown; otherwise it uses the list's entry.
 * setSubDataInfo replaces the list and redraws everything, and rows are bound only after
 * setOnClickListener is called. Taps on the more icon, taps on the card and long presses on the
 * card are each forwarded to that listener with the entry.
 */
package com.ku6.kankan.adapter;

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

import com.ku6.kankan.R;
import com.ku6.kankan.interf.UploadOnClickListener;
import com.ku6.kankan.utils.Tools;

import java.util.ArrayList;

import ku6.ku6uploadlibrary.UploadManager;
import ku6.ku6uploadlibrary.entities.UploadEntry;

public class MyVideoRvLinearAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The constructor starts this as an empty list, so getItemCount returns 0 until data is set.
     */
    public ArrayList<UploadEntry> mVideoInfolist = null;
    private String vid = null;
    private Context mContext;
    private UploadOnClickListener mOnClickListener;
    /**
     * This field is shared by all bindings and overwritten each time a row is bound. It only
     * carries the percent value to the progress bar of the same row.
     */
    private int progress = 0;
    private final UploadManager mUploadManager;

    public MyVideoRvLinearAdapter(Context context) {
        mVideoInfolist = new ArrayList<>();
        mContext = context;
        // The manager is fetched once here and then queried on every bind.
        mUploadManager = UploadManager.getInstance(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_uploading, parent, false);
        return new LinearVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (null != mVideoInfolist && mVideoInfolist.size() > 0 && null != mOnClickListener && position <= mVideoInfolist.size() - 1) {
            final UploadEntry uploadEntry;
            // A row whose url the manager does not know is bound from the list copy.
            if (mUploadManager.containsUploadEntry(mVideoInfolist.get(position).url)) {
                uploadEntry = mUploadManager.queryUploadEntry(mVideoInfolist.get(position).url);
            } else {
                uploadEntry = mVideoInfolist.get(position);
            }


            if (null != uploadEntry) {

                ((LinearVH) holder).tvTitleHot.setText(uploadEntry.title);
                // A zero total would divide by zero, so such rows show 0%. Multiplying before
                // dividing keeps integer precision: currentLength 512 and totalLength 2048 give
                // 51200 / 2048 = 25, shown as "25%".
                if (uploadEntry.totalLength != 0) {
                    progress = (int) (uploadEntry.currentLength * 100 / uploadEntry.totalLength);
                    ((LinearVH) holder).mPlaytime.setText(uploadEntry.currentLength * 100
                            / uploadEntry.totalLength + "%");
                } else {
                    progress = 0;
                    ((LinearVH) holder).mPlaytime.setText("0%");
                }


                ((LinearVH) holder).myProbar.setProgress(progress);
                ((LinearVH) holder).tv_play.setText(getUploadStatus(uploadEntry.status));
                // The thumbnail is rebuilt from uploadEntry.name synchronously on every bind.
                Bitmap bitmap = Tools.getVideoThumbnail(uploadEntry.name);
                ((LinearVH) holder).imgCoverHot.setImageBitmap(bitmap);

                ((LinearVH) holder).iv_choosemore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag carries the row index after the prefix, so the fourth row sends
                        // "choosemore3". The entry passed is the one captured at bind time.
                        mOnClickListener.onClick(v, "choosemore" + position, uploadEntry);
                    }
                });
                ((LinearVH) holder).cardViewHot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null tag marks a plain card tap.
                        mOnClickListener.onClick(v, null, uploadEntry);
                    }
                });
                ((LinearVH) holder).cardViewHot.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnClickListener.onItemLongClick(v, position, uploadEntry);
                        // Returning true consumes the long press, so the card's click listener
                        // does not also fire.
                        return true;
                    }
                });
            }

        }

    }


    /**
     * Maps each UploadStatus value to its display label. A null or unmatched status yields the
     * empty string, which leaves the status text blank.
     */
    private String getUploadStatus(UploadEntry.UploadStatus status) {
        String statu = "";
        if (status == UploadEntry.UploadStatus.waiting) {
            statu = "等待中";
        } else if (status == UploadEntry.UploadStatus.uploading) {
            statu = "上传中";
        } else if (status == UploadEntry.UploadStatus.cancel) {
            statu = "已取消上传";
        } else if (status == UploadEntry.UploadStatus.complete) {
            statu = "已完成";
        } else if (status == UploadEntry.UploadStatus.pause) {
            statu = "已暂停";
        } else if (status == UploadEntry.UploadStatus.error) {
            statu = "点击重试";
        }
        return statu;
    }


    @Override
    public int getItemCount() {
        {
            if (null != mVideoInfolist) {

            }

        }
        return mVideoInfolist != null ? mVideoInfolist.size() : 0;
    }


    public class LinearVH extends BaseRvViewHolder {
        private ProgressBar myProbar;
        private TextView tvTitleHot;
        private TextView mVideotime;
        private TextView mPlaytime;
        private RelativeLayout cardViewHot;
        private ImageView imgCoverHot;
        private ImageView iv_choosemore;
        private TextView tv_play;


        public LinearVH(View itemView) {
            super(itemView);
            myProbar = f(itemView, R.id.myprobar);
            tvTitleHot = f(itemView, R.id.tv_tittle);
            tv_play = f(itemView, R.id.tv_play);
            mVideotime = f(itemView, R.id.tv_videotime);
            mPlaytime = f(itemView, R.id.tv_playnum);
            imgCoverHot = f(itemView, R.id.iv_rv_pic);
            iv_choosemore = f(itemView, R.id.iv_choosemore);
            cardViewHot = f(itemView, R.id.ac_fragment_re_card_view);
        }
    }

    /**
     * 别处调用得setSubDataInfo
     * 每次都重新刷新
     */
    public void setSubDataInfo(ArrayList<UploadEntry> infolist) {
        // Replaces the list without copying, and the next refresh rebuilds every row. A null list
        // is allowed and gives getItemCount 0.
        this.mVideoInfolist = infolist;
        notifyDataSetChanged();
    }


    public void setOnClickListener(UploadOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
}
