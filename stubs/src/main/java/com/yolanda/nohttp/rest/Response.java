package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.Headers;

/**
 * Replacement for NoHttp's response: the parsed result, the headers and the time the exchange
 * took.
 */
public class Response<T> {

    private final T result;
    private final Headers headers;
    private final long networkMillis;

    Response(T result, Headers headers, long networkMillis) {
        this.result = result;
        this.headers = headers;
        this.networkMillis = networkMillis;
    }

    public T get() {
        return result;
    }

    public Headers getHeaders() {
        return headers;
    }

    public long getNetworkMillis() {
        return networkMillis;
    }
}
