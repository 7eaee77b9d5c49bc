/*
 * Holds the upload server's vid, sid and IP with the local file path and upload address; each is a
 * separate String.
 */
package com.ku6.client.entity;

/**
 * 上传服务器信息（vid;sid;host）和本次上传的文件。
 */
public class GetUploadServerEntity {
    private String vid;
    private String sid;
    /**
     * Nothing in this class splits a combined "vid;sid;host" string into these fields; each setter
     * stores only its own value.
     */
    private String IP;
    private String filePath;
    private String uploadFileUrl;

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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUploadFileUrl() {
        return uploadFileUrl;
    }

    public void setUploadFileUrl(String uploadFileUrl) {
        this.uploadFileUrl = uploadFileUrl;
    }
}
