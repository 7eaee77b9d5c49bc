/*
 * Holds one shared loader instance that keeps decoded images under soft references. It downloads
 * on a pool of three threads and delivers each result on the main thread. The cache map is read by
 * the calling thread and written by pool threads, so every access locks on the map.
 */
package com.ku6.client.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.ku6.client.tools.Ku6Log;

import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片。已缓存的图片直接返回；否则返回 null，在后台下载后回调
 * （失败时回调的图片为 null）。地址里 "&&" 之后的部分只用来区分缓存，不参与请求。
 */
public class AsyncImageLoader {
    private static final String TAG = "AsyncImageLoader";
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AsyncImageLoader instance;

    /**
     * Soft references let the runtime drop images when memory is low; a cleared entry counts as a
     * miss and is downloaded again.
     */
    private final Map<String, SoftReference<Drawable>> cache = new HashMap<String, SoftReference<Drawable>>();
    /**
     * At most three downloads run at once; further requests wait in the pool's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Bound to the main looper, so callbacks reach UI code whichever thread started the load.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ImageCallback {
        void imageLoaded(Drawable imageDrawable, String imageUrl, Object tag);
    }

    /**
     * Synchronized on the class, so two threads calling it at the same time still get one
     * instance.
     */
    public static synchronized AsyncImageLoader getInstance() {
        if (instance == null) {
            instance = new AsyncImageLoader();
        }
        return instance;
    }

    /**
     * Each miss queues its own download, so asking twice for an uncached address before the first
     * finishes downloads it twice and calls back twice.
     */
    public Drawable loadDrawable(final String imageUrl, final Object tag, final ImageCallback callback) {
        synchronized (cache) {
            SoftReference<Drawable> ref = cache.get(imageUrl);
            if (ref != null && ref.get() != null) {
                return ref.get();
            }
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final Drawable drawable = download(imageUrl);
                // Only successful results are cached, so a failed address is tried again on the
                // next request.
                if (drawable != null) {
                    synchronized (cache) {
                        cache.put(imageUrl, new SoftReference<Drawable>(drawable));
                    }
                }
                // The callback is posted even when drawable is null, so callers must handle a null
                // image.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoaded(drawable, imageUrl, tag);
                    }
                });
            }
        });
        return null;
    }

    private static Drawable download(String imageUrl) {
        if (imageUrl == null) {
            return null;
        }
        // For "pic.jpg&&2" the request goes to "pic.jpg" while the cache key stays "pic.jpg&&2";
        // with no "&&" the whole string is requested.
        int cut = imageUrl.indexOf("&&");
        String url = cut >= 0 ? imageUrl.substring(0, cut) : imageUrl;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            InputStream in = conn.getInputStream();
            try {
                // decodeStream returns null for data it cannot decode, which becomes a null
                // drawable rather than an exception.
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                return bitmap == null ? null : new BitmapDrawable(bitmap);
            } finally {
                in.close();
                conn.disconnect();
            }
        } catch (Exception e) {
            Ku6Log.d(TAG, url + " : " + e);
            return null;
        }
    }
}
