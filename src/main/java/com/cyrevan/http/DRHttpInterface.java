/*
 * Receives each request's listener, URL and response data, which is null on failure.
 */
package com.cyrevan.http;

public interface DRHttpInterface {
    void onResponse(DRHttpResult result, String url, Object data);
}
