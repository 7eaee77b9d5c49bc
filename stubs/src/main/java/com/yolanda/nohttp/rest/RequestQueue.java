package com.yolanda.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import com.yolanda.nohttp.Headers;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;

/**
 * Replacement for NoHttp's request queue, over OkHttp: each request is sent on OkHttp's threads,
 * and its listener hears onStart, then onSucceed (any HTTP status, with the parsed body) or
 * onFailed (no reply, or a body that does not parse), then onFinish, all on the main thread and
 * tagged with the request's what.
 */
public class RequestQueue {

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> void add(final int what, final Request<T> request, final OnResponseListener<T> listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(what);
            }
        });
        final long start = System.currentTimeMillis();
        client.newCall(request.toOkHttpRequest()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(e, 0);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response reply) {
                int code = reply.code();
                try {
                    T result = request.parseResponse(reply.body().string());
                    final Response<T> response = new Response<T>(result, new Headers(code),
                            System.currentTimeMillis() - start);
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSucceed(what, response);
                        }
                    });
                } catch (Exception e) {
                    failed(e, code);
                }
            }

            private void failed(final Exception e, final int code) {
                final long millis = System.currentTimeMillis() - start;
                deliver(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFailed(what, request.url(), null, e, code, millis);
                    }
                });
            }

            private void deliver(final Runnable result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        result.run();
                        listener.onFinish(what);
                    }
                });
            }
        });
    }
}
