package com.norvero.show.ui.data.bean.room;

/**
 * Reply of Jinshan/getPullAddress: the play URL of a room and the size of its video.
 */
public class PullAdressData {
    private String url;
    private int height;
    private int width;

    public String getUrl() {
        return url;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }
}
