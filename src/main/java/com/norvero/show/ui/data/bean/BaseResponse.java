package com.norvero.show.ui.data.bean;

/**
 * The envelope of every OpenAPI reply: code 0 with msg "ok" is success, and data holds the payload.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
