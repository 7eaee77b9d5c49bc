/*
 * Runs upload tasks as an Android Service that keeps at most three uploads active at a time. Each
 * command arrives as an intent carrying an UploadEntry extra and an int action. If DataChanger
 * already tracks that entry's id, onStartCommand substitutes its stored entry, then doAction
 * dispatches. Running tasks sit in mUploadingTasks keyed by entry id and overflow waits in
 * mWaitingQueue. Each UploadTask runs on the cached pool and reports back through mHandler, which
 * frees a slot and starts the next waiting entry where needed before forwarding the entry to
 * DataChanger.
 */
package com.ku6.ku2016.data;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;

import ku6.ku6uploadlibrary.core.UploadTask;
import ku6.ku6uploadlibrary.entities.UploadEntry;
import ku6.ku6uploadlibrary.notify.DataChanger;
import ku6.ku6uploadlibrary.utilities.Trace;

public class Ku6Service extends Service {

    /**
     * Status codes received as msg.what. The handler branches only on uploading,
     * paused-or-canceled, complete and error; the other codes go straight to posting.
     */
    public static final int NOTIFICATION_UPLOADING = 0x00000001;
    public static final int NOTIFICATION_PAUSED_OR_CANCELED = 0x00000002;
    public static final int NOTIFICATION_UPDATING = 0x00000003;
    public static final int NOTIFICATION_COMPLETE = 0x00000004;
    public static final int NOTIFY_CONNECTING = 0x00000005;
    public static final int NOTIFICATION_ERROR = 0x00000006;

    /**
     * The map's size is the active-upload count that is compared against the limit of 3.
     */
    private HashMap<String, UploadTask> mUploadingTasks;
    private LinkedBlockingDeque<UploadEntry> mWaitingQueue;
    private ArrayList<UploadEntry> mPausedEntries;

    private DBController mDBController;

    private DataChanger mDataChanger;
    private ExecutorService mExecutors;

