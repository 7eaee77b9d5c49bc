/*
 * Holds a purchase-page response: a success flag and a nested map object, with plain getters and
 * setters.
 */
package com.ku6.ku2016.entity;

/**
 * 点播购买页 {success, map:{amount, film}}。
 */
public class DianBoPayEntity {
    private boolean success;
    private DianBoPayMap map;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DianBoPayMap getMap() {
        return map;
    }

    public void setMap(DianBoPayMap map) {
        this.map = map;
    }
}
