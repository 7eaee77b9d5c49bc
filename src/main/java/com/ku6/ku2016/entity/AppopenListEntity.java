/*
 * Plain holder for one launch-screen ad, with image, link, video id and type strings exposed
 * through getters and setters and no logic.
 */
package com.ku6.ku2016.entity;

/**
 * 一条开屏广告：图片、网址、视频 id 和类型。
 */
public class AppopenListEntity {
    private String img;
    private String url;
    private String vid;
    private String type;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
