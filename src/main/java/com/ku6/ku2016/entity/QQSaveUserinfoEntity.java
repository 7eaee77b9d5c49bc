/*
 * Serializable holder pairing a QQUserInfoMetaErrStringEntity with a list of QQUserInfoDataEntity
 * items.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class QQSaveUserinfoEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	private QQUserInfoMetaErrStringEntity meta;
	
	/**
	 * Starts as an empty list, so getData returns non-null until setData replaces it, possibly
	 * with null.
	 */
	private List<QQUserInfoDataEntity> data = new ArrayList<QQUserInfoDataEntity>();

	public QQUserInfoMetaErrStringEntity getMeta() {
		return meta;
	}

	public void setMeta(QQUserInfoMetaErrStringEntity meta) {
		this.meta = meta;
	}

	public List<QQUserInfoDataEntity> getData() {
		return data;
	}

	public void setData(List<QQUserInfoDataEntity> data) {
		this.data = data;
	}
}
