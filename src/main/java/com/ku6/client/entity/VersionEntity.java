/*
 * Holds a version check result: download address, version name, build, upgrade level and change
 * log.
 */
package com.ku6.client.entity;

/**
 * 版本检查结果；upgradeLevel 0 无升级，1 建议升级，2 必须升级。
 */
public class VersionEntity {
    private String downloadurl;
    private String versionName;
    /**
     * build is text, so any comparison with the installed build must parse it first; nothing here
     * does.
     */
    private String build;
    /**
     * An int that defaults to 0, so when the handler finds no level it reads as "no upgrade".
     */
    private int upgradeLevel;
    /**
     * Free text as received; nothing here splits or formats it.
     */
    private String log;

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getBuild() {
        return build;
    }

    public void setBuild(String build) {
        this.build = build;
    }

    public int getUpgradeLevel() {
        return upgradeLevel;
    }

    public void setUpgradeLevel(int upgradeLevel) {
        this.upgradeLevel = upgradeLevel;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }
}
