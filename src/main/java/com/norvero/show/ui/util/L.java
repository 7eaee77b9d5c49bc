package com.norvero.show.ui.util;

import android.util.Log;

/**
 * Log helper of the live-broadcast screens. A message with arguments is formatted with
 * String.format first, so "%d" takes a number.
 */
public class L {

    public static void v(boolean show, String tag, String format, Object... args) {
        if (show) {
            Log.v(tag, format(format, args));
        }
    }

    public static void d(String tag, String format, Object... args) {
        Log.d(tag, format(format, args));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    private static String format(String format, Object... args) {
        return args.length == 0 ? format : String.format(format, args);
    }
}
