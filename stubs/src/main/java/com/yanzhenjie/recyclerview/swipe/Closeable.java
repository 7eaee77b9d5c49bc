package com.yanzhenjie.recyclerview.swipe;

/**
 * Replacement for the swipe-menu RecyclerView's handle on an open row: closes its menu.
 */
public interface Closeable {

    void smoothCloseMenu();
}
