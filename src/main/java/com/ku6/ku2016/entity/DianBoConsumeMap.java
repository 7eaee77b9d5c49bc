/*
 * Holds one DianBoConsumeHelper named pageHelper; it is null until set, so callers check it before
 * calling getData.
 */
package com.ku6.ku2016.entity;

public class DianBoConsumeMap {

    DianBoConsumeHelper pageHelper;

    public DianBoConsumeHelper getPageHelper() {
        return pageHelper;
    }

    public void setPageHelper(DianBoConsumeHelper page) {
        this.pageHelper = page;
    }
}
