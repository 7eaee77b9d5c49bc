/*
 * Keeps every known download entry and runs at most three at once on a thread pool, queueing the
 * rest. add either starts a DownloadTask or queues the entry. The task streams the HTTP body into
 * a file on a worker thread and hands each report to the main thread through mHandler. There
 * onTaskStatus frees the slot, starts the next queued entry and calls postStatus. postStatus saves
 * all entries as JSON and notifies the watchers. Workers change only their entry's fields and
 * their own volatile flags; the maps and the queue are changed on the calling thread.
 */
package downloadlibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import downloadlibrary.entities.DownloadEntry;
import downloadlibrary.notify.DataWatcher;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Download queue: at most MAX_DOWNLOADING_TASKS downloads run at once, the rest wait in FIFO
 * order. Files go to the app's files dir under "download"; a paused or failed download goes on
 * from its partial file with a Range request. Entries are kept in SharedPreferences across
 * restarts. Call it and get the watchers' updates on the main thread.
 */
public class DownloadManager {

    /**
     * Number of slots. add compares the count of running tasks against this limit.
     */
    private static final int MAX_DOWNLOADING_TASKS = 3;
    /**
     * Minimum gap between progress reports. Each report saves all entries and notifies the
     * watchers, so reports are not sent for every 8 KB buffer.
     */
    private static final long PROGRESS_INTERVAL_MS = 500;
    private static final String PREFS_NAME = "download_entries";
    private static final String KEY_ENTRIES = "entries";

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static DownloadManager mInstance;

    private final File mDir;
    private final SharedPreferences mPrefs;
    private final Gson mGson = new Gson();
    private final OkHttpClient mClient = new OkHttpClient();
    private final ExecutorService mExecutors = Executors.newCachedThreadPool();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Every known entry, keyed by id. Insertion order keeps queryDownloadAllEntry in the order
     * entries were added. These values are what save writes.
     */
    private final LinkedHashMap<String, DownloadEntry> mEntries = new LinkedHashMap<>();
    /**
     * Running tasks by entry id. Its size is the number of busy slots.
     */
    private final HashMap<String, DownloadTask> mDownloadingTasks = new HashMap<>();
    /**
     * Entries waiting for a slot, started first in, first out.
     */
    private final LinkedList<DownloadEntry> mWaitingQueue = new LinkedList<>();
    private final ArrayList<DataWatcher> mWatchers = new ArrayList<>();

    private DownloadManager(Context context) {
        mDir = new File(context.getFilesDir(), "download");
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // On first launch the key is absent. Gson returns null for null JSON, hence the null
        // check.
        DownloadEntry[] saved = mGson.fromJson(mPrefs.getString(KEY_ENTRIES, null), DownloadEntry[].class);
        if (saved != null) {
            for (DownloadEntry entry : saved) {
                // 上次进程中断的下载，重启后为暂停状态
                if (entry.status == DownloadEntry.DownloadStatus.downloading
                        || entry.status == DownloadEntry.DownloadStatus.waiting) {
                    entry.status = DownloadEntry.DownloadStatus.pause;
                }
                // Restored entries go only into mEntries, not into the queue. They start again
                // only through add or resume.
                mEntries.put(entry.id, entry);
            }
        }
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (mInstance == null) {
            // The application context is used so the singleton does not hold on to an activity.
            mInstance = new DownloadManager(context.getApplicationContext());
        }
        return mInstance;
    }

    public void add(DownloadEntry entry) {
        // An entry that is already running or queued is ignored, so resume on an active download
        // does nothing.
        if (mDownloadingTasks.containsKey(entry.id) || mWaitingQueue.contains(entry)) {
            return;
        }
        // The path is built from the id and the URL's last segment. For example, id "7" with url
        // ".../song.mp3" gives download/7_song.mp3. The same pair always maps to the same file,
        // which lets a later run continue a partial file.
        entry.filePath = getFile(entry.id, entry.url).getPath();
        mEntries.put(entry.id, entry);
        // With three tasks running, a fourth entry waits. It starts once a running task reports
        // that it stopped.
        if (mDownloadingTasks.size() >= MAX_DOWNLOADING_TASKS) {
            mWaitingQueue.offer(entry);
            entry.status = DownloadEntry.DownloadStatus.waiting;
            postStatus(entry);
        } else {
            startDownload(entry);
        }
    }

