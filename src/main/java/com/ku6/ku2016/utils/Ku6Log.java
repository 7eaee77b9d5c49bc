/*
 * Static shortcuts over android.util.Log: e(msg) logs at error level under the fixed tag "Ku6",
 * and the two-argument forms log under the caller's tag.
 */
package com.ku6.ku2016.utils;

import android.util.Log;

/**
 * 日志输出。消息可以为 null，按 "null" 输出。
 */
public class Ku6Log {
    private static final String TAG = "Ku6";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
