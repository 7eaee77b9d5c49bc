// Stand-in for the Lantern WiFi-key sign-in SDK: the web sign-in result callback.
package com.lantern.sdk.assit;

public interface WkAuthCallback {

    void onSuccess(String code);

    void onFailed(String msg);
}
