/*
 * Holds one innerOrder string with a plain getter and setter; a new instance has it null until
 * set.
 */
package com.ku6.ku2016.entity;

/**
 *
 * 购买点播返回innerOrder
 */
public class BuyNeedPayOrderMap {


    private  String innerOrder;

    public String getInnerOrder() {
        return innerOrder;
    }

    public void setInnerOrder(String innerOrder) {
        this.innerOrder = innerOrder;
    }
}
