/*
 * A channel as an id and a name, both fixed when it is built.
 */
package com.ku6.kankan.entity;

/**
 * 频道, id 即 video/index 的 cateid
 */
public class ChannelInfo {

    private String id;
    private String name;

    public ChannelInfo(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
