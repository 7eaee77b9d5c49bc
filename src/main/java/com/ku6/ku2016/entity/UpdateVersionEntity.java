/*
 * Plain holder for an app version string, its content text and a url, each null until set.
 */
package com.ku6.ku2016.entity;

public class UpdateVersionEntity {
	String app_version;
	String Version_Content;
	String url;
	public String getApp_version() {
		return app_version;
	}
	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}
	public String getVersion_Content() {
		return Version_Content;
	}
	/**
	 * Assigns without this because the parameter differs from the field only in case.
	 */
	public void setVersion_Content(String version_Content) {
		Version_Content = version_Content;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	

}
