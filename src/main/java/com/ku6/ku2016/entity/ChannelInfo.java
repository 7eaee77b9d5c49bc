/*
 * Plain holder for a category-page channel with name, url and type strings; it has no logic beyond
 * getters and setters.
 */
package com.ku6.ku2016.entity;

/**
 * 分类页的一个频道：名称、地址和类型。
 */
public class ChannelInfo {
    private String name;
    private String url;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
