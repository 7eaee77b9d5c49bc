/*
 * Holds a response made of an int status and a list of strings.
 */
package com.ku6.ku2016.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * {status:1, data:["..."]}，例如点播发布者的 uid 列表。
 */
public class DataArrayStatusEntity {
    private int status;
    /**
     * Initialised empty, so getData returns a list until setData replaces it.
     */
    private List<String> data = new ArrayList<String>();

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getData() {
        return data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }
}
