package com.yanzhenjie.recyclerview.swipe;

/**
 * Replacement for the swipe-menu RecyclerView's menu click callback: the row's adapter position,
 * the item's index in its menu, and the menu's side (1 left, -1 right).
 */
public interface OnSwipeMenuItemClickListener {

    void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction);
}
