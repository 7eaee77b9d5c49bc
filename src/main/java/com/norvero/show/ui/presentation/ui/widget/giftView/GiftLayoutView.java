/*
 * Keeps its own copy of the gift list and a single selected index, which the click handler, the
 * adapter and getSelectedGift all share. A tap toggles that index, redraws every cell through the
 * adapter and tells the listener whether anything is now selected. setGiftDatas replaces the list
 * and resets the index, so the index never points past the new list.
 */
package com.norvero.show.ui.presentation.ui.widget.giftView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.ku6.client.ui.R;
import com.norvero.show.ui.data.bean.gift.Gift;
import com.norvero.show.ui.data.repository.SourceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift panel of a room: the gifts in a grid of four columns, each with its icon, name and
 * price. A tap selects a gift; a tap on the selected gift clears the selection.
 */
public class GiftLayoutView extends GridView {

    /**
     * -1 is never an adapter position, so it marks that nothing is selected.
     */
    private static final int NO_SELECTION = -1;

    /**
     * The adapter reads this list directly, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private final List<Gift> gifts = new ArrayList<>();
    private final GiftAdapter adapter = new GiftAdapter();
    private int selectedPosition = NO_SELECTION;
    private GiftClickListener listener;

    public GiftLayoutView(Context context) {
        this(context, null);
    }

    public GiftLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(4);
        setAdapter(adapter);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Example: with 2 selected, tapping 2 gives -1 and tapping 5 gives 5.
                selectedPosition = selectedPosition == position ? NO_SELECTION : position;
                // Redrawing every cell lets the old selection lose its highlight and the new one
                // gain it.
                adapter.notifyDataSetChanged();
                if (listener != null) {
                    listener.onEmotionSelected(selectedPosition != NO_SELECTION);
                }
            }
        });
    }

    /**
     * Shows these gifts, with none selected.
     */
    public void setGiftDatas(List<Gift> giftList) {
        gifts.clear();
        // A null list leaves the grid empty.
        if (giftList != null) {
            gifts.addAll(giftList);
        }
        // The index is reset before the redraw, because the old index may not exist in the new
        // list.
        selectedPosition = NO_SELECTION;
        adapter.notifyDataSetChanged();
    }

    /**
     * The selected gift, or null.
     */
    public Gift getSelectedGift() {
        // The index only comes from taps on the current list and is reset whenever the list is
        // replaced, so get stays within bounds.
        return selectedPosition == NO_SELECTION ? null : gifts.get(selectedPosition);
    }

    public void setGiftSelectChangeListener(GiftClickListener listener) {
        this.listener = listener;
    }

    private class GiftAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return gifts.size();
        }

        @Override
        public Gift getItem(int position) {
            return gifts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are positions, so they change whenever the list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Cells are recycled, so every field, including the background, is set on each call.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.show_item_gift, parent, false);
            Gift gift = gifts.get(position);
            ((SimpleDraweeView) view.findViewById(R.id.show_gift_iv_image)).setImageURI(SourceFactory.wrapPathToUri(gift.getImage()));
            ((TextView) view.findViewById(R.id.show_gift_tv_name)).setText(gift.getName());
            ((TextView) view.findViewById(R.id.show_gift_tv_price)).setText(
                    getContext().getString(R.string.show_gift_price, gift.getPrice()));
            // Setting a transparent background on unselected cells clears any highlight that a
            // recycled cell still carries.
            view.setBackgroundResource(position == selectedPosition ? R.color.show_gift_selected : android.R.color.transparent);
            return view;
        }
    }
}
