/*
 * Wraps a total String and a list of VideoUploadingList items in a serializable holder, with the
 * list created in the constructor.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoUploadingData implements Serializable {

	public static final String VIDEOENTITY = "videoentity";
	private static final long serialVersionUID = 1L;

	private String total;
	
	private List<VideoUploadingList> list;

	/**
	 * Creating the list here means getList returns an empty list, not null, unless setList(null)
	 * is called later.
	 */
	public VideoUploadingData() {
		list = new ArrayList<VideoUploadingList>();
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public static String getVIDEOENTITY() {
		return VIDEOENTITY;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	/**
	 * Returns the stored list itself, so adding to it changes this object.
	 */
	public List<VideoUploadingList> getList() {
		return list;
	}

	/**
	 * Stores the given reference as it is, so later changes by the caller show through here.
	 */
	public void setList(List<VideoUploadingList> list) {
		this.list = list;
	}

}