    public void pause(DownloadEntry entry) {
        DownloadTask task = mDownloadingTasks.get(entry.id);
        if (task != null) {
            // A running task is only asked to stop. Its status becomes pause once the worker
            // notices and reports, so watchers see the change later.
            task.pause();
        } else {
            // A queued entry is removed and marked paused at once. An entry that is neither
            // running nor queued is just marked paused.
            mWaitingQueue.remove(entry);
            entry.status = DownloadEntry.DownloadStatus.pause;
            postStatus(entry);
        }
    }

    public void resume(DownloadEntry entry) {
        // The entry goes through the slot check again. Its task continues from the partial file if
        // one exists.
        add(entry);
    }

    public boolean containsDownloadEntry(String id) {
        return mEntries.containsKey(id);
    }

    public DownloadEntry queryDownloadEntry(String id) {
        return mEntries.get(id);
    }

    /**
     * Every entry in the order they were added; without includeComplete only the unfinished ones.
     */
    public List<DownloadEntry> queryDownloadAllEntry(boolean includeComplete) {
        ArrayList<DownloadEntry> entries = new ArrayList<>();
        for (DownloadEntry entry : mEntries.values()) {
            if (includeComplete || entry.status != DownloadEntry.DownloadStatus.complete) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /**
     * Forgets the entry and stops its download; with forceDelete its file is deleted too.
     */
    public void deleteDownloadEntry(boolean forceDelete, String id, String url) {
        DownloadEntry entry = mEntries.remove(id);
        if (entry != null) {
            mWaitingQueue.remove(entry);
            DownloadTask task = mDownloadingTasks.get(id);
            if (task != null) {
                // The task then deletes its partial file and reports cancel. The entry is already
                // gone from mEntries, so that report does not save it back.
                task.cancel();
            }
        }
        // Rewrites the saved list now, because a removed entry without a running task gets no
        // later postStatus.
        save();
        if (forceDelete) {
            // The file is found from the id and url rather than filePath, so it can be deleted
            // even when the id was unknown.
            getFile(id, url).delete();
        }
    }

    public void addObserver(DataWatcher watcher) {
        if (!mWatchers.contains(watcher)) {
            mWatchers.add(watcher);
        }
    }

    public void removeObserver(DataWatcher watcher) {
        mWatchers.remove(watcher);
    }

    private File getFile(String id, String url) {
        return new File(mDir, id + "_" + Uri.parse(url).getLastPathSegment());
    }

    private void startDownload(DownloadEntry entry) {
        DownloadTask task = new DownloadTask(entry);
        // The task is registered before it is submitted, so the slot count is up to date before
        // any report arrives.
        mDownloadingTasks.put(entry.id, task);
        entry.status = DownloadEntry.DownloadStatus.downloading;
        // Clears the reason left by an earlier failure when the entry runs again.
        entry.errorReason = "";
        postStatus(entry);
        mExecutors.execute(task);
    }

    /**
     * Runs on the main thread for each report of a task. A task that stopped frees its slot for
     * the next waiting entry.
     */
    private void onTaskStatus(DownloadEntry entry, boolean stopped) {
        if (stopped) {
            mDownloadingTasks.remove(entry.id);
            // The freed slot goes to the oldest waiting entry.
            DownloadEntry next = mWaitingQueue.poll();
            if (next != null) {
                startDownload(next);
            }
        }
        postStatus(entry);
    }

    private void postStatus(DownloadEntry entry) {
        // Reports about deleted entries still reach the watchers but do not save the deleted entry
        // back.
        if (mEntries.containsKey(entry.id)) {
            save();
        }
        // Iterates over a copy, so a watcher may add or remove watchers while being notified.
        for (DataWatcher watcher : new ArrayList<>(mWatchers)) {
            watcher.notifyUpdate(entry);
        }
    }

    private void save() {
        // Rewrites the whole map as a JSON array on every change. apply writes it in the
        // background.
        mPrefs.edit().putString(KEY_ENTRIES, mGson.toJson(mEntries.values())).apply();
    }

    private class DownloadTask implements Runnable {

        private final DownloadEntry mEntry;
        /**
         * Both flags and mCall are written on the main thread and read by the worker, hence
         * volatile.
         */
        private volatile boolean isPaused;
        private volatile boolean isCanceled;
        private volatile Call mCall;

        DownloadTask(DownloadEntry entry) {
            mEntry = entry;
        }

        void pause() {
            isPaused = true;
            stopCall();
        }

        void cancel() {
            isCanceled = true;
            stopCall();
        }

        private void stopCall() {
            Call call = mCall;
            // Cancelling the call makes execute or the body read throw, so the loop ends even when
            // it is blocked on the network.
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public void run() {
            File file = new File(mEntry.filePath);
            try {
                // Continues only if progress was recorded and the file is still there. The offset
                // comes from the file's length, which holds the bytes actually written. For
                // example, 40000 bytes on disk sends "Range: bytes=40000-".
                int start = mEntry.currentLength > 0 && file.exists() ? (int) file.length() : 0;
                Request.Builder builder = new Request.Builder().url(mEntry.url);
                if (start > 0) {
                    builder.header("Range", "bytes=" + start + "-");
                }
                // Covers a pause or cancel that arrives before mCall exists, when stopCall has
                // nothing to cancel.
                if (isPaused || isCanceled) {
                    throw new IOException("download stopped");
                }
                mCall = mClient.newCall(builder.build());
                Response response = mCall.execute();
                try {
                    int code = response.code();
                    if (code != 200 && code != 206) {
                        throw new IOException("server error " + code);
                    }
                    // A server that ignores Range answers 200 with the whole body. Counting
                    // restarts at zero, and the file is opened without append at the
                    // FileOutputStream line, so it is overwritten.
                    if (code == 200) {
                        start = 0;
                    }
                    long length = response.body().contentLength();
                    // An unknown length (-1) gives a total of 0. Otherwise the total is the offset
                    // plus the body length, for example 40000 + 60000 = 100000.
                    mEntry.totalLength = length < 0 ? 0 : start + (int) length;
                    mEntry.currentLength = start;
                    file.getParentFile().mkdirs();
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file, start > 0);
                    try {
                        byte[] buffer = new byte[8192];
                        long lastNotify = SystemClock.uptimeMillis();
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            // Flags are checked once per buffer. Throwing leads to the catch
                            // block, which sets the final status.
                            if (isPaused || isCanceled) {
                                throw new IOException("download stopped");
                            }
                            out.write(buffer, 0, read);
                            mEntry.currentLength += read;
                            if (SystemClock.uptimeMillis() - lastNotify >= PROGRESS_INTERVAL_MS) {
                                lastNotify = SystemClock.uptimeMillis();
                                // report(false) only refreshes progress and keeps the slot.
                                report(false);
                            }
                        }
                    } finally {
                        out.close();
                    }
                } finally {
                    response.body().close();
                }
                // Total becomes the bytes actually received, which also fills in a total that was
                // 0 because the length was unknown.
                mEntry.totalLength = mEntry.currentLength;
                mEntry.status = DownloadEntry.DownloadStatus.complete;
            } catch (Exception e) {
                // Cancel wins over pause. Only a cancel deletes the partial file; a pause keeps it
                // for the Range request.
                if (isCanceled) {
                    file.delete();
                    mEntry.status = DownloadEntry.DownloadStatus.cancel;
                } else if (isPaused) {
                    mEntry.status = DownloadEntry.DownloadStatus.pause;
                } else {
                    mEntry.errorReason = String.valueOf(e.getMessage());
                    mEntry.status = DownloadEntry.DownloadStatus.error;
                }
            }
            // Every way out of run ends with one stopped report, so the slot is always freed.
            report(true);
        }

        private void report(final boolean stopped) {
            // Handing off to the main looper keeps the changes in onTaskStatus off the worker
            // thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onTaskStatus(mEntry, stopped);
                }
            });
        }
    }
}
