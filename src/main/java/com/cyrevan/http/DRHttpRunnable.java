/*
 * Performs one request on a worker thread and delivers the result to the listeners on the thread
 * of the Handler it created. The request type chooses GET as text, POST of the entity's params as
 * text, or GET decoded to a Bitmap; any other type yields null data. Each listener in turn is
 * handed to the single DRHttpInterface callback together with the URL and data.
 */
package com.cyrevan.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.cyrevan.util.DRLog;
import com.cyrevan.util.DRUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

public class DRHttpRunnable implements Runnable {
    private static final String TAG = "DRHttpRunnable";
    DRHttpInterface callback;
    DRHttpEntity entity;
    DRHttpResult initialResult;
    // 1: GET as text, 2: POST as text, 3: GET as bitmap
    private int requestType = 1;
    ArrayList resultListeners = new ArrayList();
    /**
     * Created in the constructor, so it binds to the Looper of the thread that builds this
     * runnable, and that thread needs one.
     */
    private Handler handler = new Handler();

    public DRHttpRunnable(DRHttpEntity entity, int requestType, DRHttpInterface callback, DRHttpResult result) {
        this(entity, callback, result);
        this.requestType = requestType;
    }

    public DRHttpRunnable(DRHttpEntity entity, DRHttpInterface callback, DRHttpResult result) {
        this.callback = callback;
        this.entity = entity;
        this.initialResult = result;
        // The constructor's listener is always first in the list, so it is notified before any
        // added later.
        this.resultListeners.add(result);
    }

    private void post(Runnable runnable) {
        this.handler.post(runnable);
    }

    /**
     * A listener added before the posted delivery runs is included in it, since the list is read
     * only when that posted Runnable executes.
     */
    public final void addResultListener(DRHttpResult result) {
        this.resultListeners.add(result);
    }

    public void run() {
        DRLog.info(TAG, " 开始请求   url--" + this.entity.getUrl());
        try {
            Object data;
            if (1 == this.requestType) {
                Object response = DRHttpUtil.getCached(this.entity);
                // Anything other than an HttpEntity gives null data. That covers null for a status
                // other than 200 and the object returned on 304.
                if (response instanceof HttpEntity) {
                    data = EntityUtils.toString((HttpEntity) response, "UTF-8");
                } else {
                    data = null;
                }
            } else if (2 == this.requestType) {
                List params = this.entity.getParams();
                Object response = DRHttpUtil.post(this.entity, params);
                if (response instanceof HttpEntity) {
                    data = EntityUtils.toString((HttpEntity) response, "UTF-8");
                } else {
                    data = null;
                }
            } else if (3 == this.requestType) {
                data = DRHttpUtil.getCached(this.entity);
                // A 200 response arrives as a buffered HttpEntity and is decoded from its stream.
                // consumeContent in finally releases the entity even if decoding throws.
                if (data instanceof HttpEntity) {
                    HttpEntity httpEntity = (HttpEntity) data;
                    try {
                        data = BitmapFactory.decodeStream(httpEntity.getContent());
                    } finally {
                        httpEntity.consumeContent();
                    }
                } else if (!(data instanceof Bitmap)) {
                    data = null;
                }
            } else {
                data = null;
            }
            final Object obj = data;
            post(new Runnable() {
                public final void run() {
                    // URLs containing click.do skip the success and failure log, but their
                    // listeners are still notified.
                    if (!DRHttpRunnable.this.entity.getUrl().contains("click.do")) {
                        if (DRUtil.isEmpty(obj)) {
                            DRLog.error(TAG, " 请求失败，响应数据为空   url--" + DRHttpRunnable.this.entity.getUrl());
                        } else {
                            DRLog.info(TAG, " 请求成功   url--" + DRHttpRunnable.this.entity.getUrl());
                        }
                    }
                    Iterator it = DRHttpRunnable.this.resultListeners.iterator();
                    while (it.hasNext()) {
                        DRHttpRunnable.this.callback.onResponse((DRHttpResult) it.next(), DRHttpRunnable.this.entity.getUrl(), obj != null ? obj : null);
                    }
                }
            });
        } catch (Exception e) {
            DRLog.error(TAG, " 请求失败   url：" + this.entity.getUrl() + "，异常:" + e);
            // On an exception every listener is notified with no data.
            post(new Runnable() {
                public final void run() {
                    Iterator it = DRHttpRunnable.this.resultListeners.iterator();
                    while (it.hasNext()) {
                        DRHttpRunnable.this.callback.onResponse((DRHttpResult) it.next(), DRHttpRunnable.this.entity.getUrl(), null);
                    }
                }
            });
        }
    }
}
