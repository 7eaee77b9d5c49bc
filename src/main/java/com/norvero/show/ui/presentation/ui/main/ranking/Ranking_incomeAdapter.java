/*
 * Feeds a RecyclerView with a ranking list. Row 0 shows the first entry, row 1 shows the second
 * and third entries side by side, and each later row shows one entry with its rank number. Callers
 * load data through update or appendData. getItemCount, onBindViewHolder and ViewHolder.showData
 * all apply the same index shift, where row r (for r of 2 or more) reads entry r + 1. Click
 * handling finds the tapped entry's uid with that shift and passes it, with the row position, to
 * the registered OnItemClickLitener.
 */
package com.norvero.show.ui.presentation.ui.main.ranking;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ku6.client.ui.R;
import com.norvero.show.ui.data.repository.SourceFactory;

import java.util.ArrayList;
import java.util.List;

public class Ranking_incomeAdapter extends RecyclerView.Adapter<Ranking_incomeAdapter.ViewHolder> {
    public static final int TYPE_RANKING_ONE = 1;
    public static final int TYPE_RANKING_TWO = 2;
    public static final int TYPE_RANKINGRMAL = 3;
    private List<Rankingbean> mDatas = new ArrayList<>();
    /**
     * Optional; while null, onBindViewHolder attaches no click listeners.
     */
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * 点击事件
     */
    public interface OnItemClickLitener {
        /**
         * position is the adapter row, not the list index; uid comes from the entry actually
         * tapped, which for row 1's right-hand portrait and for rows 2 onward is the entry at
         * position + 1.
         */
        void onItemClick(View view, int position, String uid);
    }
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.mOnItemClickLitener = onItemClickLitener;
    }
    /**
     * Stores the given list itself rather than a copy; a null argument keeps the current list but
     * still refreshes the view.
     */
    public void update(List<Rankingbean> datas) {
        if (datas != null) {
            this.mDatas = datas;
        }
        notifyDataSetChanged();// 更新recyclerview
    }

    /**
     * Adds to whichever list update last stored, so the appended entries go through the same
     * row-to-index shift.
     */
    public void appendData(List<Rankingbean> datas) {
        if (datas != null) {
            this.mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only rows 0 and 1 get their own layouts; row 2 and every later row share the normal
        // layout.
        switch (position) {
            case 0:
                return TYPE_RANKING_ONE;
            case 1:
                return TYPE_RANKING_TWO;
            case 2:
                return TYPE_RANKINGRMAL;
        }
        return TYPE_RANKINGRMAL;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        switch (viewType) {
            case TYPE_RANKING_ONE:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_day_one, parent, false);
                break;
            case TYPE_RANKING_TWO:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_two, parent, false);
                break;
            case TYPE_RANKINGRMAL:
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ranking_grmal, parent, false);
                break;
        }
        // viewType comes from getItemViewType, so one of the three cases has set v.
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Rows from 2 on skip one entry because row 1 holds two; with 5 entries, row 2 shows entry
        // 3 and row 3 shows entry 4, while rows 0 and 1 use the entry of the same index.
        if (position >= 2 && position < mDatas.size()) {
            holder.showData(mDatas.get(position + 1), position);
        }else {
            holder.showData(mDatas.get(position), position);

        }
        if (mOnItemClickLitener != null) {
            // Row 1 carries two people, so each portrait gets its own listener instead of the
            // whole row getting one.
            if (position == 1) {
                holder.itemView.findViewById(R.id.ranking_xb_user_portrait).setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {
                        String userid = mDatas.get(position).getUid();
                        mOnItemClickLitener.onItemClick(holder.itemView, position, userid);
                    }
                });
                holder.itemView.findViewById(R.id.ranking_xb_user_portrait_3).setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {
                        // The third entry is absent when the list holds only two entries.
                        if (position + 1 < mDatas.size()) {
                            String userid = mDatas.get(position+1).getUid();
                            mOnItemClickLitener.onItemClick(holder.itemView, position, userid);
                        }
                    }
                });
            } else {
                // Row 0 maps to entry 0 and any other row to entry position + 1, matching the
                // lookup in onBindViewHolder.
                holder.itemView.setOnClickListener(new View.OnClickListener()

                {
                    @Override
                    public void onClick(View v) {
                        if (position == 0) {
                            String userid = mDatas.get(position).getUid();
                            mOnItemClickLitener.onItemClick(holder.itemView, position, userid);
                        } else {
                            String userid = mDatas.get(position + 1).getUid();
                            mOnItemClickLitener.onItemClick(holder.itemView, position, userid);
                        }

                    }
                });
            }

        }
    }

    @Override
    public int getItemCount() {
        // Entries 1 and 2 share one row, so a list of more than two entries needs one row fewer; 5
        // entries give 4 rows, while 1 or 2 entries give 1 or 2 rows.
        return mDatas.size() > 2 ? mDatas.size() - 1 : mDatas.size();
    }


    /**
     * Looks up views from all three layouts by id; an id missing from the inflated layout leaves
     * its field null, and the _3 fields are only written for row 1.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private SimpleDraweeView mUserPortrait;
        private TextView mNameTv;
        private TextView mCoinCountTv;
        private ImageView mLevelImg;

        private ImageView mSexImg;

        private ImageView mLevelImg_3;
        private SimpleDraweeView mUserPortrait_3;
        private TextView mNameTv_3;
        private TextView mCoinCountTv_3;

        private ImageView mSexImg_3;
        private TextView mPaiming;

        public ViewHolder(View itemView) {
            super(itemView);
            findView(itemView);
        }

        private void findView(View itemView) {
            mLevelImg = (ImageView) itemView.findViewById(R.id.ranking_xb_img_level);
            mNameTv = (TextView) itemView.findViewById(R.id.ranking_name);
            mCoinCountTv = (TextView) itemView.findViewById(R.id.ranking_xb_txt_coin_count);
            mUserPortrait = (SimpleDraweeView) itemView.findViewById(R.id.ranking_xb_user_portrait);
            mPaiming = (TextView) itemView.findViewById(R.id.ranking_shuzi);
            mSexImg = (ImageView) itemView.findViewById(R.id.ranking_xb_img_gender);

            mNameTv_3 = (TextView) itemView.findViewById(R.id.ranking_name_3);
            mCoinCountTv_3 = (TextView) itemView.findViewById(R.id.ranking_xb_txt_coin_count_3);
            mUserPortrait_3 = (SimpleDraweeView) itemView.findViewById(R.id.ranking_xb_user_portrait_3);
            mLevelImg_3 = (ImageView) itemView.findViewById(R.id.ranking_xb_img_level_3);
            mSexImg_3 = (ImageView) itemView.findViewById(R.id.ranking_xb_img_gender_3);

        }

        /**
         * data is the entry onBindViewHolder already chose; for row 1 the right-hand slot reads
         * mDatas index 2 directly.
         */
        public void showData(Rankingbean data, int position) {


            // Fills row 1's right-hand slot only when a third entry exists; otherwise those views
            // keep whatever they showed before.
            if (position == 1 && mDatas.size() >= 3) {
                mNameTv_3.setText(""+mDatas.get(2).getNickname());
                mUserPortrait_3.setImageURI(SourceFactory.wrapPathToUri(mDatas.get(2).getAvatar_yuan()));
                // The level badge is found by drawable name built from the level id, so level 5
                // gives rank_5; getIdentifier returns 0 when no drawable has that name.
                int resId = itemView.getContext().getResources().getIdentifier("rank_" + mDatas.get(2).getLevelid(), "drawable", itemView.getContext().getPackageName());
                mLevelImg_3.setImageResource(resId);
                // The sex string must parse as an integer, or parseInt throws; 0 picks the male
                // icon and any other number the female icon.
                mSexImg_3.setImageResource(Integer.parseInt(mDatas.get(2).getSex()) == 0 ? R.drawable.ic_male : R.drawable.ic_female);
                mCoinCountTv_3.setText("" + mDatas.get(2).getTotal());
            }
            mCoinCountTv.setText(""+data.getTotal());
            mNameTv.setText(""+data.getNickname());
            mUserPortrait.setImageURI(SourceFactory.wrapPathToUri(data.getAvatar_yuan()));
            int resId = itemView.getContext().getResources().getIdentifier("rank_" + data.getLevelid(), "drawable", itemView.getContext().getPackageName());
            mLevelImg.setImageResource(resId);
            mSexImg.setImageResource(Integer.parseInt(data.getSex()) == 0 ? R.drawable.ic_male : R.drawable.ic_female);

            // Only single-entry rows get a rank label; it is position + 2 because row 1 covers
            // ranks 2 and 3, so row 2 is rank 4 and row 8 is rank 10.
            if (position >= 2) {
                if (position + 2 >= 10) {
                    mPaiming.setText("" + (position + 2));
                } else {
                    mPaiming.setText("" + (position + 2));
                }
            }


        }

    }


}
