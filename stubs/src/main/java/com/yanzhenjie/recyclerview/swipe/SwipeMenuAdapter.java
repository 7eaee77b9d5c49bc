package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Replacement for the swipe-menu RecyclerView's adapter base: the subclass makes each row's
 * content view and its holder; in a SwipeMenuRecyclerView with a menu creator the content is
 * wrapped with that row's menus, and the holder gets the wrapper.
 */
public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = onCreateContentView(parent, viewType);
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuRecyclerView recyclerView = (SwipeMenuRecyclerView) parent;
            SwipeMenuCreator creator = recyclerView.getSwipeMenuCreator();
            if (creator != null) {
                SwipeMenu left = new SwipeMenu();
                SwipeMenu right = new SwipeMenu();
                creator.onCreateMenu(left, right, viewType);
                view = new SwipeMenuLayout(recyclerView, view, left, right);
            }
        }
        return onCompatCreateViewHolder(view, viewType);
    }

    @Override
    public void onViewRecycled(VH holder) {
        if (holder.itemView instanceof SwipeMenuLayout) {
            holder.itemView.scrollTo(0, 0);
        }
    }
}
