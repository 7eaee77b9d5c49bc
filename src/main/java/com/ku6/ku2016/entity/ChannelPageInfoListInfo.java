/*
 * One section of a channel page: a name, a more_url string and the section's HomePageVideoInfo
 * list, which starts empty.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelPageInfoListInfo implements Serializable {
	private String name;
	private String more_url;
	/**
	 * Package-private rather than private, so classes in this package can reach the list without
	 * the getter.
	 */
	List<HomePageVideoInfo> video=new ArrayList<HomePageVideoInfo>();
	public String getMore_url() {
		return more_url;
	}
	public void setMore_url(String more_url) {
		this.more_url = more_url;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public List<HomePageVideoInfo> getVideo() {
		return video;
	}
	public void setVideo(List<HomePageVideoInfo> video) {
		this.video = video;
	}


}
