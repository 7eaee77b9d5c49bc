/*
 * Serializable wrapper around one PreHeatPageInfoValue, which stays null until setValue stores it.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

public class PreHeatPageInfoMap implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private PreHeatPageInfoValue value;

	public PreHeatPageInfoValue getValue() {
		return value;
	}

	public void setValue(PreHeatPageInfoValue value) {
		this.value = value;
	}
}
