/*
 * Collects a live page's banners, categories and HotAnchorSummary entries. Each list starts empty,
 * so an instance built without data can be iterated without null checks.
 */
package com.ku6.ku2016.entity;

import com.norvero.show.ui.data.bean.HotAnchorSummary;

import java.util.ArrayList;
import java.util.List;

public class LivePageInfoData {
	private List<LivePageInfoBanner> banner=new ArrayList<LivePageInfoBanner>();
	private List<LivePageInfoCatetory> category=new ArrayList<LivePageInfoCatetory>();
	private List<HotAnchorSummary> list=new ArrayList<HotAnchorSummary>();
	
	public List<LivePageInfoBanner> getBanner() {
		return banner;
	}
	public void setBanner(List<LivePageInfoBanner> banner) {
		this.banner = banner;
	}
	/**
	 * The accessor pair is spelled Catetory but reads and writes the field category.
	 */
	public List<LivePageInfoCatetory> getCatetory() {
		return category;
	}
	public void setCatetory(List<LivePageInfoCatetory> catetory) {
		this.category = catetory;
	}
	public List<HotAnchorSummary> getList() {
		return list;
	}
	public void setList(List<HotAnchorSummary> list) {
		this.list = list;
	}
	


	
	
	
}
