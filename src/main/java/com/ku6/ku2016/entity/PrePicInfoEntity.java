/*
 * Plain, non-serializable holder for an array of picture strings, a description, a vrId and three
 * button or live values.
 */
package com.ku6.ku2016.entity;

public class PrePicInfoEntity {
	private String[] picStrings;

	/**
	 * Returns the stored array itself, so a caller editing its elements changes this entity too.
	 */
	public String[] getPicStrings() {
		return picStrings;
	}

	public void setPicStrings(String[] picStrings) {
		this.picStrings = picStrings;
	}

	/**
	 * Defaults to false and is kept apart from btnStatus; neither setter updates the other field.
	 */
	boolean isBtnAble;

	public boolean isBtnAble() {
		return isBtnAble;
	}

	public void setBtnAble(boolean isBtnAble) {
		this.isBtnAble = isBtnAble;
	}

	private String desc;

	public String getDecs() {
		return desc;
	}

	public void setDecs(String decs) {
		this.desc = decs;
	}

	private String vrId;

	public String getVrId() {
		return vrId;
	}

	public void setVrId(String vrId) {
		this.vrId = vrId;
	}

	private int btnStatus;

	public int getBtnStatus() {
		return btnStatus;
	}

	public void setBtnStatus(int btnStatus) {
		this.btnStatus = btnStatus;
	}

	private int liveStatus;

	public int getLiveStatus() {
		return liveStatus;
	}

	public void setLiveStatus(int liveStatus) {
		this.liveStatus = liveStatus;
	}

}
