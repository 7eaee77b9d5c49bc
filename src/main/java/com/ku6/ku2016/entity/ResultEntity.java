/*
 * Holds one result string, null until set; compare it with equals.
 */
package com.ku6.ku2016.entity;

/**
 * 只带 result 的回复，成功时为 "ok"。
 */
public class ResultEntity {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
