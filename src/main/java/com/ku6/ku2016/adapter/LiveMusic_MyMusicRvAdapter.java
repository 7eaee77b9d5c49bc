/*
 * Lists download entries for a music screen in reverse order, showing each entry's status button,
 * progress bar, name and author. Data arrives through `addSubDataInfo`, which appends to or
 * replaces `mDownloadEntryList` and then refreshes. `setPlayingPath` marks the entry whose file is
 * playing with a stop icon. Long presses on a row and taps on its status button go to the listener
 * from `setOnClickListener`. Both handlers call that listener without a null check, so it must be
 * set before a row is used.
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
import com.ku6.ku2016.interf.UploadOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;

import downloadlibrary.DownloadManager;
import downloadlibrary.entities.DownloadEntry;

import java.util.List;

public class LiveMusic_MyMusicRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;

    private DownloadEntry mDownloadEntry;


    private UploadOnClickListener mOnClickListener;

    public void setOnClickListener(UploadOnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * Scratch value shared by all binds. Each bind recomputes it before use.
     */
    private int progress = 0;
    /**
     * Public and replaceable through `addSubDataInfo`. Because the first non-null list is kept by
     * reference, later appends grow the caller's own list.
     */
    public List<DownloadEntry> mDownloadEntryList = null;

    DownloadManager mDownloadManager = null;//下载管理者
    private String vid = null;



    public LiveMusic_MyMusicRvAdapter(Context context) {
        this.mContext = context;
        mDownloadManager = DownloadManager.getInstance(mContext);//下载管理者
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type uses the same search-result row layout.
        View fourlayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_addmusic_searchresult, parent, false);
        return new LinearVH(fourlayout);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Ku6Log.e("downtest_mDownloadEntry==" + mDownloadEntryList);
        if(mDownloadEntryList!=null)
        {
            // 列表倒序显示
            final DownloadEntry mDownloadEntry=mDownloadEntryList.get(mDownloadEntryList.size()-position-1);
            Ku6Log.e("downtest_mDownloadEntry==" + mDownloadEntry);
            // A null slot shows the plain download icon, and its name and author below fall back
            // to empty text.
            if (mDownloadEntry==null)
            {
                ((LinearVH) holder).tv_download_status.setBackgroundResource(R.mipmap.icon_download);
            }
            else
            {
                // Playing takes priority over download status: a non-null file path equal to
                // `mPlayingPath` shows the stop icon instead of the status icon.
                if((mDownloadEntry.getFilePath()!=null)&&(mDownloadEntry.getFilePath().equals(mPlayingPath)))
                {
                    Ku6Log.e("downtest_设置1==" + mDownloadEntry);
                    ((LinearVH) holder).tv_download_status.setBackgroundResource(R.mipmap.icon_stop);
                }
                else
                {
                    Ku6Log.e("downtest_设置2==" + mDownloadEntry.getStatus());
                    ((LinearVH) holder).tv_download_status.setBackgroundResource(getDownloadStatusImage(mDownloadEntry.getStatus()));
                }
            }
            if ((mDownloadEntry!=null)&&(mDownloadEntry.totalLength != 0))
            {
                Ku6Log.e("mDownloadEntry.totalLength==" + mDownloadEntry.totalLength);
                // `100L` makes the multiplication long, so large byte counts do not overflow
                // before the division. For example, 3,000,000 of 12,000,000 gives 25. The bar
                // shows below 100 and hides at 100 or more. A zero `totalLength` skips the
                // division, and the bar is hidden.
                progress = (int) (mDownloadEntry.currentLength*100L / mDownloadEntry.totalLength);//设置进度
                ((LinearVH) holder).pbDownloading.setVisibility(View.VISIBLE);
                if (progress>=100)
                {
                    ((LinearVH) holder).pbDownloading.setVisibility(View.GONE);
                }
                ((LinearVH) holder).pbDownloading.setProgress(progress);
            }
            else
            {
                progress = 0;//设置进度
                ((LinearVH) holder).pbDownloading.setVisibility(View.GONE);
                ((LinearVH) holder).pbDownloading.setProgress(0);
            }

            Ku6Log.e("downtest_position==" + position);
            Ku6Log.e("downtest_position==" + mDownloadEntryList);
            ((LinearVH) holder).tvMusicname.setText(mDownloadEntry!=null?mDownloadEntry.getName():"");
            ((LinearVH) holder).tvAuthorname.setText(mDownloadEntry!=null?mDownloadEntry.getAuthorName():"");

            Ku6Log.e("downtest_" + progress);

            ((LinearVH) holder).acFragmentReCardView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // Receives the adapter position captured at bind time, not the list index. The
                    // entry passed is the reversed-index item. Returning true consumes the long
                    // press.
                    mOnClickListener.onItemLongClick(v,position,mDownloadEntry);

                    return true;
                }
            });
            ((LinearVH) holder).tv_download_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends "download" with the entry when one exists, and "newdownload" with null
                    // otherwise. The listener decides what each action string does.
                    if (mDownloadEntry!=null)
                    {
                        Ku6Log.e("onclik_download");
                        mOnClickListener.onClick(v,"download",mDownloadEntry);
                    }
                    else
                    {
                        Ku6Log.e("onclik_newdownload");
                        mOnClickListener.onClick(v,"newdownload",mDownloadEntry);
                    }
                }
            });

        }



    }

    /**
     * Maps positions 0, 1 and 2 to the three rank images and any other position to 0.
     */
    private int getRankResouce(int position) {
        int  rankres = 0;
        switch (position) {
            case 0:
                rankres =  R.mipmap.music01;
                break;
            case 1:
                rankres =  R.mipmap.music02;
                break;
            case 2:
                rankres =  R.mipmap.music03;
                break;
        }
        return rankres;
    }


    /**
     * Compared with each entry's file path during bind. `setPlayingPath` rebinds every row so the
     * stop icon moves to the new entry.
     */
    public String mPlayingPath="";
    public void setPlayingPath(String playingPath) {

        this.mPlayingPath = playingPath;
        notifyDataSetChanged();
    }
    /**
     * Maps waiting, cancel, pause and error to the download icon, downloading to pause, and
     * complete to play. A null or unlisted status returns 0, which `setBackgroundResource` treats
     * as removing the background.
     */
    private int getDownloadStatusImage(DownloadEntry.DownloadStatus status) {
        int downloadStatusImage = 0;
        if (status == DownloadEntry.DownloadStatus.waiting) {
            downloadStatusImage = R.mipmap.icon_download;
        } else if (status == DownloadEntry.DownloadStatus.downloading) {
            downloadStatusImage = R.mipmap.icon_pause;
        } else if (status == DownloadEntry.DownloadStatus.cancel) {
            downloadStatusImage = R.mipmap.icon_download;
        } else if (status == DownloadEntry.DownloadStatus.complete) {
            downloadStatusImage = R.mipmap.icon_play;
        } else if( (status == DownloadEntry.DownloadStatus.pause)||(status == DownloadEntry.DownloadStatus.error)){
            downloadStatusImage = R.mipmap.icon_download;
        }
        return downloadStatusImage;
    }


        @Override
        public int getItemCount() {

            // Same count as `getSize`, and 0 while no list has been added.
            if (mDownloadEntryList!=null)
            {
                Ku6Log.e("SearchResult_getItemCount==" + mDownloadEntryList.size());
            }
            else
            {
                Ku6Log.e("SearchResult_getItemCount==" + 0);
            }
            return  (mDownloadEntryList!=null)?(mDownloadEntryList.size()):0;

    }



    /**
     * Appends when both lists exist and replaces otherwise. Passing null therefore clears a list
     * that was already set.
     */
    public void addSubDataInfo(List<DownloadEntry> mDownloadEntryList) {
        if (mDownloadEntryList != null && this.mDownloadEntryList != null) {
            this.mDownloadEntryList.addAll(mDownloadEntryList);
        } else {
            this.mDownloadEntryList = mDownloadEntryList;
        }
        notifyDataSetChanged();

    }

    /**
     * Public counterpart of `getItemCount` for callers outside the RecyclerView, with the same
     * null-as-zero rule.
     */
    public int getSize()
    {
        if (mDownloadEntryList!=null)
        {
            Ku6Log.e("SearchResult_getSize==" + mDownloadEntryList.size());
        }
        else
        {
            Ku6Log.e("SearchResult_getSize==" + 0);
        }
        return  (mDownloadEntryList!=null)?(mDownloadEntryList.size()):0;
    }

    class LinearVH extends BaseRvViewHolder {

        @Bind(R.id.tv_musicname)
        TextView tvMusicname;
        @Bind(R.id.iv_rank_123)
        Button ivRank123;
        @Bind(R.id.tv_authorname)
        TextView tvAuthorname;
        @Bind(R.id.tv_download_status)
        Button tv_download_status;
        @Bind(R.id.pb_downloading)
        ProgressBar pbDownloading;
        @Bind(R.id.ac_fragment_re_card_view)
        RelativeLayout acFragmentReCardView;

        public LinearVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }


}
