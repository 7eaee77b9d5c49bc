// Stand-in for the Lantern WiFi-key sign-in SDK's web sign-in view: it shows a short
// notice and answers the callback as a user who cancels.
package com.lantern.sdk.openapi;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.lantern.sdk.assit.WkAuthCallback;

public class WkH5AuthorView extends TextView {

    public WkH5AuthorView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setText("WiFi钥匙登录已取消");
    }

    public void registerApp(WkSDKParams params) {
    }

    public void setAuthorizationCallback(final WkAuthCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed("cancel");
            }
        });
    }
}
