/*
 * Keeps an in-memory map of cookies keyed by name@domain+path and mirrors it to a private
 * SharedPreferences file, one JSON entry per key plus a comma-joined index stored under keys. The
 * constructor reloads that file and drops cookies that have already expired. Each response
 * rewrites the whole file and the joined header, and each request prunes expired cookies before
 * returning those that match the URL. Both CookieJar methods are synchronized on the store, so
 * they never interleave.
 */
package com.ku6.ku2016.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ku6.ku2016.data.Ku6SharedPreference;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * 保存在 SharedPreferences 里的 cookie，登录下发的 cookie 在应用重启后仍然带上。
 * 每次收到 cookie 时，全部 cookie 也按收到的先后拼成 "name=value; ..." 存进
 * Ku6SharedPreference，上传和绑定手机从那里读取。
 */
public class PersistentCookieStore implements CookieJar {
    private static final String COOKIE_PREFS = "CookiePrefsFile";
    private static final String KEYS = "keys";

    private final Context mContext;
    private final SharedPreferences mPrefs;
    /**
     * Insertion-ordered, so the saved index and the header list cookies oldest first. Putting an
     * existing key replaces the value but keeps its old position.
     */
    private final LinkedHashMap<String, Cookie> mCookies = new LinkedHashMap<String, Cookie>();

    public PersistentCookieStore(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(COOKIE_PREFS, Context.MODE_PRIVATE);
        // An empty or missing index splits into no keys. Entries that fail to decode are skipped
        // here and vanish at the next save.
        for (String key : TextUtils.split(mPrefs.getString(KEYS, ""), ",")) {
            Cookie cookie = decode(mPrefs.getString(key, null));
            if (cookie != null) {
                mCookies.put(key, cookie);
            }
        }
        if (removeExpired()) {
            save();
        }
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            mCookies.put(cookie.name() + "@" + cookie.domain() + cookie.path(), cookie);
        }
        removeExpired();
        // Saves even when nothing expired, because the incoming cookies may have changed the map.
        save();
        // The header joins every stored cookie regardless of domain or path, e.g. "sid=1; uid=2".
        StringBuilder header = new StringBuilder();
        for (Cookie cookie : mCookies.values()) {
            if (header.length() > 0) {
                header.append("; ");
            }
            header.append(cookie.name()).append('=').append(cookie.value());
        }
        Ku6SharedPreference.SaveCookies(mContext, header.toString());
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        // Cookies can lapse between responses, so expiry is checked again here; the file is
        // rewritten only when something was removed.
        if (removeExpired()) {
            save();
        }
        List<Cookie> result = new ArrayList<Cookie>();
        for (Cookie cookie : mCookies.values()) {
            // Cookie.matches checks host, path and the secure flag against the URL, so cookies for
            // other hosts are held back.
            if (cookie.matches(url)) {
                result.add(cookie);
            }
        }
        return result;
    }

    private boolean removeExpired() {
        boolean removed = false;
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = mCookies.values().iterator(); it.hasNext(); ) {
            // Session cookies carry OkHttp's far-future expiresAt, so only persistent cookies past
            // their time are removed. Removing through the values iterator also removes the key
            // from the map.
            if (it.next().expiresAt() < now) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }

    private void save() {
        SharedPreferences.Editor editor = mPrefs.edit();
        // Clearing first means keys that left the map also leave the file.
        editor.clear();
        for (String key : mCookies.keySet()) {
            editor.putString(key, encode(mCookies.get(key)));
        }
        // This index is what the constructor splits to find each entry again.
        editor.putString(KEYS, TextUtils.join(",", mCookies.keySet()));
        // commit writes synchronously, on whichever thread OkHttp calls the jar from.
        editor.commit();
    }

    private static String encode(Cookie cookie) {
        try {
            JSONObject json = new JSONObject();
            json.put("name", cookie.name());
            json.put("value", cookie.value());
            json.put("domain", cookie.domain());
            json.put("path", cookie.path());
            json.put("expiresAt", cookie.expiresAt());
            json.put("persistent", cookie.persistent());
            json.put("hostOnly", cookie.hostOnly());
            json.put("secure", cookie.secure());
            json.put("httpOnly", cookie.httpOnly());
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private static Cookie decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(text);
            Cookie.Builder builder = new Cookie.Builder()
                    .name(json.getString("name"))
                    .value(json.getString("value"))
                    .path(json.getString("path"));
            // Host-only cookies are rebuilt with hostOnlyDomain; otherwise they would start
            // matching subdomains after a restart.
            if (json.getBoolean("hostOnly")) {
                builder.hostOnlyDomain(json.getString("domain"));
            } else {
                builder.domain(json.getString("domain"));
            }
            // Only persistent cookies get their expiry back; a cookie built without one stays a
            // session cookie.
            if (json.getBoolean("persistent")) {
                builder.expiresAt(json.getLong("expiresAt"));
            }
            if (json.getBoolean("secure")) {
                builder.secure();
            }
            if (json.getBoolean("httpOnly")) {
                builder.httpOnly();
            }
            return builder.build();
        } catch (JSONException e) {
            // A malformed entry yields null, and the constructor skips it.
            return null;
        }
    }
}
