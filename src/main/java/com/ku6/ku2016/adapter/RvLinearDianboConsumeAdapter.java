/*
 * Shows a list of purchased on-demand tickets: each row gets a product name, an order number, a
 * purchase time, a validity in hours and a cover image. A button is green and enabled while the
 * ticket's expiry date lies after a stored clock reading, and grey and disabled otherwise. Data
 * arrives through setSubDataInfo, and button clicks pass the item's vid to the listener given to
 * setOnClickListener; that listener must be set before binding, or rows stay unfilled.
 */
package com.ku6.ku2016.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.entity.DianBoConsumeData;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

import java.util.List;

public class RvLinearDianboConsumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<DianBoConsumeData> mVideoInfolist = null;
    private Context mContext;
    private AdapterOnClickListener mOnClickListener;
    private String vid = null;
    /**
     * Clock reading in milliseconds that expiry dates are compared against; it stays null until
     * the first holder is created.
     */
    private Long nowTimeStamp = null;

    public RvLinearDianboConsumeAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dianboticket, parent, false);
        // Refreshed only when a holder is created, not on each bind, so recycled rows are judged
        // against the time the most recent holder was made.
        nowTimeStamp = System.currentTimeMillis();
        return new RvLinearDianboConsumeAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (mVideoInfolist != null) {
            // With an empty list or no listener nothing is written, so a recycled holder keeps the
            // text and button state it showed before.
            if (mVideoInfolist.size() > 0 && mOnClickListener != null) {
                ((RvLinearDianboConsumeAdapter.ViewHolder) holder).tvMovetittle.setText("商品名称: " + mVideoInfolist.get(position).getSubject());
                ((RvLinearDianboConsumeAdapter.ViewHolder) holder).tvMoveordernum.setText("订单号码: " + mVideoInfolist.get(position).getSn());
                // The effect date is turned into a long through its string form and formatted as
                // month, day, hour and minute; when it is null the purchase-time view is left
                // untouched and may still show a previous row's value.
                if (mVideoInfolist.get(position).getEffectDate() != null) {
                    ((RvLinearDianboConsumeAdapter.ViewHolder) holder).tvMovebuytime.setText("购买时间: " + Tools.getDateNomarlFromMillisecond(Long.parseLong("" + mVideoInfolist.get(position).getEffectDate()), "MM月dd日HH点mm分"));
                }
                ((RvLinearDianboConsumeAdapter.ViewHolder) holder).tvMovehavetime.setText("有效时间: " + mVideoInfolist.get(position).getExtTime() + "小时");
                // No expiry date is treated as expired
                if (mVideoInfolist.get(position).getExpireDate() != null
                        && nowTimeStamp < mVideoInfolist.get(position).getExpireDate()) {
                    ((RvLinearDianboConsumeAdapter.ViewHolder) holder).btnMovehavetime.setEnabled(true);
                    ((RvLinearDianboConsumeAdapter.ViewHolder) holder).btnMovehavetime.setBackgroundColor(mContext.getResources().getColor(R.color.green_8cc33c));
                    ((RvLinearDianboConsumeAdapter.ViewHolder) holder).btnMovehavetime.setText("进入观看");
                }else{
                    ((RvLinearDianboConsumeAdapter.ViewHolder) holder).btnMovehavetime.setBackgroundColor(mContext.getResources().getColor(R.color.gray_989898));
                    ((RvLinearDianboConsumeAdapter.ViewHolder) holder).btnMovehavetime.setText("已过期");
                    ((RvLinearDianboConsumeAdapter.ViewHolder) holder).btnMovehavetime.setEnabled(false);
                }
                // Glide loads the item's cover URL into the row's image view.
                Glide
                        .with(mContext)
                        .load(mVideoInfolist.get(position).getCoverurl())
                        .into(((RvLinearDianboConsumeAdapter.ViewHolder) holder).ivMoveimage);
                ((RvLinearDianboConsumeAdapter.ViewHolder) holder).btnMovehavetime.setVisibility(View.VISIBLE);
                ((RvLinearDianboConsumeAdapter.ViewHolder) holder).btnMovehavetime.setOnClickListener(new View.OnClickListener() {
                    // Uses the position captured when the row was bound, so the vid sent is the
                    // one at that index at click time; the second listener argument is always null
                    // here.
                    @Override
                    public void onClick(View v) {
                        Ku6Log.e("videoList_vid=position=" + position);
                        mOnClickListener.onClick(v, null, mVideoInfolist.get(position).getVid());
                    }
                });
            }
        }

    }

    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mVideoInfolist != null ? mVideoInfolist.size() : 0;
    }

    /**
     * Keeps the caller's list reference itself, so changes the caller makes later appear after the
     * next refresh.
     */
    public void setSubDataInfo(List<DianBoConsumeData> mVideoInfolist) {
        this.mVideoInfolist = mVideoInfolist;
        notifyDataSetChanged();
    }

    /**
     * Holder whose annotated fields ButterKnife fills from the inflated item layout.
     */
    static class ViewHolder extends BaseRvViewHolder {
        @Bind(R.id.rl_dianbo)
        RelativeLayout rldianbo;
        @Bind(R.id.iv_moveimage)
        ImageView ivMoveimage;
        @Bind(R.id.tv_movetittle)
        TextView tvMovetittle;
        @Bind(R.id.tv_moveordernum)
        TextView tvMoveordernum;
        @Bind(R.id.tv_movebuytime)
        TextView tvMovebuytime;
        @Bind(R.id.tv_movehavetime)
        TextView tvMovehavetime;
        @Bind(R.id.btn_movehavetime)
        Button btnMovehavetime;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
