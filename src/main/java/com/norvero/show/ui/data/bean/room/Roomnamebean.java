/*
 * Gson fills roomname, and getRoomname returns it, or null when the reply lacks it.
 */
package com.norvero.show.ui.data.bean.room;

/**
 * Reply of Test/getRoomName.
 */
public class Roomnamebean {
    private String roomname;

    public String getRoomname() {
        return roomname;
    }
}
