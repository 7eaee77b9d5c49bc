/*
 * Describes one song by id, name, singer and url, and can build a DownloadEntry from those values
 * for the download library.
 */
package com.ku6.ku2016.entity;

import downloadlibrary.entities.DownloadEntry;

/**
 * 伴奏曲库里的一首歌：url 是下载地址。
 */
public class MusicInfoEntity {
    private String id;
    private String name;
    private String singer;
    private String url;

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

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 新的下载任务，以歌曲 id 为下载 id，DownloadManager 由此判断是否已在下载。
     */
    public DownloadEntry getDownloadEntry() {
        // A new entry is built on each call, so changes to a returned entry never reach this song
        // or any earlier entry.
        DownloadEntry entry = new DownloadEntry();
        // The download id is the song id, so two songs that share an id map to the same download
        // id.
        entry.id = id;
        entry.url = url;
        entry.name = name;
        entry.authorName = singer;
        return entry;
    }
}
