package com.norvero.show.ui.data.bean.room;

/**
 * Reply of Live/queryStatus: status "N" means the room is not live.
 */
public class Playroom_on {
    private String status;

    public String getStatus() {
        return status;
    }
}
