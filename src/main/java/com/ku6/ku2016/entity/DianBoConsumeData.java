/*
 * Holds one purchase order record with amount, dates, ids and status fields, each read and written
 * through a plain getter and setter. The Long date fields can be null when absent, while the int
 * fields default to 0 and amount to 0.0, so a missing number cannot be told apart from zero.
 */
package com.ku6.ku2016.entity;

/**
 * 购买点播订单列表
 */
public class DianBoConsumeData  {
    /**
     * Fields are package-private, so classes in this package can set them directly without the
     * setters.
     */
    double amount;
    String coverurl;
    /**
     * effectDate, expireDate and orderDate are Long wrappers that may be null; unboxing one into a
     * long while unset throws NullPointerException.
     */
    Long effectDate;
    Long expireDate;
    int extTime;
    int filmid;
    int idx;
    Long orderDate;
    String sn;
    /**
     * status and ticketType are bare ints with no named constants here, so their meaning lies with
     * whoever fills them.
     */
    int status;
    String subject;
    int ticketType;
    int uid;
    String vid;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public Long getEffectDate() {
        return effectDate;
    }

    public void setEffectDate(Long effectDate) {
        this.effectDate = effectDate;
    }

    public Long getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Long expireDate) {
        this.expireDate = expireDate;
    }

    public int getExtTime() {
        return extTime;
    }

    public void setExtTime(int extTime) {
        this.extTime = extTime;
    }

    public int getFilmid() {
        return filmid;
    }

    public void setFilmid(int filmid) {
        this.filmid = filmid;
    }

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public Long getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(Long orderDate) {
        this.orderDate = orderDate;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getTicketType() {
        return ticketType;
    }

    public void setTicketType(int ticketType) {
        this.ticketType = ticketType;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }
}
