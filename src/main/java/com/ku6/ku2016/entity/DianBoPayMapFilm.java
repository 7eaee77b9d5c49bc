/*
 * Holds one film's descriptive and pricing fields, each read and written through a plain getter
 * and setter with no validation or conversion. Wrapper types (Long, Boolean) stay null when a
 * value is absent, whereas the primitive int and boolean fields fall back to 0 and false.
 */
package com.ku6.ku2016.entity;

public class DianBoPayMapFilm {

    /**
     * Long rather than long, so a missing filmId stays null; unboxing it then throws
     * NullPointerException.
     */
    private Long filmId;
    private String name;
    private String coverurl;
    private String coverpics;
    /**
     * releaseTime, pushTime and lastModify are Long timestamps stored as given, with null for
     * absent and no unit conversion here.
     */
    private Long releaseTime;
    /**
     * vodPrice and vodExpire are primitive ints, so an absent price or expiry reads as 0, the same
     * as an explicit zero.
     */
    private int vodPrice;
    private int vodExpire;
    /**
     * Primitive boolean, so isVipEnabled returns false when the value was never set.
     */
    private boolean vipEnabled;
    private int status;
    private int copyrightId;
    private Long pushTime;
    private Long lastModify;
    /**
     * Boolean wrapper, unlike vipEnabled, so getFree can return null; a check such as if
     * (film.getFree()) throws NullPointerException in that case.
     */
    private Boolean free;

    public Long getFilmId() {
        return filmId;
    }

    public void setFilmId(Long filmId) {
        this.filmId = filmId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverurl() {
        return coverurl;
    }

    public void setCoverurl(String coverurl) {
        this.coverurl = coverurl;
    }

    public String getCoverpics() {
        return coverpics;
    }

    public void setCoverpics(String coverpics) {
        this.coverpics = coverpics;
    }

    public Long getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(Long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public int getVodPrice() {
        return vodPrice;
    }

    public void setVodPrice(int vodPrice) {
        this.vodPrice = vodPrice;
    }

    public int getVodExpire() {
        return vodExpire;
    }

    public void setVodExpire(int vodExpire) {
        this.vodExpire = vodExpire;
    }

    public boolean isVipEnabled() {
        return vipEnabled;
    }

    public void setVipEnabled(boolean vipEnabled) {
        this.vipEnabled = vipEnabled;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCopyrightId() {
        return copyrightId;
    }

    public void setCopyrightId(int copyrightId) {
        this.copyrightId = copyrightId;
    }

    public Long getPushTime() {
        return pushTime;
    }

    public void setPushTime(Long pushTime) {
        this.pushTime = pushTime;
    }

    public Long getLastModify() {
        return lastModify;
    }

    public void setLastModify(Long lastModify) {
        this.lastModify = lastModify;
    }

    public Boolean getFree() {
        return free;
    }

    public void setFree(Boolean free) {
        this.free = free;
    }
}
