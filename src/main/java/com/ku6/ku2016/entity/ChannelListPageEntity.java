/*
 * Holds a category-page response: a result string and a list of channels.
 */
package com.ku6.ku2016.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页 {result, data:[ChannelInfo]}。
 */
public class ChannelListPageEntity {
    private String result;
    /**
     * Starts as an empty list, so getData returns a list unless setData passes null.
     */
    private List<ChannelInfo> data = new ArrayList<ChannelInfo>();

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<ChannelInfo> getData() {
        return data;
    }

    public void setData(List<ChannelInfo> data) {
        this.data = data;
    }
}
