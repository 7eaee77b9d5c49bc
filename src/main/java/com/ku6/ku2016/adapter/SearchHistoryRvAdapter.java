/*
 * Lists up to ten saved search strings plus a trailing clear row in a RecyclerView.
 * setSearchPage_HistoryEntity stores the array and rebinds, and getItemCount and getItemViewType
 * work out from its length which row is the clear row. onCreateViewHolder builds an IconViewVH or
 * ClearHistoryVH by that type, and onBindViewHolder wires clicks to the AdapterOnClickListener. A
 * history row reports its delete icon through onItemSubViewClick with the position and its title
 * through onClick with the string; the clear row calls onClick with "clean".
 */
package com.ku6.ku2016.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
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
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

public class SearchHistoryRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AdapterOnClickListener mOnClickListener;
    private Context mContext;
    private String[] searchHistoryList;
    /**
     * Type ids returned by getItemViewType and matched in onCreateViewHolder; any other value
     * leaves the holder null.
     */
    private static final int TYPE_VIEW = 1;         // 普通布局
    private static final int TYPE_CLEAR = 2;

    public SearchHistoryRvAdapter(Context context) {
        searchHistoryList = null;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Ku6Log.e("viewType==" + viewType);
        View viewPage = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_search_history, parent, false);
        // Both layouts are inflated on every call, and only the one matching viewType is kept.
        View viewCLear = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_search_history_clean, parent, false);
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_VIEW) {
            holder = new IconViewVH(viewPage);
        } else if (viewType == TYPE_CLEAR) {
            Ku6Log.e("TYPE_CLEAR=2 ");
            holder = new ClearHistoryVH(viewCLear);
        }
        return holder;
    }


    public void setSearchPage_HistoryEntity(String[] mSearchHistoryList) {
        // Stored by reference; the row count and clear-row index are derived from its length, so
        // passing a new array here is how the list changes.
        this.searchHistoryList = mSearchHistoryList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Ku6Log.e("onBindViewHolderposition= " + position);
        // Checking against length keeps history rows inside the array: with 15 entries positions 0
        // to 9 are history and 10 is the clear row, and with 3 entries position 3 is the clear
        // row.
        if (holder instanceof IconViewVH && position < searchHistoryList.length) {
            Ku6Log.e("IconViewVHposition= " + position);
            if (searchHistoryList != null && searchHistoryList.length != 0) {
                final String searchHistory = searchHistoryList[position];
                ((IconViewVH) holder).tv_tittle.setText(searchHistory);
                if (mOnClickListener != null) {
                    ((IconViewVH) holder).iv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Ku6Log.e("位置==" + position);
                            // The position is the one captured at bind; the listener receives the
                            // delete icon view and that index into the array.
                            mOnClickListener.onItemSubViewClick(((IconViewVH) holder).iv_delete, position);
                        }
                    });
                    ((IconViewVH) holder).tv_tittle.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Sends the history text as the third argument, with a null second
                            // argument.
                            mOnClickListener.onClick(v, null, searchHistory);
                        }
                    });

                }
            } else {
                final String searchHistory = searchHistoryList[position];
                ((IconViewVH) holder).tv_tittle.setText("");
                ((IconViewVH) holder).cardView.setVisibility(View.GONE);
                if (mOnClickListener != null) {
                    mOnClickListener.onItemSubViewClick(((IconViewVH) holder).iv_delete, position);
                    ((IconViewVH) holder).cardView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mOnClickListener.onClick(v, null, null);
                        }
                    });
                }
            }
        } else if (holder instanceof ClearHistoryVH) {
            Ku6Log.e("ClearHistoryVHposition= " + position);
            // With an array present, tapping the clear row sends "clean" as the second argument
            // and no text.
            if (searchHistoryList != null) {
                if (mOnClickListener != null) {
                    ((ClearHistoryVH) holder).cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnClickListener.onClick(v, "clean", null);
                        }
                    });
                }
            } else {
                ((ClearHistoryVH) holder).tv_tittle.setText("");
                if (mOnClickListener != null) {
                    mOnClickListener.onItemSubViewClick(((ClearHistoryVH) holder).iv_delete, position);
                    ((ClearHistoryVH) holder).cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnClickListener.onClick(v, null, null);
                        }
                    });
                }
            }
        }
    }

    // At most 10 history entries are shown, followed by one "clear" row.
    @Override
    public int getItemCount() {
        int count = 0;
        // A null or empty array gives 0 rows, so no clear row appears either; 4 entries give 5
        // rows and 12 entries give 11.
        if (searchHistoryList != null && searchHistoryList.length > 0) {
            Ku6Log.e("searchHistoryList_size==" + searchHistoryList.length);
            if (searchHistoryList.length > 10) {
                count = 11;
            } else {
                count = searchHistoryList.length + 1;
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Ku6Log.e("getItemViewType==" + position);
        // RecyclerView asks for types only of positions below getItemCount, which is nonzero only
        // for a non-empty array, so the array is non-null here. The clear row sits at min(length,
        // 10): 12 entries put it at 10, 4 entries at 4.
        if (searchHistoryList.length > 10) {
            if (position == 10) {
                Ku6Log.e("type_clear");
                return TYPE_CLEAR;
            }
        } else {
            if (position == searchHistoryList.length) {
                Ku6Log.e("type_clear222222");
                return TYPE_CLEAR;
            }
        }
        Ku6Log.e("TYPE_VIEW");
        return TYPE_VIEW;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout mSwipeRefreshLayout) {
    }

    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public static class MyDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = ((RecyclerView.LayoutParams) view.getLayoutParams())
                    .getViewLayoutPosition();
            int padding = Tools.dip2px(parent.getContext(), 6);
        }
    }

    /**
     * Holder for the clear row, inflated from rvitem_search_history_clean; its card carries the
     * clear click.
     */
    public class ClearHistoryVH extends BaseRvViewHolder {
        private ImageView iv_delete;
        private RelativeLayout cardView;
        private TextView tv_tittle;

        public ClearHistoryVH(View itemView) {
            super(itemView);
            cardView = (RelativeLayout) f(itemView, R.id.cv_clean_item);
            tv_tittle = (TextView) f(itemView, R.id.tv_tittle);
        }
    }

    /**
     * Holder for a history row; its card, title and delete icon come from rvitem_search_history.
     */
    public class IconViewVH extends BaseRvViewHolder {
        private ImageView iv_delete;
        private RelativeLayout cardView;
        private TextView tv_tittle;

        public IconViewVH(View itemView) {
            super(itemView);
            cardView = (RelativeLayout) f(itemView, R.id.cv_categroy_item);
            tv_tittle = (TextView) f(itemView, R.id.tv_tittle);
            iv_delete = (ImageView) f(itemView, R.id.iv_delete);
        }
    }

    /**
     * Field layout that the ButterKnife binder for SearchHistoryRvAdapter$ViewHolder fills; it is
     * not a RecyclerView holder.
     */
    static class ViewHolder {
        @Bind(R.id.iv_search_history)
        ImageView ivSearchHistory;
        @Bind(R.id.tv_tittle)
        TextView tvTittle;
        @Bind(R.id.cv_categroy_item)
        RelativeLayout cvCategroyItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
