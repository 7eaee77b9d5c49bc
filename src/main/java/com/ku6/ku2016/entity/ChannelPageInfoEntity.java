/*
 * Holds a channel-page response as a result string plus one nested data object, with plain getters
 * and setters.
 */
package com.ku6.ku2016.entity;

/**
 * 频道页 {result, data:{name, focus, list}}。
 */
public class ChannelPageInfoEntity {
    private String result;
    private ChannelPageInfoData data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public ChannelPageInfoData getData() {
        return data;
    }

    public void setData(ChannelPageInfoData data) {
        this.data = data;
    }
}
