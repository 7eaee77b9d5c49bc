/*
 * Same shape as QQUserinfoEntity: a serializable pair of one QQUserInfoMetaEntity and one
 * QQUserInfoDataEntity, both null until set.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

public class QQUserinfoSaveEntity implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private QQUserInfoMetaEntity meta;
	
	private QQUserInfoDataEntity data;

	public QQUserInfoMetaEntity getMeta() {
		return meta;
	}

	public void setMeta(QQUserInfoMetaEntity meta) {
		this.meta = meta;
	}

	public QQUserInfoDataEntity getData() {
		return data;
	}

	public void setData(QQUserInfoDataEntity data) {
		this.data = data;
	}
}
