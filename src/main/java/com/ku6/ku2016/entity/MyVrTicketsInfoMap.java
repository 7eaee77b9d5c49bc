/*
 * Serializable wrapper around one list of PreHeatPageInfoValue. The list starts null, unlike the
 * list holders that initialise theirs, so getValue returns null until setValue is called.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;
import java.util.List;

public class MyVrTicketsInfoMap implements Serializable {

	private static final long serialVersionUID = 1L;
	private List<PreHeatPageInfoValue>value;



	public List<PreHeatPageInfoValue> getValue() {
		return value;
	}

	public void setValue(List<PreHeatPageInfoValue> value) {
		this.value = value;
	}


}
