/*
 * Describes one file to download: the source address, the target file name and an update type.
 */
package com.ku6.client.entity;

/**
 * 升级包下载任务。
 */
public class DownLoadEntity {
    /**
     * An int, so it reads 0 until set; DownLoadAsyncTask uses only downloadurl and
     * downloadFileName.
     */
    private int updateType;
    private String downloadurl;
    private String downloadFileName;

    public int getUpdateType() {
        return updateType;
    }

    public void setUpdateType(int updateType) {
        this.updateType = updateType;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getDownloadFileName() {
        return downloadFileName;
    }

    public void setDownloadFileName(String downloadFileName) {
        this.downloadFileName = downloadFileName;
    }
}
