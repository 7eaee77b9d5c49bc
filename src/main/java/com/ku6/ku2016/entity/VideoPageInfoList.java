/*
 * Describes one video's details: title, description, image, tag string, uploader id, upload time,
 * and a nested Author that holds only a nickname.
 */
package com.ku6.ku2016.entity;

/**
 * 视频详情：tag 以空格分隔，uploadTime 为毫秒。
 */
public class VideoPageInfoList {
    private String title;
    private String desc;
    private String picPath;
    /**
     * All tags sit in one string; splitting them is left to the caller.
     */
    private String tag;
    private String userId;
    /**
     * A long, so millisecond timestamps fit without overflow. It is 0 when never set, which would
     * read as the epoch start if formatted.
     */
    private long uploadTime;
    /**
     * Null when never set, so reading getAuthor().getNick() needs a null check first.
     */
    private Author author;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public Author getAuthor() {
        return author;
    }

    public void setAuthor(Author author) {
        this.author = author;
    }

    public static class Author {
        private String nick;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }
    }
}
