/*
 * Wraps a list of AppopenListEntity items. The list starts empty, so getAppopen returns an empty
 * list rather than null until setAppopen replaces it.
 */
package com.ku6.ku2016.entity;

import java.util.ArrayList;
import java.util.List;

public class AppopenEntity {
	private List<AppopenListEntity> appopen=new ArrayList<AppopenListEntity>();
	
	public List<AppopenListEntity> getAppopen() {
		return appopen;
	}
	public void setAppopen(List<AppopenListEntity> appopen) {
		this.appopen = appopen;
	}
	
}
