/*
 * Shows an array of search match words as a list of tappable cards, one card per array element.
 * The owner passes the array to setSearchPage_HistoryEntity, which swaps in the whole array and
 * redraws the list. The owner also registers an AdapterOnClickListener, which receives the tapped
 * word as its third argument. Every position has the same view type, so each row is a HotWordVH
 * that holds the word's text view and the card that takes the tap.
 */
package com.ku6.ku2016.adapter;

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

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

public class SearchMatchWordRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private AdapterOnClickListener mOnClickListener;
    /**
     * Null until the owner sets it. While it is null, getItemCount reports zero rows, so
     * onBindViewHolder is only reached once an array is present.
     */
    private String [] mSearchMatchWord = null;
    private static final int TYPE_VIEW = 1;

    public SearchMatchWordRvAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Ku6Log.e("viewType==" + viewType);
        // The item layout is inflated before the type check. It is attached to parent's layout
        // params but not added to it, because RecyclerView adds the row itself.
        View viewPage = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_search_hotword, parent, false);

        // getItemViewType returns TYPE_VIEW for every position, so this branch is the one taken.
        if (viewType == TYPE_VIEW) {
            return new HotWordVH(viewPage);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        Ku6Log.e("onBindViewHolderposition= " + position);
        if (holder instanceof HotWordVH) {
            if (mSearchMatchWord != null) {

                // Each position indexes the array directly. The word is final so that the click
                // handler built below captures the word of this bind, not the row.
                final String matchWord = mSearchMatchWord[position];
                ((HotWordVH) holder).tvHotwordname.setText(matchWord);
                // With no listener set, no handler is installed, and a recycled card keeps
                // whatever handler it had. A listener set after rows are bound only reaches them
                // when they are bound again.
                if(mOnClickListener != null){
                    ((HotWordVH) holder).cvSearchHotworditem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The second argument is always null here, and the tapped word goes in
                            // the third.
                            mOnClickListener.onClick(v,null,matchWord);
                        }
                    });
                }
            }else {
                String s = mSearchMatchWord[position];
                ((HotWordVH) holder).tvHotwordname.setText("");
                if(mOnClickListener != null){
                    ((HotWordVH) holder).cvSearchHotworditem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnClickListener.onClick(v,null,null);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // The row count follows the array length: {"a","b","c"} gives three rows, and null gives
        // zero.
        return mSearchMatchWord == null ? 0 : mSearchMatchWord.length  ;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_VIEW;
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout mSwipeRefreshLayout) {
    }

    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public static class MyDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            //获取位置
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int position = layoutParams.getViewLayoutPosition();

            int space = Tools.dip2px(parent.getContext(), 6);
        }
    }

    public class HotWordVH extends BaseRvViewHolder {
        /**
         * Looked up once per holder through BaseRvViewHolder's f, then reused each time the row is
         * rebound.
         */
        TextView tvHotwordname;
        CardView cvSearchHotworditem;

        public HotWordVH(View itemView) {
            super(itemView);
            tvHotwordname = f(itemView, R.id.tv_hotwordname);
            cvSearchHotworditem = f(itemView, R.id.cv_search_hotworditem);
        }
    }

    /**
     * Replaces the array reference rather than copying it, then redraws every row. Passing null
     * empties the list.
     */
    public void setSearchPage_HistoryEntity(String [] searchMatchWord ){
        mSearchMatchWord = searchMatchWord;
        notifyDataSetChanged();
    }


}
