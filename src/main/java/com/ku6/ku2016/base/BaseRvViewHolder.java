package com.ku6.ku2016.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * ViewHolder base with a typed findViewById for the rows' views.
 */
public class BaseRvViewHolder extends RecyclerView.ViewHolder {

    public BaseRvViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T f(View view, int id) {
        return (T) view.findViewById(id);
    }
}