    public Ku6Service() {
        super();
        mUploadingTasks = new HashMap<>();
        mWaitingQueue = new LinkedBlockingDeque<>();
        mPausedEntries = new ArrayList<>();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the service, which is
     * the main thread, so messages run on the same thread as onStartCommand.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Complete and error each free a slot and start the next waiting entry. Paused and
            // canceled slots were already freed by the service, so those only start the next
            // waiting entry when there is room. Every message, including unlisted codes, is then
            // posted to mDataChanger.
            switch (msg.what) {
                case NOTIFICATION_UPLOADING:
                    break;
                case NOTIFICATION_PAUSED_OR_CANCELED:
                    startNextWaiting();
                    break;
                case NOTIFICATION_COMPLETE:
                case NOTIFICATION_ERROR:
                    // msg.obj must hold the UploadEntry whose task sent the message.
                    checknext((UploadEntry) msg.obj);
                    break;
            }
            // The cast applies to every message code, so each message must carry its UploadEntry
            // in obj.
            mDataChanger.postStatus((UploadEntry) msg.obj);
        }
    };

    private void checknext(UploadEntry entry) {
        // Removing an id that pause or cancel has already removed returns null and has no effect.
        mUploadingTasks.remove(entry.id);
        startNextWaiting();
    }

    private void startNextWaiting() {
        // Starts at most one entry per call. For example, with 2 running and A and B waiting, A
        // starts, the size reaches 3, and B waits until the next slot frees up.
        if (mUploadingTasks.size() < 3) {
            UploadEntry newentry = mWaitingQueue.poll();
            if (newentry != null) {
                startDownload(newentry);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Interrupted tasks still post errors here; an empty queue starts none on the dead pool.
        mWaitingQueue.clear();
        mExecutors.shutdownNow();
        super.onDestroy();
    }


    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so commands only reach the service through
        // startService intents.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mDBController = DBController.getInstance(getApplicationContext());
        mDataChanger = DataChanger.getInstance(getApplicationContext());
        // A cached pool adds threads on demand; only the three-slot check limits concurrency, not
        // the pool.
        mExecutors = Executors.newCachedThreadPool();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            UploadEntry entry = (UploadEntry) intent.getSerializableExtra("key_download_entry");
            if (entry != null) {
                Trace.e("===" + entry.url);
                // When DataChanger already knows this id, the entry it stores is used in place of
                // the one from the intent.
                if(mDataChanger.containsUploadEntry(entry.id)){
                    entry = mDataChanger.queryUploadEntryById(entry.id);
                    Trace.e("==1111=" + entry.url);
                }
            }
            // The default of -1 matches no case in doAction, so an intent without an action does
            // nothing.
            int action = intent.getIntExtra("key_download_action", -1);
            doAction(action, entry);
        }

        return super.onStartCommand(intent, flags, startId);
    }

    private void doAction(int action, UploadEntry entry) {
        switch (action) {
            case 0: // 添加
                addDownload(entry);
                break;
            case 1: // 暂停
                pauseDownload(entry);
                break;
            case 2: // 取消
                cancelDownload(entry);
                break;
            case 3: // 继续
                Trace.e("1111resumeDownload");
                resumeDownload(entry);
                break;
            case 4: // 全部暂停
                pauseAll();
                break;
            case 5: // 全部恢复
                Trace.e("1111recoverAll");
                recoverAll();
                break;
        }
    }

    private void pauseAll() {
        while (mWaitingQueue.iterator().hasNext()) {
            // Drains the queue so that no waiting entry can start later, and marks and posts each
            // one as paused.
            UploadEntry entry = mWaitingQueue.poll();
            entry.status = UploadEntry.UploadStatus.pause;
            mDataChanger.postStatus(entry);
        }

        for (Map.Entry<String, UploadTask> entry : mUploadingTasks.entrySet()) {
            // Each running task is told to pause and later sends its own paused-or-canceled
            // message.
            entry.getValue().pause();
        }
        // The map is cleared now, so each task's later paused message only starts waiting entries.
        mUploadingTasks.clear();
    }

    private void recoverAll() {
        Trace.e("1111mrecoverAll");
        // Each recoverable entry goes through addDownload. For example, with nothing running, 5
        // entries give 3 started and 2 waiting.
        ArrayList<UploadEntry> recoverable = mDataChanger.queryAllRecoverableEntries();
        if (recoverable != null) {
            for (UploadEntry entry : recoverable) {
                addDownload(entry);
            }
        }
    }

    private void addDownload(UploadEntry entry) {
        // 同时最多上传3个，其余进入等待队列
        if (mUploadingTasks.size() >= 3) {
            Trace.e("1111mWaitingQueue.offer");
            // The entry is queued at the tail, and then its waiting status is posted so observers
            // see it.
            mWaitingQueue.offer(entry);
            entry.status = UploadEntry.UploadStatus.waiting;
            mDataChanger.postStatus(entry);
        } else {
            startDownload(entry);
            Trace.e("1111mDownloadingTasks.size()" + mUploadingTasks.size());
        }
    }


    private void pauseDownload(UploadEntry entry) {
        // Removing the task first frees its slot at once. The task's later paused message then
        // starts the next waiting entry. An entry that is not running is dropped from the queue
        // and marked paused directly.
        UploadTask task = mUploadingTasks.remove(entry.id);
        Trace.e("1111entry.id" + entry.id);
        if (task != null) {
            task.pause();
        } else {
            mWaitingQueue.remove(entry);
            entry.status = UploadEntry.UploadStatus.pause;
            mDataChanger.postStatus(entry);
        }
    }

    private void resumeDownload(UploadEntry entry) {
        // Goes through the same limit as a new entry, so with three uploads running a resumed
        // entry waits at the tail of the queue.
        addDownload(entry);
    }

    private void cancelDownload(UploadEntry entry) {
        // Follows the same pattern as pause. A running task is removed and cancelled, while a
        // waiting entry is dequeued and posted as cancelled.
        UploadTask task = mUploadingTasks.remove(entry.id);
        if (task != null) {
            task.cancel();
        } else {
            mWaitingQueue.remove(entry);
            entry.status = UploadEntry.UploadStatus.cancel;
            mDataChanger.postStatus(entry);
        }
    }


    private void startDownload(UploadEntry entry) {
        UploadTask task = new UploadTask(entry, mHandler, mExecutors);
        task.start();
        // The put happens while the main thread still runs this method, so any message the task
        // sends through mHandler is handled after the entry is already in the map.
        mUploadingTasks.put(entry.id, task);
    }
}
