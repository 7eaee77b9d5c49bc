/*
 * Runs uploads handed over by the upload library, and exposes the account authenticator and sync
 * adapter binders. Upload intents arrive in onStartCommand and go to upload(), which keeps one
 * UploadTask per entry id in mUploads. Tasks run on mExecutor and report status through mHandler
 * on the main thread; the handler drops finished entries from the map and forwards each status to
 * DataChanger. The map is touched only from onStartCommand and that main-thread handler, so it is
 * never changed from two threads at once.
 */
package com.ku6.kankan.sync;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.app.Service;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.SyncResult;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ku6.ku6uploadlibrary.UploadManager;
import ku6.ku6uploadlibrary.core.UploadTask;
import ku6.ku6uploadlibrary.entities.UploadEntry;
import ku6.ku6uploadlibrary.notify.DataChanger;

/**
 * 常驻服务, 由启动页启动. 它也是启动页建立的同步帐户的帐户验证器 (android.accounts.AccountAuthenticator)
 * 和同步服务 (android.content.SyncAdapter): 系统每小时的周期同步把应用拉起, 同步本身没有数据要传.
 * 上传库 (UploadManager) 交来的上传也在这里进行
 */
public class PersistentService extends Service {

    private Authenticator mAuthenticator;
    private SyncAdapter mSyncAdapter;
    /**
     * Running tasks keyed by entry id. An id is present from start until its task is paused,
     * cancelled or reports a final status.
     */
    private final HashMap<String, UploadTask> mUploads = new HashMap<>();
    /**
     * The cached pool creates a thread per concurrent upload and reuses idle ones; it is passed to
     * every UploadTask.
     */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    /**
     * Bound to the main looper, so status handling and mUploads changes run on the same thread as
     * onStartCommand.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            UploadEntry entry = (UploadEntry) msg.obj;
            // 暂停和取消在 upload() 里已从 mUploads 移除, 迟到的状态不能移除同一 id 的新任务
            if (entry.status != UploadEntry.UploadStatus.uploading
                    && entry.status != UploadEntry.UploadStatus.pause
                    && entry.status != UploadEntry.UploadStatus.cancel) {
                mUploads.remove(entry.id);
            }
            // Each status reaches DataChanger whether or not the entry was removed above.
            DataChanger.getInstance(PersistentService.this).postStatus(entry);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // Both are created once here and reused for every bind.
        mAuthenticator = new Authenticator(this);
        mSyncAdapter = new SyncAdapter(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A START_STICKY restart can deliver a null intent, so the intent is checked before
        // reading its action. A missing action extra becomes -1, which matches no branch in
        // upload().
        if (intent != null && UploadManager.ACTION_UPLOAD.equals(intent.getAction())) {
            upload(intent.getIntExtra(UploadManager.KEY_DOWNLOAD_ACTION, -1), (UploadEntry) intent.getSerializableExtra(UploadManager.KEY_DOWNLOAD_ENTRY));
        }
        return START_STICKY;
    }

    /**
     * 上传库的动作: 0 添加, 1 暂停, 2 取消, 3 继续, 4 全部暂停, 5 全部恢复. 上传库里已有的条目用它存的那一个
     */
    private void upload(int action, UploadEntry entry) {
        DataChanger changer = DataChanger.getInstance(this);
        // An entry the library already stores is swapped for that stored instance, so the task and
        // later status changes act on the same object the library holds.
        if (entry != null && changer.containsUploadEntry(entry.id)) {
            entry = changer.queryUploadEntryById(entry.id);
        }
        // Starts or resumes only when no task runs for the id. A repeated add for a running id,
        // for example action 0 sent twice, matches none of the branches and is ignored.
        if ((action == 0 || action == 3) && !mUploads.containsKey(entry.id)) {
            UploadTask task = new UploadTask(entry, mHandler, mExecutor);
            mUploads.put(entry.id, task);
            task.start();
        } else if (action == 1 || action == 2) {
            // Removing first frees the id at once, so a following action 0 or 3 can start a fresh
            // task.
            UploadTask task = mUploads.remove(entry.id);
            // With no running task, the status is set and posted directly so listeners still see
            // the pause or cancel.
            if (task == null) {
                entry.status = action == 1 ? UploadEntry.UploadStatus.pause : UploadEntry.UploadStatus.cancel;
                changer.postStatus(entry);
            } else if (action == 1) {
                task.pause();
            } else {
                task.cancel();
            }
        } else if (action == 4) {
            // Pauses every running task, then empties the map so each id can be started again by
            // action 3 or 5.
            for (UploadTask task : mUploads.values()) {
                task.pause();
            }
            mUploads.clear();
        } else if (action == 5) {
            // Each recoverable entry goes through action 0, so ids that are already running are
            // skipped by the first branch.
            for (UploadEntry each : changer.queryAllRecoverableEntries()) {
                upload(0, each);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the authenticator binder to the account manager and the sync adapter binder to
        // the sync manager; any other action gets null.
        String action = intent.getAction();
        if (AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(action)) {
            return mAuthenticator.getIBinder();
        }
        // Literal action string the sync framework uses when it binds sync adapters.
        if ("android.content.SyncAdapter".equals(action)) {
            return mSyncAdapter.getSyncAdapterBinder();
        }
        return null;
    }

    private static class SyncAdapter extends AbstractThreadedSyncAdapter {

        SyncAdapter(Context context) {
            // true makes initialize requests mark the account syncable without calling
            // onPerformSync.
            super(context, true);
        }

        /**
         * Empty, so the SyncResult stays untouched and each run ends with nothing to report.
         */
        @Override
        public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        }
    }

    /**
     * 帐户只由启动页以 addAccountExplicitly 建立, 不支持在系统设置里添加、登录或修改
     */
    private static class Authenticator extends AbstractAccountAuthenticator {

        Authenticator(Context context) {
            super(context);
        }

        /**
         * Throwing here and in the token and credential methods refuses operations this account
         * type does not provide.
         */
        @Override
        public Bundle editProperties(AccountAuthenticatorResponse response, String accountType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle addAccount(AccountAuthenticatorResponse response, String accountType, String authTokenType, String[] requiredFeatures, Bundle options) {
            return null;
        }

        @Override
        public Bundle confirmCredentials(AccountAuthenticatorResponse response, Account account, Bundle options) {
            return null;
        }

        @Override
        public Bundle getAuthToken(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String getAuthTokenLabel(String authTokenType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle updateCredentials(AccountAuthenticatorResponse response, Account account, String authTokenType, Bundle options) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Bundle hasFeatures(AccountAuthenticatorResponse response, Account account, String[] features) {
            // Reports false for any requested features, so feature-filtered account lookups leave
            // this account out.
            Bundle result = new Bundle();
            result.putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false);
            return result;
        }
    }
}
