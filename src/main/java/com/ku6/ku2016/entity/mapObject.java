/*
 * Bean for map mode whose getUid and setUid read and write the userid field, so the property name
 * differs from the field name.
 */
package com.ku6.ku2016.entity;

/**
* 类名: mapObject 
* 功能: 适配地图模式的用户对比对象
* 跟播客的用户实体对比：只有用户id，还有个用户icon
*/
public class mapObject {

	/** 
	* 用户id
	*/ 
	private String userid;
	/** 
	* 用户icon
	*/ 
	private String icon;
	
	
	
	public String getUid() {
		return userid;
	}
	public void setUid(String uid) {
		this.userid = uid;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	
	
}
