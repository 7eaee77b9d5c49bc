/*
 * Keeps download tasks in a SQLite table and runs them on a single worker thread, so queue passes
 * and downloads never overlap. Public calls change a row with a conditional update that names the
 * statuses it may leave, then call schedule to wake the worker and contentChanged so the list's
 * loader reloads on the main thread. The worker and callers share mRunningId and mStopRunning,
 * through which pause and remove end the transfer in progress. While bytes stream to the file,
 * progress, size and status are written back to the row.
 */
package com.ku6.client.downloader;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;

import com.ku6.client.data.ConstValue;
import com.ku6.client.data.SharedPreference;
import com.ku6.client.tools.Ku6Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频下载队列：任务存在本地库里，由一个后台线程按加入顺序逐个下载（可断点续传）。
 * 状态是位值：1 等待，2 下载中，4 暂停（reason 3 为等待 Wi-Fi），8 完成，16 已看过，32 失败；
 * Query 按状态位过滤，列表通过 setCursorAdapter 跟随库的变化刷新。
 */
public class DownloadManager {
    /**
     * Each status is its own bit, so one Query can match several with a bitwise AND.
     */
    public static final int STATUS_PENDING = 1;
    public static final int STATUS_RUNNING = 2;
    public static final int STATUS_PAUSED = 4;
    public static final int STATUS_SUCCESSFUL = 8;
    public static final int STATUS_WATCHED = 16;
    public static final int STATUS_FAILED = 32;
    /**
     * A reason value, not a status bit: stored beside STATUS_PAUSED when runQueue needs Wi-Fi and
     * finds none.
     */
    public static final int PAUSED_QUEUED_FOR_WIFI = 3;

    private static final String TAG = "DownloadManager";
    private static final String TABLE = "downloads";
    private static final int LOADER_ID = 0x6d6c;
    private static DownloadManager sInst;

    private final Context mContext;
    private final SQLiteOpenHelper mHelper;
    /**
     * One thread runs every queued task in order, so at most one download is active at a time.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The default Query has a null filter, so every task is listed.
     */
    private Query mQuery = new Query();
    /**
     * Set once setCursorAdapter creates the loader; until then contentChanged does nothing.
     */
    private Loader<Cursor> mLoader;
    /**
     * Written by the worker and read by pause and remove on other threads, hence volatile; -1
     * means nothing is running.
     */
    private volatile long mRunningId = -1;
    private volatile boolean mStopRunning;

    /**
     * Synchronized so concurrent first calls build one instance, which keeps the application
     * context.
     */
    public static synchronized DownloadManager getInst(Context context) {
        if (sInst == null) {
            sInst = new DownloadManager(context.getApplicationContext());
        }
        return sInst;
    }

