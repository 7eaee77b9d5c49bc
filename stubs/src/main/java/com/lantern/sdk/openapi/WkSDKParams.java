// Stand-in for the Lantern WiFi-key sign-in SDK: the request parameters.
package com.lantern.sdk.openapi;

public class WkSDKParams {

    public String mWhat;
    public String mAppId;
    public String mAppName;
    public String mScope;
    public String mPackageName;
    public String mAppIcon;

    public WkSDKParams(String what) {
        mWhat = what;
    }
}
