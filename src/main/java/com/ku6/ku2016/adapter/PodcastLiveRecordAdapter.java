/*
 * Lists KuRecordData records in a RecyclerView, one row per item, showing end time, title and a
 * formatted view count followed by a fixed suffix. setRecordData appends new data to the held
 * list, or adopts the given list when either side is null, and then refreshes. A tap on a row's
 * container goes to an AdapterOnClickListener with the tag "gotoRecord" and that record's HLS URL.
 */
package com.ku6.ku2016.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.entity.KuRecordData;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

import java.util.List;

public class PodcastLiveRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until data arrives; getItemCount then reports 0 and binding is skipped.
     */
    private List<KuRecordData> mKuRecordData = null;
    private final Context mContext;
    private AdapterOnClickListener mOnClickListener;

    public PodcastLiveRecordAdapter(Context context) {
        mContext = context;
    }

    public PodcastLiveRecordAdapter(Context context, List<KuRecordData> mKuRecordData) {
        this.mContext = context;
        this.mKuRecordData = mKuRecordData;
    }

    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent and with attachToRoot false; RecyclerView attaches the row
        // itself.
        View viewRecord = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_podcast_record, null, false);

        Ku6Log.e("RecordViewHolder_" + "rvRecordvideo");
        return new viewHolder(viewRecord);
    }

    public void setRecordData(List<KuRecordData> dataBeanList) {
        // Appends only when both lists exist. Otherwise the argument is stored as it is: the first
        // non-null list is kept by reference, so later calls add into the caller's list, and null
        // clears the data.
        if (mKuRecordData != null && dataBeanList != null)
            mKuRecordData.addAll(dataBeanList);
        else
            mKuRecordData = dataBeanList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Ku6Log.e("rvRecordvideo1==" + position);
        if (mKuRecordData != null) {
            Ku6Log.e("rvRecordvideo==" + position);
            ((viewHolder) holder).tvTime.setText(mKuRecordData.get(position).getEndtime() + "");
            ((viewHolder) holder).tvTittle.setText(mKuRecordData.get(position).getTittle() + "");
            ((viewHolder) holder).tvViewed.setText(Tools.getFormNum(
                    mKuRecordData.get(position).getViewed_count().intValue())
                    + "围观过");

            // The tap handler is attached only if a listener is already set when the row is bound;
            // a listener set later reaches only rows bound after that.
            if (mOnClickListener != null) {
                ((viewHolder) holder).rl_ku6money_customer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The URL is looked up at tap time from the position captured at bind
                        // time.
                        mOnClickListener.onClick(v, "gotoRecord",
                                mKuRecordData.get(position).getHls_url());
                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        int size = mKuRecordData == null ? 0 : mKuRecordData.size();
        Ku6Log.e("mKuRecordData" + "mKuRecordData,size==" + size);
        return size;
    }

    @Override
    public long getItemId(int position) {
        // Delegates to RecyclerView.Adapter, which returns NO_ID, so rows carry no stable ids.
        return super.getItemId(position);
    }


    class viewHolder extends BaseRvViewHolder {
        RelativeLayout rl_ku6money_customer;
        TextView tvTime, tvTittle, tvViewed;

        viewHolder(View convertView) {
            super(convertView);
            rl_ku6money_customer = f(convertView, R.id.rl_ku6money_customer);
            tvTittle = f(convertView, R.id.tv_tittle);
            tvTime = f(convertView, R.id.tv_time);
            tvViewed = f(convertView, R.id.tv_viewed);
        }
    }

}
