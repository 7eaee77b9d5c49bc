package com.ku6.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * How the older version's tests move through its screens: from IndexPage to MenuPage, on to the
 * activity a click started, waiting for the replies of the stand-in server.
 */
final class ClientScreens {

    private ClientScreens() {
    }

    /**
     * IndexPage's splash, then the MenuPage it opens.
     */
    static MenuPage start() throws Exception {
        Activity splash = Robolectric.buildActivity(IndexPage.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return follow(splash, MenuPage.class);
    }

    /**
     * Sets up the activity that from started last, which must be of the given class.
     */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Runs the main looper until the condition holds (the requests run on their own threads).
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.call());
    }

    /**
     * A passport session of the user, as the sign-in SDK would hand it to UserLogin.
     */
    static String passportSession(String phone, String password) throws Exception {
        String base = "http://passport.videosite.example/";
        String reply = get(base + "v3-mobileGetToken.htm");
        String token = reply.replaceAll(".*\"token\":\"(\\w+)\".*", "$1");
        HttpURLConnection login = (HttpURLConnection) new URL(base + "v3-mobileLogin.htm?token=" + token
                + "&loginNamePar=" + phone + "&passwordPar=" + URLEncoder.encode(password, "UTF-8")).openConnection();
        String session = null;
        for (int i = 1; login.getHeaderFieldKey(i) != null; i++) {
            String cookie = login.getHeaderField(i);
            if (cookie.startsWith("systemPPCLoginUser=")) {
                session = cookie.replaceAll("systemPPCLoginUser=(\\w+);.*", "$1");
            }
        }
        login.disconnect();
        return session;
    }

    private static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }
}
