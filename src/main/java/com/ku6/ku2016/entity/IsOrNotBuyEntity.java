/*
 * Pairs a primitive success flag, false until set, with a StringValueMap whose value carries the
 * returned string.
 */
package com.ku6.ku2016.entity;

/**
 * {success, map:{value}}：下单与签名订单。
 */
public class IsOrNotBuyEntity {
    private boolean success;
    private StringValueMap map;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public StringValueMap getMap() {
        return map;
    }

    public void setMap(StringValueMap map) {
        this.map = map;
    }
}
