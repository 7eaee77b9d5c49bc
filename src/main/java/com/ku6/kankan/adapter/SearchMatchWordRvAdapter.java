/*
 * Shows a list of match-word strings as cards, one row per word, each card's text set to its word.
 * setSearchPage_HistoryEntity replaces the list and redraws every row, and getItemCount and
 * onBindViewHolder both read that same field. A click on a card goes to the registered
 * AdapterOnClickListener with the tag "SearchMatch" and the word as the content id. The click
 * handler is only attached while a row binds, so the listener should be set before data arrives,
 * or the rows rebound after it is set.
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

public class SearchMatchWordRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private AdapterOnClickListener mOnClickListener;
    /**
     * Holds the caller's own list, not a copy. Null means no rows, because getItemCount then
     * returns 0.
     */
    private List<String> mSearchMatchWord = null;
    /**
     * The only view type: getItemViewType returns it for every position, so onCreateViewHolder
     * always takes its HotWordVH branch.
     */
    private final static int TYPE_VIEW = 1;

    public SearchMatchWordRvAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View viewPage = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_search_match, parent, false);

        if (viewType == TYPE_VIEW) {
            return new HotWordVH(viewPage);
        } else {

            return null;
        }

    }

    public void setSearchPage_HistoryEntity(List<String> searchMatchWord) {

        // notifyDataSetChanged redraws every row. Passing null empties the list.
        mSearchMatchWord = searchMatchWord;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof HotWordVH) {

            // Because the stored list is the caller's, it can shrink without a notify. Position
            // may then pass its end, and the else branch blanks the row and reports null for both
            // tag and word.
            if (mSearchMatchWord != null && position < mSearchMatchWord.size()) {
                // Captured as final so the click handler reports the word this row was bound with.
                final String searchHistory = mSearchMatchWord.get(position);
                ((HotWordVH) holder).tvHotwordname.setText(searchHistory);

                // Skipped when no listener is set yet. A recycled holder then keeps whatever click
                // handler an earlier bind gave its card.
                if (mOnClickListener != null) {
                    ((HotWordVH)holder).cvSearchHotworditem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnClickListener.onClick(v, "SearchMatch", searchHistory);
                        }
                    });
                }




            } else {
                ((HotWordVH) holder).tvHotwordname.setText("");
                if (mOnClickListener != null) {
                    ((HotWordVH)holder).cvSearchHotworditem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnClickListener.onClick(v,null, null);
                        }
                    });
                }


            }
        }
    }

    @Override
    public int getItemCount() {

        return mSearchMatchWord == null ? 0 : mSearchMatchWord.size();
    }

    @Override
    public int getItemViewType(int position) {


        return TYPE_VIEW;

    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout mSwipeRefreshLayout) {
    }



    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }


    /**
     * Holds the row's word text and its card so binding can set the text and click handling
     * directly.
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




    public static class MyDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            super.onDraw(c, parent, state);

        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

            int top = Tools.dip2px(parent.getContext(), 6);

        }

    }

}
