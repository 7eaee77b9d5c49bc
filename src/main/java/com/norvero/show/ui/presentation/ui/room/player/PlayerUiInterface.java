package com.norvero.show.ui.presentation.ui.room.player;

import com.norvero.show.ui.data.bean.gift.Gift;
import com.norvero.show.ui.presentation.ui.base.BaseUiInterface;

import java.util.List;

public interface PlayerUiInterface extends BaseUiInterface{
    void initPTicket(String ticket);
    /**
     * Hands over the room's play address and its video height and width once they are known.
     */
    void onPlaybackReady(String playbackUrl, int height, int width);
    void showGiftList(List<Gift> giftList);
}
