/*
 * Lists users from a fan list, each row showing the nickname, the description text and an avatar;
 * tapping the avatar sends that user's uid to the listener. setSubDataInfo replaces the data and
 * addSubDataInfo appends more, and both refresh the whole list. A listener must be set before
 * binding, or rows stay unfilled.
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
import com.ku6.ku2016.entity.UserInfoEntity;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.widget.GlideCircleTransform;

import java.util.List;

public class RvLinearFansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UserInfoEntity> mTalentInfolist = null;
    private Context mContext;
    /**
     * Receives avatar clicks; rows are filled only while it is non-null.
     */
    private AdapterOnClickListener mOnClickListener;
    private String vid = null;

    public RvLinearFansAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fans, parent, false);
        return new RvLinearFansAdapter.LinearVH(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        if (mTalentInfolist != null) {
            // An empty list or a missing listener leaves the holder as it was, including any text
            // from a recycled row.
            if (mTalentInfolist.size() > 0 && mOnClickListener != null) {
                ((LinearVH) holder).tvUsername.setText(mTalentInfolist.get(position).getNick());
                ((LinearVH) holder).tvFansNum.setText("" + mTalentInfolist.get(position).getDesc());
                // Loads the icon URL through Glide with a GlideCircleTransform built from the
                // adapter's context.
                Glide
                        .with(mContext)
                        .load(mTalentInfolist.get(position).getIcon())
                        .transform(new GlideCircleTransform(mContext))
                        .into(((LinearVH) holder).ivUsericon);
                ((LinearVH) holder).ivUsericon.setOnClickListener(new View.OnClickListener() {
                    // Reads the uid at the position captured at bind time.
                    @Override
                    public void onClick(View v) {
                        Ku6Log.e("videoList_vid=position=" + position);
                        mOnClickListener.onClick(v, null, mTalentInfolist.get(position).getUid());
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
        // Zero rows while no list has been given.
        return mTalentInfolist != null ? mTalentInfolist.size() : 0;
    }

    public void setSubDataInfo(List<UserInfoEntity> mTalentInfolist) {
        this.mTalentInfolist = mTalentInfolist;
        notifyDataSetChanged();
    }

    /**
     * With no current list the given list is adopted as is; otherwise its entries are appended to
     * the held list, which may be a list an earlier caller passed in and is changed in place.
     * Example: holding 20 entries and adding 10 gives 30 rows after the refresh.
     */
    public void addSubDataInfo(List<UserInfoEntity> userInfolist) {

        if (mTalentInfolist == null) {
            mTalentInfolist = userInfolist;
        } else {
            mTalentInfolist.addAll(userInfolist);
        }
        notifyDataSetChanged();
    }

    /**
     * Holder filled by ButterKnife; rlUserinfo is bound but not read by this adapter.
     */
    static class LinearVH extends BaseRvViewHolder {
        @Bind(R.id.iv_usericon)
        ImageView ivUsericon;
        @Bind(R.id.tv_username)
        TextView tvUsername;
        @Bind(R.id.tv_fans_num)
        TextView tvFansNum;
        @Bind(R.id.rl_userinfo)
        RelativeLayout rlUserinfo;

        LinearVH(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
