/*
 * Carries one payInfo string; its accessors are named getInnerOrder and setInnerOrder but read and
 * write payInfo.
 */
package com.ku6.ku2016.entity;

public class BuyDianBoAliPayMap {


    private  String payInfo;

    public String getInnerOrder() {
        return payInfo;
    }

    public void setInnerOrder(String innerOrder) {
        this.payInfo = innerOrder;
    }
}
