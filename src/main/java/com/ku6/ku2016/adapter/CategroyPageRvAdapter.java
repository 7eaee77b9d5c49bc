/*
 * Fills a category grid from a list of ChannelInfo using two card layouts chosen by position, with
 * every third item in the right-cover layout. Callers supply data with setChannelListPageEntity
 * and a listener with setOnClickListener. onBindViewHolder sets each card's icon from
 * Constant.CATEGORY_ICON_ID by position and its title from the entry, and forwards taps with the
 * entry's type and url. MyDecoration is a nested item decoration for the list.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.data.Constant;
import com.ku6.ku2016.entity.ChannelInfo;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

import java.util.List;

/**
 * 分类页适配器
 */
public class CategroyPageRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int TYPE_VIEW_RIGHT = 0;
    private static final int TYPE_VIEW = 1;

    private AdapterOnClickListener mOnClickListener;


    private Context mContext;
    private List<ChannelInfo> categoryList = null;

    public CategroyPageRvAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Both card layouts are inflated on each call and the one matching viewType is wrapped in its
     * holder; a viewType other than the two constants returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        Ku6Log.e("viewType==" + viewType);

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_categroyitem, parent, false);
        // view 右边封面图
        View viewRight = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_categroyitem_right, parent, false);
        // 标题item
        View creationLayou = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_item_title, parent, false);

        if (viewType == TYPE_VIEW) {
            viewHolder = new IconViewVH(view);
        } else if (viewType == TYPE_VIEW_RIGHT) {
            viewHolder = new IconViewRightVH(viewRight);
        }

        return viewHolder;
    }

    /**
     * Stores the caller's list by reference, not a copy, and redraws everything; null empties the
     * grid.
     */
    public void setChannelListPageEntity(List<ChannelInfo> channelList) {
        this.categoryList = channelList;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        Ku6Log.e("onBindViewHolderposition= " + position);
        // The two holder types are bound the same way and differ only in layout.
        if (holder instanceof IconViewVH) {
            if (categoryList != null) {
                // Icons are taken from Constant.CATEGORY_ICON_ID by position, so that array needs
                // an entry for every list position or binding throws
                // ArrayIndexOutOfBoundsException.
                final ChannelInfo channelInfo = categoryList.get(position);

                ((IconViewVH) holder).iv_category_view.setImageResource(Constant.CATEGORY_ICON_ID[position]);
                ((IconViewVH) holder).tv_tittle.setText(channelInfo.getName());

                // The click listener is attached only if one was set before this row was bound.
                if (mOnClickListener != null) {
                    ((IconViewVH) holder).cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Ku6Log.e("mChannelInfo.getType()==" + channelInfo.getType());

                            // Reports the channel's type and url, read from the entry captured
                            // when this holder was bound.
                            mOnClickListener.onClick(v, channelInfo.getType(), channelInfo.getUrl());
                        }
                    });
                }

            } else {
                ((IconViewVH) holder).iv_category_view.setImageResource(0);
                ((IconViewVH) holder).tv_tittle.setText("");

                if (mOnClickListener != null) {
                    ((IconViewVH) holder).cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mOnClickListener.onClick(v, null, null);
                        }
                    });
                }
            }
        } else if (holder instanceof IconViewRightVH) {
            if (categoryList != null) {
                final ChannelInfo channelInfo = categoryList.get(position);

                ((IconViewRightVH) holder).iv_category_view.setImageResource(Constant.CATEGORY_ICON_ID[position]);
                ((IconViewRightVH) holder).tv_tittle.setText(channelInfo.getName());
                if (mOnClickListener != null) {
                    ((IconViewRightVH) holder).cardView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            mOnClickListener.onClick(v, channelInfo.getType(), channelInfo.getUrl());
                        }
                    });
                }
            } else {

                ((IconViewRightVH) holder).iv_category_view.setImageResource(0);
                ((IconViewRightVH) holder).tv_tittle.setText("");

                if (mOnClickListener != null) {
                    ((IconViewRightVH) holder).cardView.setOnClickListener(new View.OnClickListener() {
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
        return categoryList == null ? 0 : categoryList.size();
    }

    public void setSwipeRefreshLayout(SwipeRefreshLayout mSwipeRefreshLayout) {

    }

    public static class MyDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            final RecyclerView.LayoutParams viewLayoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            final int viewLayoutPosition = viewLayoutParams.getViewLayoutPosition();
            Tools.dip2px(parent.getContext(), 6.0F);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Position p uses the right-cover layout when p % 3 == 2: positions 2, 5 and 8 do, while
        // 0, 1, 3 and 4 use the plain one; for example 5 % 3 = 2 gives TYPE_VIEW_RIGHT.
        return (position % 3 == 2) ? TYPE_VIEW_RIGHT : TYPE_VIEW;
    }

    /**
     * Read at bind time, so a listener set after rows are bound takes effect only when they are
     * rebound, such as after setChannelListPageEntity.
     */
    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    /**
     * Holder for the right-cover layout; it looks up the same three ids as IconViewVH, so both
     * bind through identical code.
     */
    public class IconViewRightVH extends BaseRvViewHolder {
        private CardView cardView;

        private ImageView iv_category_view;

        private TextView tv_tittle;

        public IconViewRightVH(View itemView) {
            super(itemView);
            cardView = f(itemView, R.id.cv_categroy_item);
            iv_category_view = f(itemView, R.id.iv_category_view);
            tv_tittle = f(itemView, R.id.tv_tittle);
        }
    }

    /**
     * Holder for the plain layout used at every position not congruent to 2 modulo 3.
     */
    public class IconViewVH extends BaseRvViewHolder {
        private CardView cardView;
        private ImageView iv_category_view;
        private TextView tv_tittle;

        public IconViewVH(View itemView) {
            super(itemView);
            cardView = f(itemView, R.id.cv_categroy_item);
            iv_category_view = f(itemView, R.id.iv_category_view);
            tv_tittle = f(itemView, R.id.tv_tittle);
        }
    }

}
