package com.norvero.show.ui.presentation.ui.widget.giftView;

public interface GiftClickListener {

    /**
     * A gift tap has changed the selection: isSelect is false when no gift is selected any more.
     */
    void onEmotionSelected(boolean isSelect);
}
