package com.yanzhenjie.recyclerview.swipe;

/**
 * Replacement for the swipe-menu RecyclerView's menu factory, asked once for each row it makes.
 */
public interface SwipeMenuCreator {

    void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType);
}
