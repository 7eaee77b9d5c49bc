/*
 * Adds an info-level method to the inherited logger; String.valueOf passes a null msg as the text
 * "null".
 */
package com.ku6.client.tools;

import android.util.Log;

/**
 * 旧版客户端的日志输出，d/e 沿用新版的 Ku6Log，另加 i。
 */
public class Ku6Log extends com.ku6.ku2016.utils.Ku6Log {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
