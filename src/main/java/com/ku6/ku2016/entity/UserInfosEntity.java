/*
 * Serializable holder for a list of UserInfoEntity items plus result and currenttime strings.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class UserInfosEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private ArrayList<UserInfoEntity> data = new  ArrayList<UserInfoEntity>();

	private String result;
	
	private String currenttime;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getCurrenttime() {
		return currenttime;
	}

	public void setCurrenttime(String currenttime) {
		this.currenttime = currenttime;
	}

	/**
	 * Exposes the data field under the name userInfos; it is an empty list until setUserInfos
	 * replaces the reference.
	 */
	public ArrayList<UserInfoEntity> getUserInfos() {
		return data;
	}

	public void setUserInfos(ArrayList<UserInfoEntity> userInfos) {
		this.data = userInfos;
	}
}
