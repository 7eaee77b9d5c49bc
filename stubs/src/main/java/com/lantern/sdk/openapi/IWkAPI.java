// Stand-in for the Lantern WiFi-key sign-in SDK: the key app is never installed here and
// a request goes nowhere, as when the user cancels.
package com.lantern.sdk.openapi;

public class IWkAPI {

    public boolean isWkAppInstalled() {
        return false;
    }

    public boolean sendReq(WkSDKParams params) {
        return false;
    }
}
