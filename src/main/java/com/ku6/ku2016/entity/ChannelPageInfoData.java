/*
 * Groups a channel page's focus videos, its named sections and the page name. Both lists start
 * empty, so callers can iterate them before any data arrives, while name stays null until set. The
 * setters store the caller's list reference directly.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChannelPageInfoData implements Serializable {
	private List<HomePageVideoInfo> focus=new ArrayList<HomePageVideoInfo>();
	private List<ChannelPageInfoListInfo> list=new ArrayList<ChannelPageInfoListInfo>();
	

	public List<HomePageVideoInfo> getFocus() {
		return focus;
	}

	public void setFocus(List<HomePageVideoInfo> focus) {
		this.focus = focus;
	}

	public List<ChannelPageInfoListInfo> getList() {
		return list;
	}

	public void setList(List<ChannelPageInfoListInfo> list) {
		this.list = list;
	}
	
	
	private String name;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
