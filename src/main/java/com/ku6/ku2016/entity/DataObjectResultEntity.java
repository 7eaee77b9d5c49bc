/*
 * Holds a result string plus data kept as an untyped Object, so callers must cast or inspect it
 * themselves.
 */
package com.ku6.ku2016.entity;

/**
 * {result, data:{...}}：修改资料的回复，data 不拆开。
 */
public class DataObjectResultEntity {
    private String result;
    private Object data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
