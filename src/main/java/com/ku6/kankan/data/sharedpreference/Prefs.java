/*
 * Reads and writes one private SharedPreferences file through static methods. init must run before
 * any other call, since all of them use the static sPrefs.
 */
package com.ku6.kankan.data.sharedpreference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个 SharedPreferences 文件的读写, 先调用 init
 */
public class Prefs {

    /**
     * Shared by every caller; a later init switches all of them to another file.
     */
    private static SharedPreferences sPrefs;

    public static void init(Context context, String fileName) {
        sPrefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static boolean get(String key, boolean defValue) {
        // defValue is returned when the key was never stored.
        return sPrefs.getBoolean(key, defValue);
    }

    /**
     * 没有存过时为 null
     */
    public static String getString(String key) {
        return sPrefs.getString(key, null);
    }

    /**
     * 没有存过时为 0
     */
    public static int getInt(String key) {
        return sPrefs.getInt(key, 0);
    }

    public static void set(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // sees the new value.
        sPrefs.edit().putString(key, value).apply();
    }

    public static void set(String key, int value) {
        sPrefs.edit().putInt(key, value).apply();
    }

    public static void set(String key, boolean value) {
        sPrefs.edit().putBoolean(key, value).apply();
    }

    public static void remove(String key) {
        sPrefs.edit().remove(key).apply();
    }
}
