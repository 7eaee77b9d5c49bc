/*
 * Shows the upload page as exactly two rows, each a card holding its own vertical nested
 * RecyclerView. Row 0 lists uploads in progress through MyVideoRvLinearAdapter, and row 1 lists
 * waiting entries through MyVideoRvUploadNeedWaitAdapter. Each bind builds a fresh nested adapter,
 * copies in the current data and passes on the upload click listener. A row's card is hidden while
 * its data or the listener is missing. setSubDataInfo and setNeedWaitSubDataInfo feed the data and
 * redraw both rows.
 */
package com.ku6.ku2016.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.entity.VideoUploadingList;
import com.ku6.ku2016.interf.UploadOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;

import java.util.ArrayList;
import java.util.List;

import ku6.ku6uploadlibrary.entities.UploadEntry;

public class UploadingPageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These constants double as positions, because getItemViewType returns the position itself for
     * 0 and 1.
     */
    private static final int TYPE_RV_LOADING = 0;
    private static final int TYPE_RV_NEEDWAIT = 1;
    private Context mContext;
    private UploadOnClickListener mUploadOnClickListener;
    /**
     * Holds row 0's entries. It starts null, the first setSubDataInfo call adopts the given list,
     * and later calls append to it.
     */
    public ArrayList<UploadEntry> mVideoInfolist = null;
    public List<VideoUploadingList> mVideoNeedWaitInfolist = null;
    /**
     * Replaced by a new instance every time row 0 is bound.
     */
    MyVideoRvLinearAdapter mUploadingAdapter;
    public UploadingPageRvAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Ku6Log.e("viewType==" + viewType);
        // Both rows share one layout, so the two holder types differ only in how onBindViewHolder
        // fills them.
        View loadingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rv_uploading, parent, false);
        View needWaitView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_rv_uploading, parent, false);
        // Any type other than 0 or 1 yields null. With getItemCount fixed at 2, only those two
        // types are requested.
        return viewType == TYPE_RV_LOADING ? new loadingViewHolder(loadingView) :
                viewType == TYPE_RV_NEEDWAIT ? new needWaitViewHolder(needWaitView) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Ku6Log.e("onBindViewHolderposition= " + position);
        if (holder instanceof loadingViewHolder) {
            Ku6Log.e("holder==HistoryRv_VH");
            final RecyclerView loadingRecyclerView = ((loadingViewHolder) holder).rvLoading;
            // A new adapter on each bind starts with an empty nested list, which is filled from
            // mVideoInfolist below.
            mUploadingAdapter = new MyVideoRvLinearAdapter(mContext);
            loadingRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            loadingRecyclerView.setAdapter( mUploadingAdapter);
            loadingRecyclerView.setFocusable(true);
            loadingRecyclerView.requestFocus();
            Ku6Log.e("HistoryRv_VHposition= " + position);
            Ku6Log.e("HistoryRv_VHposition3= " + mVideoInfolist);
            Ku6Log.e("HistoryRv_VHposition4= " + mUploadOnClickListener);
            // Row 0 becomes visible only when both the upload list and the listener are set.
            // Otherwise its card is hidden.
            if (mVideoInfolist != null && mUploadOnClickListener != null) {
                Ku6Log.e("HistoryRv_VHposition2= " + position);
                // The nested list is cleared before copying so that rebinding cannot duplicate
                // entries. An empty source leaves the fresh nested list empty.
                if (mVideoInfolist != null && mVideoInfolist.size() > 0) {
                    mUploadingAdapter.mVideoInfolist.clear();
                    mUploadingAdapter.mVideoInfolist.addAll(mVideoInfolist);
                }
                mUploadingAdapter.setOnClickListener(mUploadOnClickListener);
                ((loadingViewHolder) holder).cvLoading.setVisibility(View.VISIBLE);
                loadingRecyclerView.setVisibility(View.VISIBLE);
            }else {
                ((loadingViewHolder) holder).cvLoading.setVisibility(View.GONE);
            }
        } else if (holder instanceof needWaitViewHolder) {
            Ku6Log.e("holder==HotSearch_VH");
            Ku6Log.e("HotSearch_VH_position= " + position);
            final RecyclerView needWaitRecyclerView = ((needWaitViewHolder) holder).rvLoading;
            needWaitRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            MyVideoRvUploadNeedWaitAdapter needWaitAdapter = new MyVideoRvUploadNeedWaitAdapter(mContext);
            // The same visibility rule applies to row 1. The data is handed over last, after the
            // listener is set and the adapter is attached.
            if (mVideoNeedWaitInfolist != null && mUploadOnClickListener != null) {
                needWaitAdapter.setOnClickListener(mUploadOnClickListener);
                ((needWaitViewHolder) holder).cvLoading.setVisibility(View.VISIBLE);
                needWaitRecyclerView.setAdapter(needWaitAdapter);
                needWaitRecyclerView.setVisibility(View.VISIBLE);
                needWaitAdapter.setSubDataInfo(mVideoNeedWaitInfolist);
            } else {
                ((needWaitViewHolder) holder).cvLoading.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        // There are always two rows, whether or not either one has data. A row with no data is
        // hidden through its card's visibility.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 maps to the loading type and 1 to the waiting type. Any other position gives
        // -1.
        return position == TYPE_RV_LOADING ? TYPE_RV_LOADING : position ==
                TYPE_RV_NEEDWAIT ? TYPE_RV_NEEDWAIT : -1;
    }

    /**
     * ButterKnife.bind fills these fields through the matching binder, which is why they keep
     * package access.
     */
    class loadingViewHolder extends BaseRvViewHolder {
        @Bind(R.id.rv_loading)
        RecyclerView rvLoading;
        @Bind(R.id.cv_loading)
        CardView cvLoading;

        loadingViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class needWaitViewHolder extends BaseRvViewHolder {
        @Bind(R.id.rv_loading)
        RecyclerView rvLoading;
        @Bind(R.id.cv_loading)
        CardView cvLoading;

        needWaitViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Entries accumulate across calls. For example, calls with 3 and then 2 entries leave 5 in row
     * 0.
     */
    public void setSubDataInfo(ArrayList<UploadEntry> list) {
        if (mVideoInfolist == null){
            mVideoInfolist = list;
        }else {
            mVideoInfolist.addAll(list);
        }

        this.notifyDataSetChanged();
    }
    /**
     * Replaces the waiting list outright instead of appending to it.
     */
    public void setNeedWaitSubDataInfo(List<VideoUploadingList> list) {
        mVideoNeedWaitInfolist = list;
        this.notifyDataSetChanged();
    }

    /**
     * Both bind branches hide their card while this is null. Setting it does not redraw by itself.
     */
    public void setOnClickListener(UploadOnClickListener onClickListener) {
        mUploadOnClickListener = onClickListener;
    }
}
