/*
 * Shows the upload page as a fixed two-row list: row 0 holds an inner list of uploads in progress
 * and row 1 an inner list of queued uploads, each inside a card. Callers pass data through
 * setSubDataInfo and setNeedWaitSubDataInfo, which add to the stored lists and refresh only their
 * own row. setOnClickListener sets the click listener. Each bind builds a fresh inner adapter. A
 * card is hidden unless both its list and the listener are set, so a listener set after the data
 * only shows up when the row is next refreshed.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ku6.kankan.R;
import com.ku6.kankan.entity.VideoUploadingList;
import com.ku6.kankan.interf.UploadOnClickListener;

import java.util.ArrayList;
import java.util.List;

import ku6.ku6uploadlibrary.entities.UploadEntry;

public class UploadingPageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    MyVideoRvLinearAdapter mSearchHistoryAdapter;
    public ArrayList<UploadEntry> mVideoInfolist = null;
    public List<VideoUploadingList> mVideoNeedWaitInfolist = null;
    private UploadOnClickListener mUploadOnClickListener;
    private static final int TYPE_RV_LOADING = 0;
    private static final int TYPE_RV_NEEDWAIT = 1;

    public UploadingPageRvAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both rows inflate the same layout, so the two holders differ only in the data that
        // onBindViewHolder gives them.
        View loadingItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rv_uploading, parent, false);
        View needWaitItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rv_uploading, parent, false);
        if (viewType == TYPE_RV_LOADING) {
            return new loadingViewHolder(loadingItemView);
        }
        if (viewType == TYPE_RV_NEEDWAIT) {
            return new needWaitViewHolder(needWaitItemView);
        }
        // This line is reached only for a type other than 0 or 1, which getItemViewType gives only
        // for positions outside the two that getItemCount allows.
        return null;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof loadingViewHolder) {
            RecyclerView mHistoryRecyclerView = ((loadingViewHolder) viewHolder).rvLoading;

            // 添加适配器
            mSearchHistoryAdapter = new MyVideoRvLinearAdapter(mContext);
            // Each bind replaces the field with a new inner adapter, so mSearchHistoryAdapter
            // refers to the adapter attached most recently.
            mHistoryRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            mHistoryRecyclerView.setAdapter(mSearchHistoryAdapter);
            mSearchHistoryAdapter.setOnClickListener(mUploadOnClickListener);
            // 设置子数据
            if (mVideoInfolist != null && mUploadOnClickListener != null) {
                // For an empty list the copy is skipped, but the card is still shown.
                if (mVideoInfolist != null && mVideoInfolist.size() > 0) {
                    mSearchHistoryAdapter.mVideoInfolist.clear();
                    mSearchHistoryAdapter.mVideoInfolist.addAll(mVideoInfolist);
                }
                mSearchHistoryAdapter.notifyDataSetChanged();
                ((loadingViewHolder) viewHolder).cvLoading.setVisibility(View.VISIBLE);
                mHistoryRecyclerView.setVisibility(View.VISIBLE);
            } else {
                ((loadingViewHolder) viewHolder).cvLoading.setVisibility(View.GONE);
            }
        } else if (viewHolder instanceof needWaitViewHolder) {
            // Row 1 builds its adapter the same way but attaches it only when the data and the
            // listener are both present. Otherwise the inner RecyclerView keeps whatever adapter
            // it had before.
            RecyclerView mHotWordRecyclerView = ((needWaitViewHolder) viewHolder).rvLoading;
            // 添加适配器
            mHotWordRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            MyVideoRvUploadNeedWaitAdapter mHotWordadapter = new MyVideoRvUploadNeedWaitAdapter(mContext);
            if (mVideoNeedWaitInfolist != null && mUploadOnClickListener != null) {
                //设置点击事件
                mHotWordadapter.setOnClickListener(mUploadOnClickListener);
                ((needWaitViewHolder) viewHolder).cvLoading.setVisibility(View.VISIBLE);
                mHotWordRecyclerView.setAdapter(mHotWordadapter);
                mHotWordRecyclerView.setVisibility(View.VISIBLE);
                // 设置子数据
                mHotWordadapter.setSubDataInfo(mVideoNeedWaitInfolist);
            } else {
                ((needWaitViewHolder) viewHolder).cvLoading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // There are always two rows, even with no data; a row without data just hides its card.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_RV_LOADING;
        } else if (position == 1) {
            return TYPE_RV_NEEDWAIT;
        }
        // Positions past 1 cannot occur while the count is fixed at 2.
        return -1;
    }

    /**
     * The first call keeps the caller's list itself, and later calls append to it, so entries
     * build up instead of being replaced. For example, two calls with 3 entries each leave 6, and
     * the first caller's list object now holds all 6.
     */
    public void setSubDataInfo(ArrayList<UploadEntry> mVideoInfolist) {
        if (this.mVideoInfolist == null) {
            this.mVideoInfolist = mVideoInfolist;
        } else {
            this.mVideoInfolist.addAll(mVideoInfolist);
        }
        // Refreshes only row 0, which rebinds it and copies the whole list into a new inner
        // adapter.
        notifyItemChanged(0);
    }

    /**
     * Works the same way as setSubDataInfo, for the queued list shown in row 1.
     */
    public void setNeedWaitSubDataInfo(List<VideoUploadingList> mVideoInfolist) {
        if (this.mVideoNeedWaitInfolist == null) {
            this.mVideoNeedWaitInfolist = mVideoInfolist;
        } else {
            this.mVideoNeedWaitInfolist.addAll(mVideoInfolist);
        }
        notifyItemChanged(1);
    }

    class loadingViewHolder extends BaseRvViewHolder {
        @Bind(R.id.rv_loading)
        RecyclerView rvLoading;
        @Bind(R.id.cv_loading)
        CardView cvLoading;

        loadingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class needWaitViewHolder extends BaseRvViewHolder {
        @Bind(R.id.rv_loading)
        RecyclerView rvLoading;
        @Bind(R.id.cv_loading)
        CardView cvLoading;

        needWaitViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The listener takes effect on each row's next bind; rows that are already bound keep the one
     * they were given.
     */
    public void setOnClickListener(UploadOnClickListener onClickListener) {
        mUploadOnClickListener = onClickListener;
    }
}
