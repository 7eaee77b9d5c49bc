/*
 * Holds a result string and a string data payload, both null until set.
 */
package com.ku6.ku2016.entity;

/**
 * {result, data:"..."}：data 是一段文字。
 */
public class DataStringResultEntity {
    private String result;
    private String data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
