/*
 * Holds the engine's identity (server, version and app id) and builds the view-description request
 * from it plus the device parameters.
 */
package com.cyrevan.info;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 引擎自身的标识（appid、版本）和视图描述的地址。
 */
public class DRSdkInfo {
    public static final String SERVER = "http://drsdk.example";
    public static final String VERSION = "1.0";
    private static String appId = "";

    public static void setAppId(String id) {
        // Null is stored as an empty string, so getAppId and the identity map never hold null.
        appId = id == null ? "" : id;
    }

    public static String getAppId() {
        return appId;
    }

    /**
     * 视图描述：/space?sid=类型&version=版本，再带上标识和设备参数。
     */
    public static String buildSpaceUrl(int type, Context context) {
        // For type 3 the query reads sid=3&version=1.0&appid=…&sdkversion=1.0&os=android…, so the
        // version is sent under two names.
        return SERVER + "/space?sid=" + type + "&version=" + VERSION + "&" + buildIdentityParams() + "&"
                + DRDeviceInfo.buildQueryParams(context);
    }

    /**
     * 如 "appid=x&sdkversion=1.0"。
     */
    public static String buildIdentityParams() {
        return DRDeviceInfo.join(identity());
    }

    public static String getIdentityValue(String key) {
        return identity().get(key);
    }

    private static Map<String, String> identity() {
        Map<String, String> map = new LinkedHashMap<String, String>();
        map.put("appid", appId);
        map.put("sdkversion", VERSION);
        return map;
    }
}
