/*
 * Front end for uploads. Queries and observers go straight to the entry store in DataChanger,
 * while add, pause, resume, cancel and the bulk actions go to the upload service. Each service
 * call sends an intent carrying an action code and, when there is one, the entry. Only add changes
 * the store itself before the service runs.
 */
package ku6.ku6uploadlibrary;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import ku6.ku6uploadlibrary.entities.UploadEntry;
import ku6.ku6uploadlibrary.notify.DataChanger;
import ku6.ku6uploadlibrary.notify.DataWatcher;

/**
 * Entry point of the upload queue. Entries are kept by DataChanger; the uploads themselves run in
 * the program's upload service, which its manifest declares for ACTION_UPLOAD and which reads the
 * entry and the action from the start intent.
 */
public class UploadManager {

    public static final String ACTION_UPLOAD = "ku6.ku6uploadlibrary.action.UPLOAD";
    public static final String KEY_DOWNLOAD_ENTRY = "key_download_entry";
    public static final String KEY_DOWNLOAD_ACTION = "key_download_action";

    /**
     * Codes sent under KEY_DOWNLOAD_ACTION. The service has to read the same numbers.
     */
    private static final int ACTION_ADD = 0;
    private static final int ACTION_PAUSE = 1;
    private static final int ACTION_CANCEL = 2;
    private static final int ACTION_RESUME = 3;
    private static final int ACTION_PAUSE_ALL = 4;
    private static final int ACTION_RECOVER_ALL = 5;

    private static UploadManager mInstance;

    private final Context mContext;
    private final DataChanger mDataChanger;

    private UploadManager(Context context) {
        mContext = context;
        mDataChanger = DataChanger.getInstance(context);
    }

    public static synchronized UploadManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new UploadManager(context.getApplicationContext());
        }
        return mInstance;
    }

    public void add(UploadEntry entry) {
        // Marks the entry waiting and notifies watchers before the service gets it, so the list
        // updates at once.
        entry.status = UploadEntry.UploadStatus.waiting;
        mDataChanger.postStatus(entry);
        startService(ACTION_ADD, entry);
    }

    public void pause(UploadEntry entry) {
        startService(ACTION_PAUSE, entry);
    }

    public void resume(UploadEntry entry) {
        startService(ACTION_RESUME, entry);
    }

    public void pauseAll() {
        startService(ACTION_PAUSE_ALL, null);
    }

    public void recoverAll() {
        startService(ACTION_RECOVER_ALL, null);
    }

    /**
     * Forgets the entry; with forceDelete a waiting or running upload of it is canceled as well.
     * id and url name the same entry.
     */
    public void deleteUploadEntry(boolean forceDelete, String id, String url) {
        // The entry is read before it is removed, so its last status can still decide whether a
        // cancel is needed.
        UploadEntry entry = mDataChanger.queryUploadEntryById(id);
        mDataChanger.deleteUploadEntry(id);
        // Paused, finished or failed entries have no work in the service, so no cancel is sent for
        // them.
        if (forceDelete && entry != null && (entry.status == UploadEntry.UploadStatus.waiting
                || entry.status == UploadEntry.UploadStatus.uploading)) {
            startService(ACTION_CANCEL, entry);
        }
    }

    public UploadEntry queryUploadEntry(String id) {
        return mDataChanger.queryUploadEntryById(id);
    }

    public ArrayList<UploadEntry> queryUploadAllEntry() {
        return mDataChanger.queryAllUploadEntries();
    }

    public boolean containsUploadEntry(String id) {
        return mDataChanger.containsUploadEntry(id);
    }

    public void addObserver(DataWatcher watcher) {
        mDataChanger.addObserver(watcher);
    }

    public void removeObserver(DataWatcher watcher) {
        mDataChanger.removeObserver(watcher);
    }

    private void startService(int action, UploadEntry entry) {
        // setPackage keeps the action from reaching any app other than this one.
        Intent intent = new Intent(ACTION_UPLOAD).setPackage(mContext.getPackageName());
        intent.putExtra(KEY_DOWNLOAD_ACTION, action);
        if (entry != null) {
            intent.putExtra(KEY_DOWNLOAD_ENTRY, entry);
        }
        mContext.startService(intent);
    }
}
