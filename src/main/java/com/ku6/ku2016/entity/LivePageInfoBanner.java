/*
 * Pairs an image address with a target address for one banner; both are plain strings with no
 * checks and are null until set.
 */
package com.ku6.ku2016.entity;

public class LivePageInfoBanner {

    private String img_url;
    private String target_url;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getTarget_url() {
        return target_url;
    }

    public void setTarget_url(String target_url) {
        this.target_url = target_url;
    }
}
