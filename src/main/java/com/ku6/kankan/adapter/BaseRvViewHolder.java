/*
 * Base ViewHolder for RecyclerView rows; subclasses look up their child views with f.
 */
package com.ku6.kankan.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表项 ViewHolder 的基类, f 按 id 找到子控件
 */
public class BaseRvViewHolder extends RecyclerView.ViewHolder {

    public BaseRvViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Finds a child of view by id and casts it to whatever type the caller assigns it to, so a
     * wrong type fails only at that assignment.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T f(View view, int id) {
        return (T) view.findViewById(id);
    }
}
