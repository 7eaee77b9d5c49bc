/*
 * Describes one live-page category with four independent strings and plain accessors.
 */
package com.ku6.ku2016.entity;

/**
 * 直播页的一个分类：图标、名称，id 用于按分类查询。
 */
public class LivePageInfoCatetory {
    private String id;
    private String icon;
    /**
     * tag and type are free text; no allowed values are checked here.
     */
    private String tag;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
