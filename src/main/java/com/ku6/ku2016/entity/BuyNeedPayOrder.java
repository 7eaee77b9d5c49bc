/*
 * Wraps the nested map object of an order-number response in one settable field.
 */
package com.ku6.ku2016.entity;

/**
 * 订单号 {map:{innerOrder}}。
 */
public class BuyNeedPayOrder {
    private BuyNeedPayOrderMap map;

    public BuyNeedPayOrderMap getMap() {
        return map;
    }

    public void setMap(BuyNeedPayOrderMap map) {
        this.map = map;
    }
}
