/*
 * Describes one recorded live session with its view count, start and end times and an hls_url
 * stream address, all stored as given with no parsing.
 */
package com.ku6.ku2016.entity;

public class KuLiveRecordList {

    /**
     * Integer, so an absent count stays null instead of reading as 0.
     */
    private Integer viewed_count;
    /**
     * Times are kept as strings with no format enforced here, so ordering or comparing them needs
     * parsing first.
     */
    private String endtime;
    private String hls_url;
    private String starttime;

    public Integer getViewed_count() {
        return viewed_count;
    }

    public void setViewed_count(Integer viewed_count) {
        this.viewed_count = viewed_count;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getHls_url() {
        return hls_url;
    }

    public void setHls_url(String hls_url) {
        this.hls_url = hls_url;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }
}
