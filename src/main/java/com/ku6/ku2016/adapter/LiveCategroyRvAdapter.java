/*
 * Shows live categories in a RecyclerView, one card per LivePageInfoCatetory with its icon, its
 * tag text and a click that reports the category id. setCategoryListPageEntity replaces the list
 * and refreshes. The row count is the list size, or zero while no list is set. Every position uses
 * one layout and one view holder, whose views are bound through ButterKnife.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseRvViewHolder;
import com.ku6.ku2016.entity.LivePageInfoCatetory;
import com.ku6.ku2016.interf.AdapterOnClickListener;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;

import java.util.List;

public class LiveCategroyRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final static int TYPE_VIEW_RIGHT = 0;
    private final static int TYPE_VIEW = 1 ;

    private Context mContext;
    /**
     * Null until setCategoryListPageEntity is called; the adapter keeps the caller's list object,
     * so later edits to it show only after another set call or notify.
     */
    private List<LivePageInfoCatetory> categoryList = null;


    public void setCategoryListPageEntity(List<LivePageInfoCatetory> categoryList){
        this.categoryList = categoryList;
        notifyDataSetChanged();

    }

    private AdapterOnClickListener mOnClickListener;

    public void setOnClickListener(AdapterOnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public LiveCategroyRvAdapter(Context context){
        this.mContext =  context ;

    }

    public void setSwipeRefreshLayout (SwipeRefreshLayout swipeRefreshLayout){
    }

    @Override
    public int getItemViewType(int position) {

        // Always one type, so onCreateViewHolder inflates the same layout whatever viewType it
        // gets.
        return  TYPE_VIEW;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        Ku6Log.e("viewType==" +viewType);
        View viewPage = LayoutInflater.from(parent.getContext()).inflate(R.layout.rvitem_livecategroyitem, parent, false);

        return  new IconViewVH(viewPage);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        Ku6Log.e("onBindViewHolderposition=live "+position);
        if(holder instanceof IconViewVH){
            if(categoryList!=null){
                Ku6Log.e("mChannelInfo.getType()=="+ categoryList );
                // The position indexes the list directly, because there are no header rows.
                final LivePageInfoCatetory category = categoryList.get(position);
                Glide.with(mContext).load(categoryList.get(position).getIcon()).into(((IconViewVH) holder).ivCategoryView);
                ((IconViewVH) holder).tvTittle.setText(category.getTag());
                if (mOnClickListener!=null) {
                    ((IconViewVH)holder).cvCategroyItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Ku6Log.e("mChannelInfo.getType()=="+ category.getId() );
                            // The listener receives the card view, the literal tag "categroy" and
                            // the category id.
                            mOnClickListener.onClick(v, "categroy", category.getId());
                        }
                    });
                }
            }else{
                ((IconViewVH) holder).ivCategoryView.setImageResource(0);
                ((IconViewVH) holder).tvTittle.setText("");
                // With no list, the row is blanked above (resource 0 clears the image), and a
                // click reports a null type and a null id.
                if (mOnClickListener!=null) {
                    ((IconViewVH)holder).cvCategroyItem.setOnClickListener(new View.OnClickListener() {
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
        // A null list counts as empty, so no holder is bound until data arrives.
        return categoryList==null ? 0 : categoryList.size();
    }

    /**
     * The fields are package-visible because the binder class assigns them directly;
     * ButterKnife.bind in the constructor fills them from the inflated view.
     */
    static class IconViewVH extends BaseRvViewHolder {
        @Bind(R.id.iv_category_view)
        ImageView ivCategoryView;
        @Bind(R.id.tv_tittle)
        TextView tvTittle;
        @Bind(R.id.cv_categroy_item)
        CardView cvCategroyItem;

        IconViewVH(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }

    public static class MyDecoration extends RecyclerView.ItemDecoration {

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();

            final int position = lp.getViewLayoutPosition();
            final int marginRight = Tools.dip2px(parent.getContext(), 6);
        }


    }
}
