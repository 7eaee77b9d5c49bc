/*
 * A generic envelope: each caller picks T for the payload type, and result holds the status string
 * beside it.
 */
package com.ku6.ku2016.entity;

/**
 * 秀场接口的回复 {result, data:T}（主播资料、贡献榜、直播回放）。
 */
public class KuBoardEntity<T> {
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
