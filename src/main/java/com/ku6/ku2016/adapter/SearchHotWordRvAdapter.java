/*
 * Shows a list of hot-word strings, one card per word, all of the single row type TYPE_VIEW.
 * setSearchPage_HistoryEntity stores the list and rebinds, and getItemCount reports its size, or 0
 * while unset. onBindViewHolder writes each word into its HotWordVH and makes a tap on the card
 * send that word to the AdapterOnClickListener as the third argument of onClick.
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

import java.util.List;

public class SearchHotWordRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private AdapterOnClickListener mOnClickListener;
    private Context mContext;
    private List<String> mSearchHotWord;
    private static final int TYPE_VIEW = 1;         // 普通布局
    public SearchHotWordRvAdapter(Context context) {
        mSearchHotWord = null;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Ku6Log.e("viewType==" + viewType);
        View viewPage = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_search_hotword, parent, false);
        // getItemViewType only ever returns TYPE_VIEW, so every holder created here is a
        // HotWordVH.
        RecyclerView.ViewHolder viewHolder= null;
        if (viewType == TYPE_VIEW) {
            viewHolder= new HotWordVH(viewPage);
        }
        return viewHolder;
    }

    public void setSearchPage_HistoryEntity(List<String> searchHotWord) {
        // Held by reference, not copied; later changes to the list show only after another call
        // here or another notify.
        this.mSearchHotWord = searchHotWord;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Ku6Log.e("onBindViewHolderposition= " + position);
        if (holder instanceof HotWordVH) {
            // Positions come from getItemCount, which is 0 while the list is null, so each row
            // bound with a list set finds its word at mSearchHotWord.get(position).
            if (mSearchHotWord != null) {
                final String hotWord = mSearchHotWord.get(position);
                ((HotWordVH) holder).tvHotwordname.setText(hotWord);
                // Without a listener the card keeps whatever click handler an earlier bind gave
                // this recycled holder.
                if (mOnClickListener != null) {
                    ((HotWordVH) holder).cvSearchHotworditem.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // hotWord is final and captured per bind, so the tap sends the word
                            // this holder showed when it was last bound.
                            mOnClickListener.onClick(v, null, hotWord);
                        }
                    });
                }
            } else {
                final String hotWord = mSearchHotWord.get(position);
                ((HotWordVH) holder).tvHotwordname.setText("");
                if (mOnClickListener != null) {
                    ((HotWordVH) holder).cvSearchHotworditem.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            mOnClickListener.onClick(v, null, null);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return mSearchHotWord==null?0:mSearchHotWord.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A single type keeps every row on the rvitem_search_hotword layout.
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

    public class HotWordVH extends BaseRvViewHolder {
         /**
          * tvHotwordname shows the word, and the card is the click target.
          */
         TextView tvHotwordname ;
        CardView cvSearchHotworditem;
        public HotWordVH(View itemView) {
            super(itemView);
            tvHotwordname = (TextView) f(itemView, R.id.tv_hotwordname);
            cvSearchHotworditem=(CardView) f(itemView,R.id.cv_search_hotworditem);
        }
    }
}
