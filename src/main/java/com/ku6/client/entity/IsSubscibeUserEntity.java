/*
 * Holds a subscription check reply as two Strings, with no conversion of data to a boolean.
 */
package com.ku6.client.entity;

/**
 * 是否已订阅的查询结果，data 为 "1" 表示已订阅。
 */
public class IsSubscibeUserEntity {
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
