// Stand-in for the Tencent QQ Open SDK entry point (com.tencent.tauth.Tencent), no registry serves it.
// Plain: there is no QQ session here; a login answers as a user who cancels.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        return false;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        listener.onCancel();
        return 0;
    }

    public void logout(Context context) {
    }
}
