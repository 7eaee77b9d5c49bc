/*
 * Feeds system messages into a swipe-menu RecyclerView. setSubDataInfo or addSubDataInfo hold the
 * message list and trigger a full rebind, and onCreateContentView inflates each row.
 * onCompatCreateViewHolder wraps that row in ViewHolder, whose constructor fills its fields
 * through ButterKnife, and onBindViewHolder writes title, formatted receive time and read state
 * into those views. A tap on a row's card goes to the AdapterOnClickListener with the time and
 * message id joined by ';' and the message content.
 */
package com.ku6.ku2016.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.entity.NickEntity;
import com.ku6.ku2016.entity.SystemMessageEntity;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.List;

public class RvMessageLinearAdapter  extends SwipeMenuAdapter<RvMessageLinearAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; while null, getItemCount returns 0 and no rows exist.
     */
    private List<SystemMessageEntity<NickEntity>> mMessageList;
    private AdapterOnClickListener mOnClickListener;
    private Context mContext;
    private String vid = null;
    public RvMessageLinearAdapter(Context context) {
        mMessageList = null;
        mContext=context;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows are filled only when a listener is set; without one a recycled holder keeps its
        // previous content, and a listener set later reaches visible rows only at the next
        // notifyDataSetChanged.
        if (mMessageList != null && mMessageList.size() > 0 && mOnClickListener != null) {
            holder.tvTittle.setText(mMessageList.get(position).getMesg_title());
            final String time= Tools.timeStampToTime(mMessageList.get(position).getRecv_time());
            holder.tvMessagetime.setText(time);
            // A hasread of "0" gives the gray title and a visible not-read marker; any other value
            // gives black and hides the marker with GONE, freeing its space. Both branches set
            // both properties because a recycled holder carries the last row's state.
            if(mMessageList.get(position).getHasread().equals("0")){
                holder.tvTittle.setTextColor(mContext.getResources().getColor(R.color.gray_989898));
                holder.ivNotread.setVisibility(View.VISIBLE);
            }else{
                holder.tvTittle.setTextColor(mContext.getResources().getColor(R.color.black));
                holder.ivNotread.setVisibility(View.GONE);
            }
            // The click handler reads the row's position at click time, so a row moved up by a
            // removal (notifyItemRemoved, no rebind) still opens the message it shows.
            holder.acFragmentReCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Ku6Log.e("videoList_vid=" + "position=" + position);
                    // The second argument looks like "<formatted time>;<mesg_id>", where the time
                    // string was captured when this row was bound.
                    mOnClickListener.onClick(v,time+";"+mMessageList.get(holder.getAdapterPosition()).getMesg_id(),mMessageList.get(holder.getAdapterPosition()).getMesg_content());
                }
            });
        }
    }

    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public int getItemCount() {
        return mMessageList != null ? mMessageList.size() : 0;
    }
    /**
     * Replaces the list outright and rebinds every visible row.
     */
    public void setSubDataInfo(List<SystemMessageEntity<NickEntity>> mMessageList){
        this.mMessageList=mMessageList;
        notifyDataSetChanged();
    }
    /**
     * Appends when both lists exist; otherwise the argument becomes the held list, so null clears
     * the adapter and a first call adopts the caller's list, which later appends then change in
     * place.
     */
    public void addSubDataInfo(List<SystemMessageEntity<NickEntity>> mMessageList) {
        if (this.mMessageList != null && mMessageList != null) {
            this.mMessageList.addAll(mMessageList);
        } else {
            this.mMessageList = mMessageList;
        }
        notifyDataSetChanged();
    }
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches rows itself; parent is still
        // passed so the layout params resolve.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_systemmessage_item, parent, false);
        return view;
    }

    @Override
    public ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        RvMessageLinearAdapter.ViewHolder holder = new RvMessageLinearAdapter.ViewHolder(realContentView);
        return holder;
    }
    static class ViewHolder extends BaseRvViewHolder {
        @Bind(R.id.iv_notread)
        ImageView ivNotread;
        @Bind(R.id.tv_tittle)
        TextView tvTittle;
        @Bind(R.id.iv_time)
        ImageView ivTime;
        @Bind(R.id.tv_messagetime)
        TextView tvMessagetime;
        @Bind(R.id.ac_fragment_re_card_view)
        RelativeLayout acFragmentReCardView;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    public class LinearVH extends BaseRvViewHolder {
        private TextView tvTitleHot;
        private TextView mVideotime,mPlaytime;
        private ImageView imgCoverHot;
        private RelativeLayout cardViewHot;

        public LinearVH(View itemView) {
            super(itemView);
            tvTitleHot = (TextView) f(itemView, R.id.tv_tittle);
            mVideotime = (TextView) f(itemView, R.id.tv_videotime);
            mPlaytime = (TextView) f(itemView, R.id.tv_playnum);
            imgCoverHot = (ImageView) f(itemView, R.id.iv_rv_pic);
            cardViewHot = (RelativeLayout) f(itemView, R.id.ac_fragment_re_card_view);
        }
    }
}
