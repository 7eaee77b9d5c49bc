/*
 * Holds every detail of one VR live event: identifiers, name, state and payment codes, price,
 * start time, images, text, tips, a share link and three stream addresses. status and need_pay are
 * primitive ints, so both read 0 when never set, which callers cannot tell apart from an explicit
 * 0. The class is Serializable and all its fields are Strings or ints, so the object can be
 * serialized as is.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

/**
 * 一场 VR 直播：status 1 未开始、2 直播中、3 已结束；need_pay 0 免费；
 * pic_detail 是逗号分隔的图片地址。
 */
public class PreHeatPageInfoValue implements Serializable {
    /**
     * Fixed at 1L, so serialized forms stay readable after fields are added. Renaming a field,
     * however, drops its old value on read and leaves the new field at its default.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private int status;
    private int need_pay;
    private String price;
    private String start_time;
    private String pic_path;
    /**
     * Holds several image addresses in one string; splitting them is left to the caller.
     */
    private String pic_detail;
    private String text_detail;
    private String tips;
    private String share_url;
    /**
     * Kept separately from id; nothing here relates the two.
     */
    private String preheat_id;
    /**
     * One of three stream addresses kept side by side; choosing among them is left to the caller.
     */
    private String live_stream;
    private String live_stream_180;
    private String live_stream_360;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getNeed_pay() {
        return need_pay;
    }

    public void setNeed_pay(int need_pay) {
        this.need_pay = need_pay;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getPic_path() {
        return pic_path;
    }

    public void setPic_path(String pic_path) {
        this.pic_path = pic_path;
    }

    public String getPic_detail() {
        return pic_detail;
    }

    public void setPic_detail(String pic_detail) {
        this.pic_detail = pic_detail;
    }

    public String getText_detail() {
        return text_detail;
    }

    public void setText_detail(String text_detail) {
        this.text_detail = text_detail;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getPreheat_id() {
        return preheat_id;
    }

    public void setPreheat_id(String preheat_id) {
        this.preheat_id = preheat_id;
    }

    public String getLive_stream() {
        return live_stream;
    }

    public void setLive_stream(String live_stream) {
        this.live_stream = live_stream;
    }

    public String getLive_stream_180() {
        return live_stream_180;
    }

    public void setLive_stream_180(String live_stream_180) {
        this.live_stream_180 = live_stream_180;
    }

    public String getLive_stream_360() {
        return live_stream_360;
    }

    public void setLive_stream_360(String live_stream_360) {
        this.live_stream_360 = live_stream_360;
    }
}
