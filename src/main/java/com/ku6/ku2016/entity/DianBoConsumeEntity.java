/*
 * Holds a consumption-record response: a success flag and a nested map object, with plain getters
 * and setters.
 */
package com.ku6.ku2016.entity;

/**
 * 点播消费记录 {success, map:{pageHelper:{data:[...]}}}。
 */
public class DianBoConsumeEntity {
    private boolean success;
    private DianBoConsumeMap map;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DianBoConsumeMap getMap() {
        return map;
    }

    public void setMap(DianBoConsumeMap map) {
        this.map = map;
    }
}
