/*
 * Serializable holder for one avatar in a row of followed users: an icon path plus a followed
 * flag.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;

/**
* 类名: WatchedPeopleIconsEntity 
* 功能: 用户底部关注的一排人头像
*/
public class WatchedPeopleIconsEntity implements Serializable{
	
	/**
	 * 是否已经被关注
	 */
	Boolean isWatched = false;
	
	
	
	/**	
	 * 头像Url
	 */
	String icomPath;
	
	public String getIcomPath() {
		return icomPath;
	}

	public void setIcomPath(String icomPath) {
		this.icomPath = icomPath;
	}

	/**
	 * Returns false for a new instance because isWatched starts at false. It is null only after
	 * setWatched(null).
	 */
	public Boolean getWatched() {
		return isWatched;
	}

	public void setWatched(Boolean watched) {
		isWatched = watched;
	}

	
	
}
