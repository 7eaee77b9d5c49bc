/*
 * Serializable holder for one page of a sub-channel listing: name, name_son, next_url and a list
 * of HomePageVideoInfo items.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubChannelPageInfoData implements Serializable{

	private String name;
	private String name_son;
	private String next_url;
	/**
	 * Starts as an empty list, so getList can be iterated before setList; setList replaces the
	 * reference and may store null.
	 */
	private List<HomePageVideoInfo> list=new ArrayList<HomePageVideoInfo>();

	public List<HomePageVideoInfo> getList() {
		return list;
	}

	public void setList(List<HomePageVideoInfo> list) {
		this.list = list;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName_son() {
		return name_son;
	}

	public void setName_son(String name_son) {
		this.name_son = name_son;
	}

	public String getNext_url() {
		return next_url;
	}

	public void setNext_url(String next_url) {
		this.next_url = next_url;
	}
	
	

}
