/*
 * Generic holder pairing a result string with a data payload whose type T the caller chooses.
 */
package com.ku6.ku2016.entity;

/**
 * {result:"ok", data:T}。
 */
public class DataTResultEntity<T> {
    private String result;
    private T data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
