/*
 * Wraps the home channel list in a LinkedList, so callers can cheaply add or remove items at
 * either end.
 */
package com.ku6.kankan.entity;

import java.util.LinkedList;

/**
 * 首页频道缓存的返回数据
 */
public class ResponseDateHomeInfo {

    private LinkedList<ChannelVideoEntity> data;

    public LinkedList<ChannelVideoEntity> getData() {
        return data;
    }
}
