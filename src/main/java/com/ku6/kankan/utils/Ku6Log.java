/*
 * Thin wrappers over android.util.Log; the one-argument forms log under the tag "Ku6Log".
 */
package com.ku6.kankan.utils;

import android.util.Log;

import com.ku6.kankan.data.Constant;

/**
 * 日志, 只在 Constant.isDebug 为 true 时输出
 */
public class Ku6Log {

    private static final String TAG = "Ku6Log";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (Constant.isDebug) {
            // Prefixing "" turns a null msg into the text "null", so a missing message still logs
            // instead of failing.
            Log.e(tag, "" + msg);
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (Constant.isDebug) {
            Log.d(tag, "" + msg);
        }
    }

    public static void i(String tag, String msg) {
        if (Constant.isDebug) {
            Log.i(tag, "" + msg);
        }
    }
}
