/*
 * Shows a short toast from any thread: directly when already on the main thread, otherwise by
 * posting to a Handler bound to the main Looper.
 */
package com.ku6.ku2016.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 短提示。网络回调可能在子线程中调用，此时转到主线程显示。
 */
public class ToastUtil {

    public static void ToastMessage(Context context, final String msg) {
        // The application context is captured so the posted Runnable keeps no Activity referenced
        // until it runs.
        final Context appContext = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
