package com.norvero.show.ui.util.Event;

/**
 * A gift-panel event; a non-empty msg makes the player close its gift and share panels.
 */
public class Eventgif {
    private final String msg;

    public Eventgif(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
