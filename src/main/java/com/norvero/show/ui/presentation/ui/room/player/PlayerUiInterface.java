package com.norvero.show.ui.presentation.ui.room.player;

import com.norvero.show.ui.data.bean.gift.Gift;
import com.norvero.show.ui.presentation.ui.base.BaseUiInterface;

import java.util.List;

public interface PlayerUiInterface extends BaseUiInterface{
    void initPTicket(String ticket);
    /**
     * Reports the playback position and duration once playback is ready.
     */
    void onPlaybackReady(String humanTime, int currentPosition, int duration);
    void showGiftList(List<Gift> giftList);
}
