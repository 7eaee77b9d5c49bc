/*
 * Keeps one in-process table of upload entries, keyed by id in insertion order, and mirrors the
 * whole table as a JSON array in SharedPreferences after each change. The first getInstance call
 * loads that array. postStatus is the one path that both stores an entry and notifies watchers; it
 * drops canceled entries and posts the notice to the main thread after saving.
 */
package ku6.ku6uploadlibrary.notify;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import ku6.ku6uploadlibrary.entities.UploadEntry;

/**
 * Holds every upload entry by id, keeps them in SharedPreferences across restarts and tells the
 * watchers of each change on the main thread. A canceled entry is dropped.
 */
public class DataChanger {

    private static final String PREFS_NAME = "ku6_upload_entries";
    private static final String KEY_ENTRIES = "entries";

    private static DataChanger mInstance;

    private final SharedPreferences mPrefs;
    private final Gson mGson = new Gson();
    private final LinkedHashMap<String, UploadEntry> mEntries = new LinkedHashMap<>();
    private final ArrayList<DataWatcher> mWatchers = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private DataChanger(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // Reads back what save wrote; when nothing is stored the read yields null and the table
        // starts empty.
        UploadEntry[] saved = mGson.fromJson(mPrefs.getString(KEY_ENTRIES, null), UploadEntry[].class);
        if (saved != null) {
            for (UploadEntry entry : saved) {
                // 上次进程中断的上传，重启后为暂停状态
                if (entry.status == UploadEntry.UploadStatus.uploading
                        || entry.status == UploadEntry.UploadStatus.waiting) {
                    // Paused entries are what queryAllRecoverableEntries returns, so these come
                    // back on recover.
                    entry.status = UploadEntry.UploadStatus.pause;
                }
                mEntries.put(entry.id, entry);
            }
        }
    }

    public static synchronized DataChanger getInstance(Context context) {
        if (mInstance == null) {
            // Holding the application context keeps the singleton from pinning an activity.
            mInstance = new DataChanger(context.getApplicationContext());
        }
        return mInstance;
    }

    public synchronized void postStatus(final UploadEntry entry) {
        if (entry.status == UploadEntry.UploadStatus.cancel) {
            mEntries.remove(entry.id);
        } else {
            // Re-putting an existing id replaces the entry but keeps its original place in the
            // iteration order.
            mEntries.put(entry.id, entry);
        }
        save();
        // Watchers get the same entry object that was passed in, so they see any later changes
        // made to it.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<DataWatcher> watchers;
                synchronized (DataChanger.this) {
                    // Copied under the lock so a watcher may add or remove watchers while being
                    // notified without disturbing this loop.
                    watchers = new ArrayList<>(mWatchers);
                }
                for (DataWatcher watcher : watchers) {
                    watcher.notifyUpdate(entry);
                }
            }
        });
    }

    public synchronized boolean containsUploadEntry(String id) {
        return mEntries.containsKey(id);
    }

    public synchronized UploadEntry queryUploadEntryById(String id) {
        return mEntries.get(id);
    }

    public synchronized ArrayList<UploadEntry> queryAllUploadEntries() {
        return new ArrayList<>(mEntries.values());
    }

    /**
     * Paused and failed entries: the ones that run again on recover.
     */
    public synchronized ArrayList<UploadEntry> queryAllRecoverableEntries() {
        ArrayList<UploadEntry> entries = new ArrayList<>();
        for (UploadEntry entry : mEntries.values()) {
            if (entry.status == UploadEntry.UploadStatus.pause
                    || entry.status == UploadEntry.UploadStatus.error) {
                entries.add(entry);
            }
        }
        return entries;
    }

    public synchronized void deleteUploadEntry(String id) {
        // Unlike postStatus with a canceled entry, this removes without telling any watcher.
        mEntries.remove(id);
        save();
    }

    public synchronized void addObserver(DataWatcher watcher) {
        // Duplicates by equals are ignored, so each watcher is notified once per change.
        if (!mWatchers.contains(watcher)) {
            mWatchers.add(watcher);
        }
    }

    public synchronized void removeObserver(DataWatcher watcher) {
        mWatchers.remove(watcher);
    }

    private void save() {
        // Writes the whole table each time; apply queues the disk write, so this returns before
        // the file is written.
        mPrefs.edit().putString(KEY_ENTRIES, mGson.toJson(mEntries.values())).apply();
    }
}
