/*
 * Listener told of a request's failure with a status code, or of success with data.
 */
package com.cyrevan.http;

public interface DRHttpResult {
    void onFailure(int statusCode, Throwable throwable);

    void onSuccess(int statusCode, String url, Object data);
}
