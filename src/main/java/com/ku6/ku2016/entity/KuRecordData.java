/*
 * Adds only the tittle string; every other field and accessor is inherited from KuLiveRecordList.
 */
package com.ku6.ku2016.entity;

/**
 * 一条直播回放：标题加上 KuLiveRecordList 的时间、播放地址和观看数。
 */
public class KuRecordData extends KuLiveRecordList {
    private String tittle;

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }
}
