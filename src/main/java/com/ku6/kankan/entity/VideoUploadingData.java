/*
 * Holds an upload listing: a total kept as a string and a list of VideoUploadingList entries that
 * starts out as an empty ArrayList.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoUploadingData  implements Serializable{

	private static final long serialVersionUID = 1L;

	private String total;
	/**
	 * Initialized eagerly, so getList returns an empty list rather than null unless setList(null)
	 * is called.
	 */
	private List<VideoUploadingList> list = new ArrayList<VideoUploadingList>();
	
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	/**
	 * Reading VIDEOENTITY from a method body above its declaration is legal Java.
	 */
	public static String getVIDEOENTITY() {
		return VIDEOENTITY;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public List<VideoUploadingList> getList() {
		return list;
	}
	public void setList(List<VideoUploadingList> list) {
		this.list = list;
	}
	
	public final static String VIDEOENTITY = "videoentity";
	
}
