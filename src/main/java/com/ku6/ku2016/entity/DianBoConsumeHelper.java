/*
 * Wraps a list of DianBoConsumeData records; the list starts empty, so getData returns an empty
 * list rather than null until setData replaces it.
 */
package com.ku6.ku2016.entity;

import java.util.ArrayList;
import java.util.List;

public class DianBoConsumeHelper {

    private List<DianBoConsumeData> data=new ArrayList<DianBoConsumeData>();

    public List<DianBoConsumeData> getData() {
        return data;
    }

    public void setData(List<DianBoConsumeData> data) {
        this.data = data;
    }
}
