package com.yolanda.nohttp;

/**
 * Replacement for NoHttp's HTTP methods: the ones the app sends.
 */
public enum RequestMethod {
    POST
}
