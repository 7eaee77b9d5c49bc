/*
 * Carries the detail view of one video: the same video fields as RelationVideoEntity plus a list
 * of related videos and two extra strings, msg and time. Every numeric value is a boxed Integer
 * that reads as null until set, and the rest are raw strings. toString flattens the whole object
 * into one string, including each related video through that video's own toString.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialization identifier is computed from the class
 * structure and changes whenever members change. The same holds for the RelationVideoEntity
 * elements held in relation_video.
 */
public class VideoDetailInfoData implements Serializable{


    private String bigpicpathstatus;
    private String categoryid;
    private String cuscoverurl;
    private String desc;
    private String icon;
    private String lastmodified;
    private String mediasrc;
    private String nick;
    /**
     * The three counters are null until set, so unboxing them without a check throws
     * NullPointerException.
     */
    private Integer num_comment;
    private Integer num_love;
    private Integer num_play;
    private String picpath;
    /**
     * Stays null until setRelation_video is called, so iterating it needs a null check first.
     */
    private List<RelationVideoEntity> relation_video;
    private String srctype;
    private String status;
    private String tag;
    private String title;
    private String uploadtime;
    private String usercategoryid;
    /**
     * Integer, matching RelationVideoEntity, while PodCastVideoData keeps userid as a String.
     */
    private Integer userid;
    private String vid;
    private String videotime;
    /**
     * videotime and videotime_f are stored independently, and no conversion between them happens
     * here.
     */
    private String videotime_f;
    private String videotype;
    private String vouch;
    /**
     * Left out of toString, as iflove is in RelationVideoEntity.
     */
    private Integer iflove;

    /**
     * msg and time have no counterpart in RelationVideoEntity, and both are included in toString.
     */
    private String msg;
    private String time;

    public Integer getIflove() {
        return iflove;
    }

    /**
     * Unlike RelationVideoEntity.setIflove, this takes an Integer, so passing null resets the
     * field to unset.
     */
    public void setIflove(Integer iflove) {
        this.iflove = iflove;
    }

    public String getBigpicpathstatus() {
        return bigpicpathstatus;
    }

    public void setBigpicpathstatus(String bigpicpathstatus) {
        this.bigpicpathstatus = bigpicpathstatus;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getCuscoverurl() {
        return cuscoverurl;
    }

    public void setCuscoverurl(String cuscoverurl) {
        this.cuscoverurl = cuscoverurl;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLastmodified() {
        return lastmodified;
    }

    public void setLastmodified(String lastmodified) {
        this.lastmodified = lastmodified;
    }

    public String getMediasrc() {
        return mediasrc;
    }

    public void setMediasrc(String mediasrc) {
        this.mediasrc = mediasrc;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public Integer getNum_comment() {
        return num_comment;
    }

    public void setNum_comment(Integer num_comment) {
        this.num_comment = num_comment;
    }

    public Integer getNum_love() {
        return num_love;
    }

    public void setNum_love(Integer num_love) {
        this.num_love = num_love;
    }

    public Integer getNum_play() {
        return num_play;
    }

    public void setNum_play(Integer num_play) {
        this.num_play = num_play;
    }

    public String getPicpath() {
        return picpath;
    }

    public void setPicpath(String picpath) {
        this.picpath = picpath;
    }

    /**
     * Returns the stored list itself, so a caller that modifies it changes this object's contents.
     */
    public List<RelationVideoEntity> getRelation_video() {
        return relation_video;
    }

    /**
     * Keeps the caller's list reference rather than a copy, and passing null clears the related
     * videos.
     */
    public void setRelation_video(List<RelationVideoEntity> relation_video) {
        this.relation_video = relation_video;
    }

    public String getSrctype() {
        return srctype;
    }

    public void setSrctype(String srctype) {
        this.srctype = srctype;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    public String getUsercategoryid() {
        return usercategoryid;
    }

    public void setUsercategoryid(String usercategoryid) {
        this.usercategoryid = usercategoryid;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getVideotime() {
        return videotime;
    }

    public void setVideotime(String videotime) {
        this.videotime = videotime;
    }

    public String getVideotime_f() {
        return videotime_f;
    }

    public void setVideotime_f(String videotime_f) {
        this.videotime_f = videotime_f;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    public String getVouch() {
        return vouch;
    }

    public void setVouch(String vouch) {
        this.vouch = vouch;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        // Concatenating relation_video prints "null" when the list is null. Otherwise it uses the
        // list's own toString, which for standard List implementations calls
        // RelationVideoEntity.toString on every element, so the output grows with the number of
        // related videos. Strings are quoted and numbers are not: msg "ok" and num_love 2 appear
        // as ", num_love=2" and ", msg='ok'".
        return "VideoDetailInfoData{" +
                "bigpicpathstatus='" + bigpicpathstatus + '\'' +
                ", categoryid='" + categoryid + '\'' +
                ", cuscoverurl='" + cuscoverurl + '\'' +
                ", desc='" + desc + '\'' +
                ", icon='" + icon + '\'' +
                ", lastmodified='" + lastmodified + '\'' +
                ", mediasrc='" + mediasrc + '\'' +
                ", nick='" + nick + '\'' +
                ", num_comment=" + num_comment +
                ", num_love=" + num_love +
                ", num_play=" + num_play +
                ", picpath='" + picpath + '\'' +
                ", relation_video=" + relation_video +
                ", srctype='" + srctype + '\'' +
                ", status='" + status + '\'' +
                ", tag='" + tag + '\'' +
                ", title='" + title + '\'' +
                ", uploadtime='" + uploadtime + '\'' +
                ", usercategoryid='" + usercategoryid + '\'' +
                ", userid=" + userid +
                ", vid='" + vid + '\'' +
                ", videotime='" + videotime + '\'' +
                ", videotime_f='" + videotime_f + '\'' +
                ", videotype='" + videotype + '\'' +
                ", vouch='" + vouch + '\'' +
                ", msg='" + msg + '\'' +
                ", time='" + time + '\'' +
                '}';
    }
}
