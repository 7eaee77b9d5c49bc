/*
 * Holds one value string and is Serializable with a fixed serialVersionUID; several replies reuse
 * it for their single returned value.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

/**
 * {value:"..."}：订单号、签名后的订单串或播放令牌。
 */
public class StringValueMap implements Serializable {
    private static final long serialVersionUID = 1L;

    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
