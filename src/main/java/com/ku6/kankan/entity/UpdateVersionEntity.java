/*
 * Read-only holder for an app version string, the text describing that version, and a url.
 */
package com.ku6.kankan.entity;

/**
 * 版本更新信息
 */
public class UpdateVersionEntity {

    private String app_version;
    private String Version_Content;
    private String url;

    public String getApp_version() {
        return app_version;
    }

    public String getVersion_Content() {
        return Version_Content;
    }

    public String getUrl() {
        return url;
    }
}
