// Stand-in for the Lantern WiFi-key sign-in SDK: no key app exists on this device, so
// sign-in answers as a user who cancels.
package com.lantern.sdk.openapi;

import android.app.Activity;

public class WkAPIFactory {

    public static IWkAPI createIWkAPI(Activity activity) {
        return new IWkAPI();
    }

    public static WkH5AuthorView createH5View(Activity activity) {
        return new WkH5AuthorView(activity);
    }
}
