/*
 * Serializable type carrying no fields besides its serialVersionUID.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

public class PreHeatIsPayedEntity implements Serializable {

	private static final long serialVersionUID = 1L;

}
