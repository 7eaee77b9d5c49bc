/*
 * Serializable payment response holder that, as written, declares only its serialization version.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

/**
 *
 *         //支付宝支付的响应Data
 *
 */
public class AliPayEntity implements Serializable{
	public static final long serialVersionUID = 1L;
}
