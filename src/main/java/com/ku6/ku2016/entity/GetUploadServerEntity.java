/*
 * Collects an upload's target and file details, then packs them into an UploadEntry for the upload
 * library. getUploadEntry copies the current field values, so every setter it relies on must run
 * before it is called.
 */
package com.ku6.ku2016.entity;

import ku6.ku6uploadlibrary.entities.UploadEntry;

/**
 * 上传服务器的分配结果（回复 "vid;sid;ip"），加上要上传的文件和标题。
 */
public class GetUploadServerEntity {
    private String vid;
    private String sid;
    private String IP;
    private String uploadFileUrl;
    private String cookie;
    private String filePath;
    private String title;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getIP() {
        return IP;
    }

    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getUploadFileUrl() {
        return uploadFileUrl;
    }

    public void setUploadFileUrl(String uploadFileUrl) {
        this.uploadFileUrl = uploadFileUrl;
    }

    public String getCookie() {
        return cookie;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * 交给 UploadManager 的上传任务：把 filePath 的文件传到 uploadFileUrl。
     */
    public UploadEntry getUploadEntry() {
        // The upload url goes to the constructor; filePath becomes the entry's name, alongside
        // title, vid, sid and cookie.
        UploadEntry entry = new UploadEntry(uploadFileUrl);
        entry.name = filePath;
        entry.title = title;
        entry.vid = vid;
        entry.sid = sid;
        entry.cookie = cookie;
        // Each call builds a new entry, so later setter calls do not change an entry that was
        // already returned.
        return entry;
    }
}
