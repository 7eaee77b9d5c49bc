/*
 * Pairs a result string with a SubChannelPageInfoData payload. data is null until set, so readers
 * must check it before use.
 */
package com.ku6.ku2016.entity;

/**
 * 子频道页 {result, data:{name, name_son, next_url, list}}。
 */
public class SubChannelPageInfoEntity {
    private String result;
    private SubChannelPageInfoData data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public SubChannelPageInfoData getData() {
        return data;
    }

    public void setData(SubChannelPageInfoData data) {
        this.data = data;
    }
}
