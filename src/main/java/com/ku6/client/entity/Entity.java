/*
 * Holds a generic operation reply as four Strings (result, time, msg, data), each null until set
 * and stored exactly as given.
 */
package com.ku6.client.entity;

/**
 * 通用操作结果（订阅、收藏等）。
 */
public class Entity {
    private String result;
    private String time;
    private String msg;
    private String data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
