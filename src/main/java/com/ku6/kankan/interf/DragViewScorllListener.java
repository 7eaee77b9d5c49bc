/*
 * Single callback that receives the new x as an int each time the drag moves.
 */
package com.ku6.kankan.interf;

/**
 * DragView2 拖动到的横坐标
 */
public interface DragViewScorllListener {
    void scorllXTo(int x);
}
