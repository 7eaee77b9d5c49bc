/*
 * Holds one payLink string with a plain getter and setter; it is null until set.
 */
package com.ku6.ku2016.entity;

/**
 *         购买点播返回payLink
 */
public class CreateDianBoTicketMap {
    private String payLink;

    public String getPayLink() {
        return payLink;
    }

    public void setPayLink(String payLink) {
        this.payLink = payLink;
    }
}
