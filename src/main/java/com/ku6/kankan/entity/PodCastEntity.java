/*
 * Bundles one podcaster profile with a list of that profile's video entries so both serialize as a
 * single object.
 */
package com.ku6.kankan.entity;

import java.io.Serializable;
import java.util.List;

public class PodCastEntity implements  Serializable {
	private static final long serialVersionUID = 1L;	
	
	/**
	 * Package-private, so other classes in this package can assign it directly without the setter.
	 */
	PodCastData user;
	List<PodCastVideoData> list;
	public PodCastData getUser() {
		return user;
	}
	public void setUser(PodCastData user) {
		this.user = user;
	}
	public List<PodCastVideoData> getList() {
		return list;
	}
	public void setList(List<PodCastVideoData> list) {
		this.list = list;
	}
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
