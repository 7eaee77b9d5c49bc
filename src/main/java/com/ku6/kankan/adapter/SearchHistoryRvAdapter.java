/*
 * Shows saved search terms followed by one control row at the end, which either expands the list
 * or clears the history. getItemCount and getItemViewType together decide where that control row
 * sits, using the static limit on how many terms are shown. The control row's tap either raises
 * the limit and redraws, or asks the listener to clear, based on that same limit. Item taps and
 * delete taps go to one AdapterOnClickListener as action strings with the chosen term.
 */
package com.ku6.kankan.adapter;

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

import com.ku6.kankan.R;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.utils.Tools;

/**
 * 搜索历史
 */
public class SearchHistoryRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private AdapterOnClickListener mOnClickListener;
    private String[] searchHistoryList = null;
    /**
     * Static, so the limit is shared by every instance: when one list expands to 10, other
     * instances see the same value. It starts at 2, the collapsed view.
     */
    public static int limite = 2;
    /**
     * View type for a row holding one search term.
     */
    private static final int TYPE_VIEW = 1;
    /**
     * View type for the final control row, which either expands the list or clears it.
     */
    private static final int TYPE_CLEAR = 2;

    public SearchHistoryRvAdapter(Context context) {
        mContext = context;
    }

    /**
     * Sets the shared limit for all instances, including ones already created; mContext is not
     * assigned here.
     */
    public SearchHistoryRvAdapter(Context context, int limite) {
        SearchHistoryRvAdapter.limite = limite;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both layouts are inflated on every call, and only the one that matches viewType is used.
        View viewPage = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rvitem_search_history, parent, false);

        View viewCLear = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rvitem_search_history_clean, parent, false);

        if (viewType == TYPE_VIEW) {
            return new SearchHistoryRvAdapter.IconViewVH(viewPage);
        } else if (viewType == TYPE_CLEAR) {
            return new SearchHistoryRvAdapter.ClearHistoryVH(viewCLear);
        }
        // Only types 1 and 2 come out of getItemViewType, so other types do not reach this line.
        return null;
    }

    /**
     * Replaces the whole term array, which getItemCount and getItemViewType both read, and
     * redraws.
     */
    public void setSearchPage_HistoryEntity(String[] searchHistoryList) {
        this.searchHistoryList = searchHistoryList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Sends the control row, and any row past the array's end, to the control-row branch; term
        // rows with a valid index go to the else branch.
        if (!(holder instanceof SearchHistoryRvAdapter.IconViewVH) || position >= searchHistoryList.length) {
            if (holder instanceof ClearHistoryVH) {
                if (searchHistoryList != null) {
                    if (mOnClickListener != null) {
                        // Collapsed with more than 2 terms: the control row offers to show all of
                        // them. Otherwise it offers to clear.
                        if (limite == 2 && searchHistoryList.length > 2) {
                            ((ClearHistoryVH) holder).cardView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Example: with 5 terms and limit 2 the list has 3 rows; after
                                    // this tap the limit becomes 10, the count becomes 6, and the
                                    // control row moves to position 5, where it now shows the
                                    // clear label.
                                    limite = 10;
                                    notifyDataSetChanged();
                                    mOnClickListener.onClick(v, "seeAll", null);
                                }
                            });
                            ((ClearHistoryVH) holder).tv_tittle.setText("全部历史记录");
                        } else {
                            ((ClearHistoryVH) holder).cardView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Sends the action string "clean" so the listener can clear
                                    // the stored history.
                                    mOnClickListener.onClick(v, "clean", null);
                                }
                            });
                            ((ClearHistoryVH) holder).tv_tittle.setText("清除历史记录");
                        }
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
        } else {
            if (searchHistoryList != null && searchHistoryList.length != 0) {
                // Captured as final so both handlers report the term this row showed when it was
                // bound.
                final String searchHistory = searchHistoryList[position];
                ((SearchHistoryRvAdapter.IconViewVH) holder).tv_tittle.setText(searchHistory);
                if (mOnClickListener != null) {
                    ((IconViewVH) holder).rl_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Action "deleteHistory" with the term, for removing one entry; the
                            // view passed is the delete area, not the tapped view v.
                            mOnClickListener.onClick(((IconViewVH) holder).rl_delete, "deleteHistory", searchHistory);
                        }
                    });
                    ((SearchHistoryRvAdapter.IconViewVH) holder).cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null action with the term means the term was picked to search
                            // again.
                            mOnClickListener.onClick(v, null, searchHistory);
                        }
                    });
                }
            } else {//以防数组越界
                String searchHistory = searchHistoryList[position];
                ((SearchHistoryRvAdapter.IconViewVH) holder).tv_tittle.setText("");
                ((SearchHistoryRvAdapter.IconViewVH) holder).cardView.setVisibility(View.GONE);
                if (mOnClickListener != null) {
                    mOnClickListener.onItemSubViewClick(((SearchHistoryRvAdapter.IconViewVH) holder).iv_delete, position);
                    ((SearchHistoryRvAdapter.IconViewVH) holder).cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnClickListener.onClick(v, null, null);
                        }
                    });
                }
            }
        }
    }

    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        // One extra row is added for the control row; an empty or null array gives 0 rows, so no
        // control row appears.
        if (searchHistoryList != null && searchHistoryList.length > 0) {//总长度
            if (searchHistoryList.length > limite) {//历史记录条数大于最大值
                // Example: 5 terms with limit 2 gives 3 rows, that is, 2 terms plus the control
                // row.
                return limite + 1;
            } else {
                return searchHistoryList.length + 1;//加1是因为显示清除按键的长度
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only runs when getItemCount is above 0, which means the array is non-null and not empty.
        if (searchHistoryList.length > limite) {//历史记录
            // The control row sits at index limit when terms are cut off, and at index length
            // otherwise; for 2 terms, 0 and 1 are terms and 2 is the control row.
            if (position != limite) {//清除键
                return TYPE_VIEW;
            }
            return TYPE_CLEAR;
        } else {
            if (position != searchHistoryList.length) {//清除键
                return TYPE_VIEW;
            }
            return TYPE_CLEAR;
        }
    }

    /**
     * Holder whose three annotated fields ButterKnife fills from the row view at construction.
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

    /**
     * Holder for one term row; rl_delete is the tap area for removing that single entry.
     */
    public class IconViewVH extends BaseRvViewHolder {

        private RelativeLayout cardView;
        private TextView tv_tittle;
        private ImageView iv_delete;
        private RelativeLayout rl_delete;

        public IconViewVH(View itemView) {
            super(itemView);
            cardView = f(itemView, R.id.cv_categroy_item);
            tv_tittle = f(itemView, R.id.tv_tittle);
            iv_delete = f(itemView, R.id.iv_delete);
            rl_delete = f(itemView, R.id.rl_delete);
        }
    }

    /**
     * Holder for the control row, which has its own card id and reuses the title id for its label.
     */
    public class ClearHistoryVH extends BaseRvViewHolder {

        private RelativeLayout cardView;
        private TextView tv_tittle;

        private ImageView iv_delete;

        public ClearHistoryVH(View itemView) {
            super(itemView);
            cardView = f(itemView, R.id.cv_clean_item);
            tv_tittle = f(itemView, R.id.tv_tittle);
        }
    }

    /**
     * Decoration that keeps the default drawing and leaves outRect as it was passed in, so items
     * get no extra offsets.
     */
    public static class MyDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = layoutParams.getViewLayoutPosition();
            int recentRadius = Tools.dip2px(parent.getContext(), 6);
        }
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout mSwipeRefreshLayout) {
    }
}
