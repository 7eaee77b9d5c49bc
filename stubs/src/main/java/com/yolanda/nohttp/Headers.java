package com.yolanda.nohttp;

/**
 * Replacement for NoHttp's response headers: the response's HTTP status code.
 */
public class Headers {

    private final int responseCode;

    public Headers(int responseCode) {
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
