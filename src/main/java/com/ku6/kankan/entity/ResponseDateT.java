package com.ku6.kankan.entity;

/**
 * 接口返回的外层 {code, msg, data}, code 为 "200" 表示成功
 */
public class ResponseDateT<T> {

    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
