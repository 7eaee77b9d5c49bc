/*
 * Holds a result string and a boolean data flag; a flag that is never set reads as false.
 */
package com.ku6.ku2016.entity;

/**
 * {result, data:true|false}：是否已订阅、是否已收藏。
 */
public class DataResultEntity {
    private String result;
    private boolean data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public boolean isData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
