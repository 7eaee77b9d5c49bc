/*
 * Serializable holder pairing one QQUserInfoMetaEntity with one QQUserInfoDataEntity; both start
 * null and each setter stores the given reference without copying.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

public class QQUserinfoEntity implements Serializable {
	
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
