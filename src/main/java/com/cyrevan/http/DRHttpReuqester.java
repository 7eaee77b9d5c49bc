/*
 * Starts HTTP requests in two ways: on a shared thread pool through DRHttpRunnable, or on a new
 * thread per call for the text, score and spend-score fetches. Pool requests choose GET as text,
 * POST as text or GET as bitmap by request type. Some pool methods return the runnable so the
 * caller can add more listeners. The per-thread fetches call DRHttpUtil.getCached directly, read
 * the body as UTF-8 and post the callback through a static Handler, so callbacks run on that
 * Handler's thread rather than on the worker.
 */
package com.cyrevan.http;

import android.os.Handler;

import com.cyrevan.sdk.DRScoreInterface;
import com.cyrevan.util.DRLog;
import com.cyrevan.util.DRSecurity;
import com.cyrevan.util.DRUtil;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.HttpEntity;
import org.apache.http.util.EntityUtils;

public class DRHttpReuqester {
    private static final String TAG = "DRHttpReuqester";
    private static final int KEEP_ALIVE_SECONDS = 30;
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    /**
     * With 4 CPUs this gives 5 core threads and at most 9 threads.
     */
    private static final int MAX_POOL_SIZE = (CPU_COUNT << 1) + 1;
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            return new Thread(runnable, "DRHttpReuqester #" + count.getAndIncrement());
        }
    };
    /**
     * Bounded to 128 waiting tasks. The pool adds threads beyond the core size only when this
     * queue is full, and rejects a submit once it is full and all threads are running.
     */
    private static final BlockingQueue WORK_QUEUE = new LinkedBlockingQueue(128);
    private static ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, WORK_QUEUE, THREAD_FACTORY);
    private static DRHttpReuqester instance = null;
    /**
     * new Handler() binds to the Looper of the thread that first loads this class, so that thread
     * needs a Looper; every runOnMainThread post runs there.
     */
    static Handler handler = new Handler();

    private DRHttpReuqester() {
    }

    /**
     * Runs with the default request type 1, GET as text. Returning the runnable lets the caller
     * attach more listeners with addResultListener.
     */
    public static DRHttpRunnable requestText(DRHttpEntity entity, DRHttpInterface callback, DRHttpResult result) {
        DRHttpRunnable runnable = new DRHttpRunnable(entity, callback, result);
        executor.submit(runnable);
        return runnable;
    }

    public static void purgeQueue() {
        if (executor != null) {
            // submit wraps each runnable in a Future, and purge drops queued tasks whose Future
            // was cancelled.
            executor.purge();
        }
    }

    public static void submitRequest(final DRHttpEntity entity, final int requestType, final DRHttpInterface callback, final DRHttpResult result) {
        executor.submit(new DRHttpRunnable(entity, requestType, callback, result));
    }

    /**
     * Uses its own thread, not the pool. When getCached returns null, because the status was
     * neither 200 nor 304, no callback is made.
     */
    public static void fetchText(final String url, final DRHttpResult result) {
        new Thread() {
            public final void run() {
                DRHttpEntity entity = new DRHttpEntity(url);
                try {
                    Object response = DRHttpUtil.getCached(entity);
                    if (response != null) {
                        final String body = EntityUtils.toString((HttpEntity) response, "UTF-8");
                        runOnMainThread(new Runnable() {
                            public final void run() {
                                result.onSuccess(200, url, body);
                            }
                        });
                    }
                } catch (final IOException e) {
                    DRLog.error(TAG, "请求失败  url--" + entity.getUrl() + "，异常:" + e);
                    runOnMainThread(new Runnable() {
                        public final void run() {
                            result.onFailure(-1, e);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * The body is passed through DRSecurity.decode before parsing. An empty result reports 0. On
     * IOException the error is only logged and scoreInterface is not called.
     */
    public static void fetchScore(final String url, final DRScoreInterface scoreInterface) {
        new Thread() {
            public final void run() {
                DRHttpEntity entity = new DRHttpEntity(url);
                try {
                    Object response = DRHttpUtil.getCached(entity);
                    if (response != null) {
                        final String score = DRSecurity.decode(EntityUtils.toString((HttpEntity) response, "UTF-8"));
                        runOnMainThread(new Runnable() {
                            public final void run() {
                                scoreInterface.scoreResultCallback(DRUtil.isEmpty((Object) score) ? 0 : Integer.parseInt(score));
                            }
                        });
                    }
                } catch (IOException e) {
                    DRLog.error(TAG, " 获取积分失败" + entity.getUrl() + ":" + e);
                }
            }
        }.start();
    }

    /**
     * Double-checked lock creates one instance. The request methods are static and do not use it.
     */
    public static DRHttpReuqester getInstance() {
        if (instance == null) {
            synchronized (DRHttpReuqester.class) {
                if (instance == null) {
                    instance = new DRHttpReuqester();
                }
            }
        }
        return instance;
    }

    public static DRHttpRunnable requestBitmap(DRHttpEntity entity, DRHttpInterface callback, DRHttpResult result) {
        // Type 3 makes the runnable decode the body into a Bitmap.
        DRHttpRunnable runnable = new DRHttpRunnable(entity, 3, callback, result);
        executor.submit(runnable);
        return runnable;
    }

    private static void runOnMainThread(Runnable runnable) {
        handler.post(runnable);
    }

    /**
     * Boolean.parseBoolean gives true only for "true" in any letter case. Any other body reports
     * false. IOException reports false.
     */
    public static void spendScore(final String url, final DRScoreInterface scoreInterface) {
        new Thread() {
            public final void run() {
                DRHttpEntity entity = new DRHttpEntity(url);
                try {
                    Object response = DRHttpUtil.getCached(entity);
                    if (response != null) {
                        final String body = EntityUtils.toString((HttpEntity) response, "UTF-8");
                        runOnMainThread(new Runnable() {
                            public final void run() {
                                scoreInterface.spendScoreCallback(Boolean.parseBoolean(body));
                            }
                        });
                    }
                } catch (IOException e) {
                    DRLog.error(TAG, " 获取积分失败" + entity.getUrl() + ":" + e);
                    runOnMainThread(new Runnable() {
                        public final void run() {
                            scoreInterface.spendScoreCallback(false);
                        }
                    });
                }
            }
        }.start();
    }

    private static void submitPostRequest(DRHttpEntity entity, DRHttpInterface callback, DRHttpResult result) {
        // Type 2 makes the runnable POST the entity's params as a form body.
        executor.submit(new DRHttpRunnable(entity, 2, callback, result));
    }
}
