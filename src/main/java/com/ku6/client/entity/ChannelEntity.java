/*
 * Plain mutable record of one live channel, filled through its setters; each field stays null, or
 * 0 for type, until set. It is Serializable with serialVersionUID fixed at 1, so a channel can be
 * written out by Java serialization along with its strings.
 */
package com.ku6.client.entity;

import java.io.Serializable;

/**
 * 直播频道条目。
 */
public class ChannelEntity implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String picpath;
    private String url;
    private String channelid;
    private String createtime;
    /**
     * Kept as a plain int with no constants defined here, so its meaning comes from whoever fills
     * the record.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getChannelid() {
        return channelid;
    }

    public void setChannelid(String channelid) {
        this.channelid = channelid;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
