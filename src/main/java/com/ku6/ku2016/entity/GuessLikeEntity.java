/*
 * Holds the guess-you-like reply as an int status and a GuessLikeDate payload. Status reads 0
 * until it is set.
 */
package com.ku6.ku2016.entity;

/**
 * 猜你喜欢 {status:1, data:{kw, recid, list:{"104":[...]}}}，列表以请求的 recty 为键。
 */
public class GuessLikeEntity {
    private int status;
    private GuessLikeDate data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public GuessLikeDate getData() {
        return data;
    }

    public void setData(GuessLikeDate data) {
        this.data = data;
    }
}
