package com.ku6.ku2016.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页推荐导航
 *
 */
public class HomePageListEntity{
	/**
	 * The string fields have no default and stay null until they are set.
	 */
	private String more_url;
	private String name;
	private String pictype;

	/**
	 * Starts empty rather than null. setVideo replaces the list itself rather than copying its
	 * contents.
	 */
	private List<HomePageVideoInfo> video = new ArrayList<HomePageVideoInfo>();

	/**
	 * @return the more_url
	 */
	public String getMore_url() {
		return more_url;
	}

	/**
	 * @param more_url the more_url to set
	 */
	public void setMore_url(String more_url) {
		this.more_url = more_url;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the pictype
	 */
	public String getPictype() {
		return pictype;
	}

	/**
	 * @param pictype the pictype to set
	 */
	public void setPictype(String pictype) {
		this.pictype = pictype;
	}

	/**
	 * @return the video
	 */
	public List<HomePageVideoInfo> getVideo() {
		return video;
	}

	/**
	 * @param video the video to set
	 */
	public void setVideo(List<HomePageVideoInfo> video) {
		this.video = video;
	}


}
