package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the ShareSDK platform base class; the app only keeps the platform it picked.
 */
public abstract class Platform {

    protected Platform(Context context) {
    }
}
