// Stand-in for the Lantern WiFi-key sign-in SDK: no key app answers here, so no intent
// carries a response.
package com.lantern.sdk.stub;

import android.content.Intent;

public class WkSDKResp {

    public String mWhat;
    public String mData;

    public static WkSDKResp decode(Intent intent) {
        return null;
    }
}
