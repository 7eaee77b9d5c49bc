/*
 * Shows a flat list of hot search words, one card each, all of a single view type.
 * setSearchPage_HistoryEntity replaces the word list and redraws. A tap on a card sends the word
 * at that position to one AdapterOnClickListener with a null action. Positions outside the list
 * show a blank label, and tapping them reports null.
 */
package com.ku6.kankan.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.interf.AdapterOnClickListener;
import com.ku6.kankan.utils.Tools;

import java.util.List;

/**
 * 搜索的热词适配器
 */
public class SearchHotWordRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private AdapterOnClickListener mOnClickListener;
    private List<String> mSearchHotWord = null;
    /**
     * Only this type is ever returned by getItemViewType.
     */
    private static final int TYPE_VIEW = 1;

    public SearchHotWordRvAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewPage = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rvitem_search_hotword, parent, false);

        if (viewType == TYPE_VIEW) {
            return new SearchHotWordRvAdapter.HotWordVH(viewPage);
        }

        // Not reached in practice, because getItemViewType always returns TYPE_VIEW.
        return null;
    }

    /**
     * Keeps the caller's list reference, not a copy, and rebinds all rows.
     */
    public void setSearchPage_HistoryEntity(List<String> mSearchHotWord) {
        this.mSearchHotWord = mSearchHotWord;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Guard against any other holder class; only HotWordVH can be created here.
        if (!(holder instanceof SearchHotWordRvAdapter.HotWordVH)) {
            return;
        }

        // Bounds check; for 3 words, positions 0 to 2 bind a word and any other position gets the
        // blank branch.
        if (mSearchHotWord != null && position < mSearchHotWord.size()) {
            final String searchHistory = mSearchHotWord.get(position);
            ((SearchHotWordRvAdapter.HotWordVH) holder).tvHotwordname.setText(searchHistory);
            // Without a listener the word is still shown, but tapping the card does nothing.
            if (mOnClickListener != null) {
                ((HotWordVH) holder).cvSearchHotworditem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the list when tapped, using the bind-time position, so a replaced
                        // list is indexed as it is now.
                        mOnClickListener.onClick(v, null, mSearchHotWord.get(position));
                    }
                });
            }
        } else {//以防数组越界
            // Blank fallback: the label is cleared and a tap reports null as the word.
            String searchHistory = "";
            ((SearchHotWordRvAdapter.HotWordVH) holder).tvHotwordname.setText("");
            if (mOnClickListener != null) {
                ((SearchHotWordRvAdapter.HotWordVH) holder).cvSearchHotworditem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnClickListener.onClick(v, null, null);
                    }
                });
            }
        }
    }

    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so onBindViewHolder is not called before data arrives.
        return mSearchHotWord == null ? 0 : mSearchHotWord.size();
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_VIEW;
    }

    /**
     * Looks up the label and the clickable card once through the inherited f helper.
     */
    public class HotWordVH extends BaseRvViewHolder {

        TextView tvHotwordname;
        CardView cvSearchHotworditem;

        public HotWordVH(View itemView) {
            super(itemView);
            tvHotwordname = f(itemView, R.id.tv_hotwordname);
            cvSearchHotworditem = f(itemView, R.id.cv_search_hotworditem);
        }
    }

    /**
     * Decoration that keeps the default drawing and does not change outRect, so it adds no spacing
     * around items.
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
