package com.norvero.show.ui.data.bean.room;

/**
 * Read by Gson from room/entryOfflineroom; the app reads none of its fields.
 */
public class LiveRoomEndInfo {
}
