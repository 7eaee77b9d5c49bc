/*
 * Serializable value holder for one uploader profile: nick, icon, level, upload and watch level
 * values each paired with a _name string, description and counts. Each getter returns its field
 * unchanged and each setter overwrites it, with no validation or conversion. The counts mix types:
 * video_count is text while fans_count and subscribe_count are boxed Integers.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

public class PodCastInfoData implements Serializable{
	
	String nick;
    String icon;
    String  level;
    String upload_level;
    String upload_level_name;
    String watch_level;
    String watch_level_name;
    String description;
    
    String video_count;
    /**
     * Boxed, so it stays null when never set; unboxing a null into an int, as in int n =
     * getFans_count(), throws NullPointerException.
     */
    Integer fans_count;
    Integer subscribe_count;
    /**
     * A null Boolean is a third state besides true and false; using getIs_subscribed() directly in
     * an if throws NullPointerException when it is null.
     */
    Boolean is_subscribed;
	
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getUpload_level() {
		return upload_level;
	}
	public void setUpload_level(String upload_level) {
		this.upload_level = upload_level;
	}
	public String getUpload_level_name() {
		return upload_level_name;
	}
	public void setUpload_level_name(String upload_level_name) {
		this.upload_level_name = upload_level_name;
	}
	public String getWatch_level() {
		return watch_level;
	}
	public void setWatch_level(String watch_level) {
		this.watch_level = watch_level;
	}
	public String getWatch_level_name() {
		return watch_level_name;
	}
	public void setWatch_level_name(String watch_level_name) {
		this.watch_level_name = watch_level_name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getVideo_count() {
		return video_count;
	}
	public void setVideo_count(String video_count) {
		this.video_count = video_count;
	}
	public Integer getFans_count() {
		return fans_count;
	}
	public void setFans_count(Integer fans_count) {
		this.fans_count = fans_count;
	}
	public Integer getSubscribe_count() {
		return subscribe_count;
	}
	public void setSubscribe_count(Integer subscribe_count) {
		this.subscribe_count = subscribe_count;
	}
	public Boolean getIs_subscribed() {
		return is_subscribed;
	}
	public void setIs_subscribed(Boolean is_subscribed) {
		this.is_subscribed = is_subscribed;
	}
	
}
