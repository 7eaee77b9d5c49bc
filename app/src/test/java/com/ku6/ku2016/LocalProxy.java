package com.ku6.ku2016;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ku6.ku2016.net.NetWorkOkHttp;

import java.time.Duration;

import okhttp3.Dispatcher;

/**
 * Waits for the app's requests to the stand-in server, which the JVM proxy settings send them to.
 */
public class LocalProxy {

    /**
     * Lets the requests the screens made come back and the main looper run what they posted.
     */
    public static void settle() throws InterruptedException {
        Dispatcher dispatcher = NetWorkOkHttp.getInstance().dispatcher();
        for (int i = 0; i < 100; i++) {
            // a reply run on the main looper may send the next request
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                break;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
