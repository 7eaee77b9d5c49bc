/*
 * Holds a payment-signing response: an int status and a nested map object carrying the signed
 * data, with plain getters and setters.
 */
package com.ku6.ku2016.entity;

/**
 * 支付宝签名参数 {status:1, map:{payInfo}}。
 */
public class BuyDianboAliPayEntity {
    private int status;
    private BuyDianBoAliPayMap map;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BuyDianBoAliPayMap getMap() {
        return map;
    }

    public void setMap(BuyDianBoAliPayMap map) {
        this.map = map;
    }
}
