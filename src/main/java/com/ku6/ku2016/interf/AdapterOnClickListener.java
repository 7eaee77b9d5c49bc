/*
 * Callback an adapter fires for a click carrying text and a title, or for a tap on an item's
 * sub-view.
 */
package com.ku6.ku2016.interf;

import android.view.View;

public interface AdapterOnClickListener {
    public void onClick(View view, String text, String title);

    public void onItemSubViewClick(View v, int postion);
}
