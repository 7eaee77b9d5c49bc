/*
 * Static logging gate shared by the engine; only the debug levels check the flag.
 */
package com.cyrevan.util;

import android.util.Log;

/**
 * 引擎日志；d/debug/info 只在 DRSdk.initialize 打开调试时输出，error 总是输出。
 */
public class DRLog {
    /**
     * Set by DRSdk.initialize; error ignores it.
     */
    public static boolean enabled = false;

    public static void d(String tag, String msg) {
        if (enabled) {
            // String.valueOf makes a null message log as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
