package com.norvero.show.ui.presentation.ui.room.publish;

import com.norvero.show.ui.presentation.ui.base.BaseUiInterface;

public interface PublishFragmentUiInterface extends BaseUiInterface {

    /**
     * The anchor's ticket count, as the server sends it.
     */
    void initLivePTicket(String Pticket);
}
