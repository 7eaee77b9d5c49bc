/*
 * Holds an order-creation response: a success flag and a nested map object, exposed by plain
 * getters and setters.
 */
package com.ku6.ku2016.entity;

/**
 * 点播下单 {success, map:{payLink}}。
 */
public class CreateDianBoTickEntity {
    private boolean success;
    private CreateDianBoTicketMap map;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public CreateDianBoTicketMap getMap() {
        return map;
    }

    public void setMap(CreateDianBoTicketMap map) {
        this.map = map;
    }
}
