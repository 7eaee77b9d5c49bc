/*
 * Lists music search results in a RecyclerView, one row per MusicInfoEntity, showing a title, a
 * singer and a download/play button. The button image, progress bar and click action come from the
 * DownloadManager entry found for the row's id, or from there being none. Data arrives through
 * addSubDataInfo, the listener must be set before clicks, and setPlayingPath redraws all rows to
 * mark the playing file. This adapter's binding never touches the rank badge view.
 */
package com.ku6.ku2016.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.entity.MusicInfoEntity;
import com.ku6.ku2016.interf.UploadOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;

import downloadlibrary.DownloadManager;
import downloadlibrary.entities.DownloadEntry;

import java.util.List;

/**
 * adapter
 */

public class LiveMusic_SearchResultRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    private DownloadEntry mDownloadEntry;
    private  UploadOnClickListener mOnClickListener;
    /**
     * Overwritten on every bind; it is only a temporary for the row currently being drawn.
     */
    private int progress =0;
    /**
     * Null until data arrives; getItemCount and getSize report 0 while it is null.
     */
    public List<MusicInfoEntity> mMusicInfolist =null;
    DownloadManager mDownloadManager = null;
    private String vid =null;
    /**
     * A row whose download file path equals this value shows stop instead of its status image.
     */
    public String  mPlayingPath ="";

    public LiveMusic_SearchResultRvAdapter(Context context) {
        this.mContext = context;
        mDownloadManager = DownloadManager.getInstance(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout and one view type for all rows; RecyclerView attaches the inflated view
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_addmusic_searchresult, parent, false);
        return new LinearVH(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Nothing to draw without data, so the holder is left as it is.
        if (mMusicInfolist == null) {
            return;
        }
        Ku6Log.e("downtest_id=="+mMusicInfolist.get(position).getId());
        DownloadEntry mDownloadEntry;
        // The existence check uses the id as a string, and the query uses getId() directly. If no
        // entry exists the row counts as not downloaded.
        if(mDownloadManager.containsDownloadEntry(mMusicInfolist.get(position).getId()+"")){
            mDownloadEntry = mDownloadManager.queryDownloadEntry(mMusicInfolist.get(position).getId());
        }else {
            mDownloadEntry = null;
        }
        Ku6Log.e("downtest_mDownloadEntry=="+mDownloadEntry);
        // No entry gives the download image. A file path equal to mPlayingPath gives stop. Any
        // other entry gets the image for its status.
        if(mDownloadEntry == null){
            ((LinearVH)holder).tv_download_status.setBackgroundResource(R.mipmap.icon_download);
        }else{
            if(mDownloadEntry.getFilePath()!=null&&mDownloadEntry.getFilePath().equals(mPlayingPath)){
                Ku6Log.e("downtest_设置1=="+mDownloadEntry);
                ((LinearVH)holder).tv_download_status.setBackgroundResource(R.mipmap.icon_stop);
            }else {
                Ku6Log.e("downtest_设置2=="+mDownloadEntry);
                ((LinearVH) holder).tv_download_status.setBackgroundResource(getDownloadStatusImage(mDownloadEntry.getStatus()));
            }
        }
        // A zero total length is skipped so the division cannot fail. 100L makes the product a
        // long, so 300 of 1200 bytes gives 30000 / 1200 = 25 without int overflow. The bar is
        // hidden once progress reaches 100.
        if (mDownloadEntry != null && mDownloadEntry.totalLength != 0) {
            Ku6Log.e("mDownloadEntry.totalLength=="+mDownloadEntry.totalLength);
            progress = (int) ((100L * mDownloadEntry.currentLength) / (long) mDownloadEntry.totalLength);
            ((LinearVH)holder).pbDownloading.setVisibility(View.VISIBLE);
            if (progress>=100){
                ((LinearVH)holder).pbDownloading.setVisibility(View.GONE);
            }
            ((LinearVH)holder).pbDownloading.setProgress(progress);
        }else{
            // Resets the bar so a reused holder does not show progress from a previous row.
            progress = 0;
            ((LinearVH)holder).pbDownloading.setVisibility(View.GONE);
            ((LinearVH)holder).pbDownloading.setProgress(0);
        }
        Ku6Log.e("downtest_position=="+position);
        ((LinearVH)holder).tvMusicname.setText(mMusicInfolist.get(position).getName());
        ((LinearVH)holder).tvAuthorname.setText(mMusicInfolist.get(position).getSinger());
        Ku6Log.e("downtest_"+progress);
        // Captures the entry found at bind time; a click reports this snapshot until the row is
        // rebound.
        final DownloadEntry finalDownloadEntry1 = mDownloadEntry;
        ((LinearVH)holder).tv_download_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends "download" with the existing entry, or "newdownload" with the row's
                // MusicInfoEntity. The listener must already be set, because it is called without
                // a check.
                if(finalDownloadEntry1 !=null){
                    Ku6Log.e("onclik_download");
                    mOnClickListener.onClick(v,"download",finalDownloadEntry1);
                }else{
                    Ku6Log.e("onclik_newdownload");
                    mOnClickListener.onClick(v,"newdownload",mMusicInfolist.get(position));
                }
            }
        });
    }

    /**
     * Rank 0, 1 or 2 maps to one of three badge images; anything else returns 0.
     */
    private int getRankResouce(int rank) {
        int ids =0;
        switch (rank){
            case 0:
                ids=R.mipmap.music01;
                break;
            case 1:
                ids=R.mipmap.music02;
                break;
            case 2:
                ids=R.mipmap.music03;
                break;
        }
        return ids;
    }

    /**
     * Pause while downloading and play when complete; waiting, pause, cancel and error show
     * download. A null or unlisted status returns 0, which clears the background.
     */
    private int getDownloadStatusImage(DownloadEntry.DownloadStatus status) {
        int id= R.mipmap.icon_download;
        if(status == DownloadEntry.DownloadStatus.waiting){
            id=R.mipmap.icon_download;
        }else if(status == DownloadEntry.DownloadStatus.downloading){
            id=R.mipmap.icon_pause;
        }else if(status == DownloadEntry.DownloadStatus.pause){
            id=R.mipmap.icon_download;

        }else if(status == DownloadEntry.DownloadStatus.cancel){
            id=R.mipmap.icon_download;
        }else if(status == DownloadEntry.DownloadStatus.complete){
            id=R.mipmap.icon_play;
        }else if(status == DownloadEntry.DownloadStatus.error){
            id=R.mipmap.icon_download;
        }else{
            id=0;
        }
        return id;
    }

    public void setOnClickListener(UploadOnClickListener onClickListener){
        this.mOnClickListener =onClickListener;
    }


    /**
     * Every row may change between stop and its status image, so all are redrawn.
     */
    public void setPlayingPath(String path){
        this.mPlayingPath = path;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if(mMusicInfolist!=null){
            Ku6Log.e("SearchResult_getItemCount=="+mMusicInfolist.size());
        }else{
            Ku6Log.e("SearchResult_getItemCount==0");
        }
        return mMusicInfolist != null ? mMusicInfolist.size(): 0;
    }

    /**
     * Appends to the current list when both exist. Otherwise it takes the argument as the list, so
     * null empties the adapter and the first list passed in is the object that later calls append
     * to.
     */
    public void addSubDataInfo(List<MusicInfoEntity> mMusicInfolist) {
        if(this.mMusicInfolist !=null&& mMusicInfolist!=null ){
            this.mMusicInfolist.addAll(mMusicInfolist);
        }else{
            this.mMusicInfolist = mMusicInfolist;
        }
        notifyDataSetChanged();
    }

    /**
     * Same result as getItemCount.
     */
    public int getSize() {
        if(mMusicInfolist!=null){
            Ku6Log.e("SearchResult_getSize=="+mMusicInfolist.size());
        }else{
            Ku6Log.e("SearchResult_getSize==0");
        }
        return mMusicInfolist != null ? mMusicInfolist.size(): 0;
    }

    /**
     * Row holder whose six view fields are package-visible for the binder.
     */
    class LinearVH extends BaseRvViewHolder {

        @Bind(R.id.iv_rank_123)
        Button ivRank123;
        @Bind(R.id.tv_musicname)
        TextView tvMusicname;
        @Bind(R.id.tv_authorname)
        TextView tvAuthorname;
        @Bind(R.id.tv_download_status)
        Button tv_download_status;
        @Bind(R.id.pb_downloading)
        ProgressBar pbDownloading;
        @Bind(R.id.ac_fragment_re_card_view)
        RelativeLayout    acFragmentReCardView;


        public LinearVH(View itemView) {
            super(itemView);
            // Binds the view fields from itemView; none can be used before this call.
            ButterKnife.bind(this, itemView);
        }
    }
}