    private DownloadManager(Context context) {
        mContext = context;
        mHelper = new SQLiteOpenHelper(context, "ku6_downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, uri TEXT, title TEXT,"
                        + " description TEXT, status INTEGER, reason INTEGER DEFAULT 0, total_size INTEGER DEFAULT -1,"
                        + " current_progress INTEGER DEFAULT 0, bytes_so_far INTEGER DEFAULT 0,"
                        + " last_modified_timestamp INTEGER, local_filename TEXT, total_time INTEGER,"
                        + " video_image_url TEXT, videoid TEXT, userid TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        // Rows still marked running from an earlier process have no live transfer, so they return
        // to pending and the queue restarts; if none were running, the queue waits for the next
        // schedule.
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                if (mHelper.getWritableDatabase().update(TABLE, status(STATUS_PENDING, 0), "status = ?",
                        new String[] {String.valueOf(STATUS_RUNNING)}) > 0) {
                    contentChanged();
                    runQueue();
                }
            }
        });
    }

    /**
     * 加入队列并返回任务 id。文件存到 ConstValue.KU6_DIR/video/ 下，名字取自地址的最后一段。
     */
    public long enqueue(Request request) {
        ContentValues values = new ContentValues();
        values.put("uri", request.mUrl);
        values.put("title", request.mTitle);
        values.put("description", request.mDescription);
        values.put("status", STATUS_PENDING);
        values.put("last_modified_timestamp", System.currentTimeMillis());
        values.put("local_filename", ConstValue.KU6_DIR + "video/" + Uri.parse(request.mUrl).getLastPathSegment());
        values.put("total_time", request.mTotalTime);
        values.put("video_image_url", request.mVideoImageUrl);
        values.put("videoid", request.mVideoId);
        values.put("userid", request.mUserId);
        // Returns the new row id, or -1 if the insert fails.
        long id = mHelper.getWritableDatabase().insert(TABLE, null, values);
        contentChanged();
        schedule();
        return id;
    }

    public void pauseDownload(long id) {
        // Only pending or running tasks pause; if this one is downloading, the flag ends its read
        // loop and download saves its bytes as paused.
        if (update(id, "status IN (?, ?)", status(STATUS_PAUSED, 0), STATUS_PENDING, STATUS_RUNNING) > 0
                && id == mRunningId) {
            mStopRunning = true;
        }
    }

    public void resumeDownload(long id) {
        // Paused tasks, including those waiting for Wi-Fi, go back to pending; runQueue parks them
        // again if Wi-Fi is still required and missing.
        update(id, "status = ?", status(STATUS_PENDING, 0), STATUS_PAUSED);
        schedule();
    }

    /**
     * 失败的任务从头重新下载。
     */
    public void restartDownload(long id) {
        new File(localFile(id)).delete();
        ContentValues values = status(STATUS_PENDING, 0);
        // With bytes_so_far at 0, download sends no Range header and overwrites the file.
        values.put("bytes_so_far", 0);
        values.put("current_progress", 0);
        values.put("total_size", -1);
        update(id, "status = ?", values, STATUS_FAILED);
        schedule();
    }

    public void removeDownload(long id) {
        // The flag is raised before the row is deleted, so the stopped download's final progress
        // write matches no row.
        if (id == mRunningId) {
            mStopRunning = true;
        }
        new File(localFile(id)).delete();
        mHelper.getWritableDatabase().delete(TABLE, "_id = ?", new String[] {String.valueOf(id)});
        contentChanged();
    }

    public void setDownloadWatched(long id) {
        update(id, "status = ?", status(STATUS_WATCHED, 0), STATUS_SUCCESSFUL);
    }

    /**
     * "仅 Wi-Fi"即设置页显示的那一项（SharedPreference 里的上传网络类型）；关掉时，等待 Wi-Fi 的任务重新排队。
     */
    public void setWifiOnly(boolean wifiOnly) {
        SharedPreference.SaveUploadFileNetworkType(mContext, wifiOnly);
        if (!wifiOnly) {
            // Only tasks paused for Wi-Fi requeue; tasks the user paused carry reason 0 and stay
            // paused.
            int n = mHelper.getWritableDatabase().update(TABLE, status(STATUS_PENDING, 0), "status = ? AND reason = ?",
                    new String[] {String.valueOf(STATUS_PAUSED), String.valueOf(PAUSED_QUEUED_FOR_WIFI)});
            if (n > 0) {
                contentChanged();
                schedule();
            }
        }
    }

    public boolean isWifiOnly() {
        return SharedPreference.getUploadFileNetworkType(mContext);
    }

    public void setQuery(Query query) {
        mQuery = query;
        contentChanged();
    }

    /**
     * 用 loaderManager 为 adapter 加载当前 Query 的游标，库有变化时重新加载。
     */
    public void setCursorAdapter(LoaderManager loaderManager, final CursorAdapter adapter) {
        loaderManager.initLoader(LOADER_ID, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                mLoader = new AsyncTaskLoader<Cursor>(mContext) {
                    @Override
                    public Cursor loadInBackground() {
                        // getCount runs the query on the loader's background thread, so the
                        // adapter gets an already filled cursor.
                        Cursor cursor = query(mQuery);
                        cursor.getCount();
                        return cursor;
                    }

                    @Override
                    protected void onStartLoading() {
                        forceLoad();
                    }

                    @Override
                    public void onCanceled(Cursor cursor) {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                };
                return mLoader;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                // swapCursor hands back the previous cursor unclosed, so it is closed here unless
                // it is the same object.
                Cursor old = adapter.swapCursor(cursor);
                if (old != null && old != cursor) {
                    old.close();
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {
                Cursor old = adapter.swapCursor(null);
                if (old != null) {
                    old.close();
                }
            }
        });
    }

    /**
     * 按 Query 取任务，新加入的在前。
     */
    private Cursor query(Query query) {
        // Example: flags 24 gives "(status & ?) != 0" with "24", matching status 8 or 16; null
        // flags gives no where clause and all rows.
        String selection = query.mStatusFlags == null ? null : "(status & ?) != 0";
        String[] args = query.mStatusFlags == null ? null : new String[] {String.valueOf(query.mStatusFlags)};
        return mHelper.getReadableDatabase().query(TABLE, null, selection, args, null, null, "_id DESC");
    }

    /**
     * Every status change also clears reason and stamps the time, so reason is nonzero only for
     * the Wi-Fi pause.
     */
    private ContentValues status(int status, int reason) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        values.put("reason", reason);
        values.put("last_modified_timestamp", System.currentTimeMillis());
        return values;
    }

    /**
     * statusClause needs one placeholder per entry of statuses; e.g. pausing id 7 gives "_id = ?
     * AND status IN (?, ?)" with args 7, 1, 2. The count tells callers whether the guard matched,
     * and only a changed row triggers contentChanged.
     */
    private int update(long id, String statusClause, ContentValues values, int... statuses) {
        String[] args = new String[statuses.length + 1];
        args[0] = String.valueOf(id);
        for (int i = 0; i < statuses.length; i++) {
            args[i + 1] = String.valueOf(statuses[i]);
        }
        int n = mHelper.getWritableDatabase().update(TABLE, values, "_id = ? AND " + statusClause, args);
        if (n > 0) {
            contentChanged();
        }
        return n;
    }

    private String localFile(long id) {
        Cursor c = mHelper.getReadableDatabase().query(TABLE, new String[] {"local_filename"}, "_id = ?",
                new String[] {String.valueOf(id)}, null, null, null);
        try {
            // An unknown id yields an empty string.
            return c.moveToFirst() ? c.getString(0) : "";
        } finally {
            c.close();
        }
    }

    private void contentChanged() {
        // Loader.onContentChanged must run on the main thread, and this is also called from the
        // worker.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mLoader != null) {
                    mLoader.onContentChanged();
                }
            }
        });
    }

    private void schedule() {
        // Queues a pass behind any running download; that pass then finds whatever is still
        // pending.
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                runQueue();
            }
        });
    }

    /**
     * 在后台线程里依次下载等待中的任务；要求 Wi-Fi 而不在 Wi-Fi 下时，把它们标为等待 Wi-Fi。
     */
    private void runQueue() {
        // Each pass re-reads the table, so tasks added, paused or removed during a download are
        // seen before the next one starts.
        while (true) {
            SQLiteDatabase db = mHelper.getWritableDatabase();
            // Checked before each task, so losing Wi-Fi between downloads parks all remaining
            // pending tasks.
            if (isWifiOnly() && !isWifiConnected()) {
                if (db.update(TABLE, status(STATUS_PAUSED, PAUSED_QUEUED_FOR_WIFI), "status = ?",
                        new String[] {String.valueOf(STATUS_PENDING)}) > 0) {
                    contentChanged();
                }
                return;
            }
            Cursor c = db.query(TABLE, new String[] {"_id", "uri", "local_filename", "bytes_so_far"}, "status = ?",
                    new String[] {String.valueOf(STATUS_PENDING)}, null, null, "_id", "1");
            long id;
            String url;
            String file;
            long done;
            try {
                if (!c.moveToFirst()) {
                    return;
                }
                id = c.getLong(0);
                url = c.getString(1);
                file = c.getString(2);
                done = c.getLong(3);
            } finally {
                c.close();
            }
            download(id, url, new File(file), done);
        }
    }

    private void download(long id, String url, File file, long done) {
        mRunningId = id;
        // Clears any stop request left over from the previous download.
        mStopRunning = false;
        // Claims the row; if a pause or removal changed it since it was read, nothing starts and
        // runQueue reads the next row.
        if (update(id, "status = ?", status(STATUS_RUNNING, 0), STATUS_PENDING) == 0) {
            mRunningId = -1;
            return;
        }
        HttpURLConnection conn = null;
        try {
            file.getParentFile().mkdirs();
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // Resumes from the file's real length, which can exceed the stored count because
            // progress is written only every half second.
            if (done > 0 && file.exists()) {
                done = file.length();
                conn.setRequestProperty("Range", "bytes=" + done + "-");
            } else {
                done = 0;
            }
            int code = conn.getResponseCode();
            // 200 means the whole file is being sent, so the count restarts and the file is
            // overwritten; 206 appends; any other code fails the task.
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            } else if (code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + code);
            }
            long length = conn.getContentLength();
            // Example: resuming at 1,000,000 bytes with Content-Length 4,000,000 gives total
            // 5,000,000; an unknown length gives -1.
            long total = length < 0 ? -1 : done + length;
            InputStream in = conn.getInputStream();
            FileOutputStream out = new FileOutputStream(file, done > 0);
            try {
                byte[] buffer = new byte[8192];
                long lastUpdate = 0;
                int len;
                while (!mStopRunning && (len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    // Throttles database writes to one per half second; lastUpdate starts at 0, so
                    // the first chunk is recorded at once.
                    if (System.currentTimeMillis() - lastUpdate > 500) {
                        lastUpdate = System.currentTimeMillis();
                        progress(id, done, total, STATUS_RUNNING);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            if (!mStopRunning) {
                // On a normal end the total is set to the bytes received, so progress reads 10000.
                progress(id, done, done, STATUS_SUCCESSFUL);
            } else {
                progress(id, done, total, STATUS_PAUSED);
            }
        } catch (Exception e) {
            Ku6Log.e(TAG, url + " : " + e);
            // After a stop request the row keeps the status pause or removal gave it; otherwise
            // only a still-running row becomes failed.
            if (!mStopRunning) {
                update(id, "status = ?", status(STATUS_FAILED, 0), STATUS_RUNNING);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            // Cleared so a later pause or removal of this id no longer raises the stop flag.
            mRunningId = -1;
        }
    }

    /**
     * 记下进度（current_progress 以万分之一计）；只改仍在下载中的任务，暂停或删除后不再覆盖。
     */
    private void progress(long id, long done, long total, int newStatus) {
        ContentValues values = new ContentValues();
        values.put("bytes_so_far", done);
        values.put("total_size", total);
        // Example: 2,500,000 of 5,000,000 bytes stores 5000; an unknown total stores 0.
        values.put("current_progress", total > 0 ? done * 10000 / total : 0);
        values.put("last_modified_timestamp", System.currentTimeMillis());
        // When pausing, status is left alone and the guard matches paused, so bytes are saved only
        // while the row is still paused, not after removal or resume.
        if (newStatus != STATUS_PAUSED) {
            values.put("status", newStatus);
        }
        update(id, "status = ?", values, newStatus == STATUS_PAUSED ? STATUS_PAUSED : STATUS_RUNNING);
    }

    private boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static class Query {
        private Integer mStatusFlags;

        /**
         * 只取状态与 flags 有公共位的任务，如 24 为完成和已看过，-25 为其余全部。
         */
        public Query setFilterByStatus(int flags) {
            mStatusFlags = flags;
            return this;
        }
    }

    /**
     * Builder for enqueue: only the URL is required; the other fields may stay null or 0 and go
     * into matching columns.
     */
    public static class Request {
        private final String mUrl;
        private String mTitle;
        private String mDescription;
        private long mTotalTime;
        private String mVideoId;
        private String mVideoImageUrl;
        private String mUserId;

        public Request(String url) {
            mUrl = url;
        }

        public Request setTitle(String title) {
            mTitle = title;
            return this;
        }

        public Request setDescription(String description) {
            mDescription = description;
            return this;
        }

        public Request setTotalTime(long totalTime) {
            mTotalTime = totalTime;
            return this;
        }

        public Request setVideoId(String videoId) {
            mVideoId = videoId;
            return this;
        }

        public Request setVideoImageUrl(String videoImageUrl) {
            mVideoImageUrl = videoImageUrl;
            return this;
        }

        public Request setUserId(String userId) {
            mUserId = userId;
            return this;
        }
    }
}
