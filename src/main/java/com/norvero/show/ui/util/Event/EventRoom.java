package com.norvero.show.ui.util.Event;

/**
 * Posted on the EventBus when a room step is done; message Const.SHARE_CREATE_ROOM ("2") means
 * the share before going live has ended, so the anchor may enter the room.
 */
public class EventRoom {
    private final String message;

    public EventRoom(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
