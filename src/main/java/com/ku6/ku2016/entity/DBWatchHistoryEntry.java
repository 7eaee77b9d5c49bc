/*
 * Maps one watch-history row to the ORMLite table watchhistory, keyed by vId. Fields are public
 * and also exposed through accessors, so either route changes the same stored values. reset clears
 * the identity and text fields so an instance can be refilled.
 */
package com.ku6.ku2016.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "watchhistory")
public class DBWatchHistoryEntry implements Serializable, Cloneable {

    /**
     * id = true makes vId the primary key, so two entries with the same vId map to the same row.
     */
    @DatabaseField(id = true)
    public String vId;
    @DatabaseField
    public String tittle;
    @DatabaseField
    public String desc;
    @DatabaseField
    public String picPath;
    @DatabaseField
    public String videoTime;
    @DatabaseField
    public String at_date;
    /**
     * Long rather than long, so the column can hold null when no value was recorded.
     */
    @DatabaseField
    public Long at;

    /**
     * Concatenates the fields for logging; any null field prints as the word null.
     */
    @Override
    public String toString() {
        return "DBWatchHistoryEntry:vId==" + vId + "tittle=" + tittle + ",picPath=" + picPath
                + "videoTime=" + videoTime + ",at_date=" + at_date + "desc=" + desc;
    }

    public String getvId() {
        return vId;
    }

    public void setvId(String vId) {
        this.vId = vId;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }


    public String getAt_date() {
        return at_date;
    }

    /**
     * Takes a Long and stores it in at; at_date has no setter taking a String.
     */
    public void setAt_date(Long at_date) {
        this.at = at_date;
    }

    public Long getAt() {
        return at;
    }

    public void setAt(Long at_date) {
        this.at = at_date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * vId becomes null and the four text fields become empty strings; at and at_date keep their
     * old values.
     */
    public void reset() {
        vId = null;

        tittle = "";
        desc = "";
        picPath = "";
        videoTime = "";

    }
}
