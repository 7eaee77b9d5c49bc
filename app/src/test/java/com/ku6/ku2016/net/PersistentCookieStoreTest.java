/*
 * Checks that PersistentCookieStore keeps cookies across instances built on the same context, and
 * that loading applies the usual cookie rules. A Domain cookie reaches sibling hosts, a host-only
 * cookie reaches only its own host, and an unrelated host gets nothing. Each read goes through a
 * store instance other than the one that saved, so every assertion sees persisted data.
 */
package com.ku6.ku2016.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class PersistentCookieStoreTest {

    @Test
    public void cookiesOutliveTheStoreAndFollowDomainPathAndExpiry() {
        Context context = RuntimeEnvironment.getApplication();
        HttpUrl passport = HttpUrl.parse("http://passport.videosite.example/v3-mobileLogin.htm");
        HttpUrl tvshow = HttpUrl.parse("http://tvshow.videosite.example/OpenAPI/v1/user/login");

        new PersistentCookieStore(context).saveFromResponse(passport, Arrays.asList(
                Cookie.parse(passport, "shared=1; Domain=videosite.example; Path=/"),
                Cookie.parse(passport, "hostOnly=2; Path=/")));

        PersistentCookieStore reopened = new PersistentCookieStore(context);
        // The assertion also fixes the order, which matches the order the cookies were saved in.
        assertEquals("[shared, hostOnly]", names(reopened.loadForRequest(passport)));
        assertEquals("[shared]", names(reopened.loadForRequest(tvshow)));
        assertTrue(reopened.loadForRequest(HttpUrl.parse("http://other.example/")).isEmpty());

        // A server deletes a cookie by sending it already expired.
        reopened.saveFromResponse(passport, Collections.singletonList(
                Cookie.parse(passport, "shared=; Domain=videosite.example; Path=/; Max-Age=0")));
        // Saving an already expired cookie with the same name, domain and path removes the stored
        // one. The host-only cookie survives, read again through yet another new store.
        assertEquals("[hostOnly]", names(new PersistentCookieStore(context).loadForRequest(passport)));
    }

    private static String names(List<Cookie> cookies) {
        StringBuilder names = new StringBuilder("[");
        for (Cookie cookie : cookies) {
            // A separator is added only once the builder holds more than the opening bracket,
            // giving [a, b], or [] for no cookies.
            names.append(names.length() > 1 ? ", " : "").append(cookie.name());
        }
        return names.append(']').toString();
    }
}
