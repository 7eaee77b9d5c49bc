package com.norvero.show.ui.presentation.ui.room.create;

import com.norvero.show.ui.presentation.ui.base.BaseUiInterface;

public interface CreateRoomInterface extends BaseUiInterface {

    /**
     * The server has given the address that the new room's stream is pushed to.
     */
    void onPushStreamReady(String pushStreamingAddress);
}
