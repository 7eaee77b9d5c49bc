/*
 * Runs one upload. start marks the entry uploading, makes sure ranges key 0 holds an offset, sends
 * a message and submits the task to the executor. run streams the file from that offset as the
 * request body, updating currentLength and the offset per buffer. It ends with a complete,
 * paused/cancelled or error message. pause and cancel come from another thread: they set volatile
 * flags and cancel the live call. Messages carry the same entry object the worker keeps changing.
 */
package ku6.ku6uploadlibrary.core;

import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.concurrent.ExecutorService;

import ku6.ku6uploadlibrary.entities.UploadEntry;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Uploads one entry on the executor: POSTs the file in entry.name to entry.url as the raw body,
 * from the byte in entry.ranges (key 0), with the entry's cookie. From a later byte it names the
 * part in a Content-Range header. HTTP 200 completes the upload. Each state change goes to the
 * handler as a message whose obj is the entry.
 */
public class UploadTask implements Runnable {

    /**
     * msg.what values, as the upload service reads them.
     */
    public static final int NOTIFICATION_UPLOADING = 0x00000001;
    public static final int NOTIFICATION_PAUSED_OR_CANCELED = 0x00000002;
    public static final int NOTIFICATION_UPDATING = 0x00000003;
    public static final int NOTIFICATION_COMPLETE = 0x00000004;
    public static final int NOTIFICATION_ERROR = 0x00000006;

    /**
     * Minimum gap between NOTIFICATION_UPDATING messages.
     */
    private static final long PROGRESS_INTERVAL_MS = 500;
    /**
     * Static, so every task shares one client and its connection pool.
     */
    private static final OkHttpClient sClient = new OkHttpClient();

    private final UploadEntry mEntry;
    private final Handler mHandler;
    private final ExecutorService mExecutor;
    private volatile boolean isPaused;
    private volatile boolean isCanceled;
    private volatile Call mCall;

    public UploadTask(UploadEntry entry, Handler handler, ExecutorService executor) {
        mEntry = entry;
        mHandler = handler;
        mExecutor = executor;
    }

    public void start() {
        mEntry.status = UploadEntry.UploadStatus.uploading;
        mEntry.errorReason = "";
        // A first upload has no saved offset, so it starts at 0. A later start keeps the saved
        // offset and continues from there.
        if (mEntry.ranges.get(0) == null) {
            mEntry.ranges.put(0, 0L);
        }
        notifyHandler(NOTIFICATION_UPLOADING);
        // The status change and the message happen on the caller's thread, before any work runs.
        mExecutor.execute(this);
    }

    public void pause() {
        isPaused = true;
        stopCall();
    }

    public void cancel() {
        isCanceled = true;
        stopCall();
    }

    private void stopCall() {
        Call call = mCall;
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void run() {
        try {
            final File file = new File(mEntry.name);
            if (!file.isFile()) {
                throw new IOException("file not found: " + mEntry.name);
            }
            final long total = file.length();
            long from = mEntry.ranges.get(0);
            // An offset at or past the file's end restarts from 0. For example, a saved 5000 with
            // a 4000-byte file sends all 4000 bytes.
            final long start = from < total ? from : 0;
            mEntry.totalLength = total;
            mEntry.currentLength = start;

            RequestBody body = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return MediaType.parse("application/octet-stream");
                }

                @Override
                public long contentLength() {
                    // Only the remaining bytes are sent. For example, a total of 10000 with a
                    // start of 4000 gives 6000.
                    return total - start;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    RandomAccessFile in = new RandomAccessFile(file, "r");
                    try {
                        in.seek(start);
                        byte[] buffer = new byte[8192];
                        long sent = start;
                        long lastNotify = SystemClock.uptimeMillis();
                        int length;
                        while ((length = in.read(buffer)) != -1) {
                            // Throwing here aborts the request and reaches the catch in run, which
                            // sets the final status.
                            if (isPaused || isCanceled) {
                                throw new IOException("upload stopped");
                            }
                            sink.write(buffer, 0, length);
                            sent += length;
                            mEntry.currentLength = sent;
                            // The offset advances with each buffer written to the sink, so the
                            // next start continues from there.
                            mEntry.ranges.put(0, sent);
                            if (SystemClock.uptimeMillis() - lastNotify >= PROGRESS_INTERVAL_MS) {
                                lastNotify = SystemClock.uptimeMillis();
                                notifyHandler(NOTIFICATION_UPDATING);
                            }
                        }
                    } finally {
                        in.close();
                    }
                }
            };
            Request.Builder builder = new Request.Builder().url(mEntry.url).post(body);
            if (start > 0) {
                // For example, a start of 4000 and a total of 10000 give "bytes 4000-9999/10000".
                builder.header("Content-Range", "bytes " + start + "-" + (total - 1) + "/" + total);
            }
            if (mEntry.cookie != null && mEntry.cookie.length() > 0) {
                builder.header("Cookie", mEntry.cookie);
            }
            // stopCall does nothing while mCall is null, so a stop that came earlier is caught
            // here.
            if (isPaused || isCanceled) {
                throw new IOException("upload stopped");
            }
            mCall = sClient.newCall(builder.build());
            Response response = mCall.execute();
            int code = response.code();
            // Only the status code is used, so the body is closed at once.
            response.body().close();
            // Only 200 counts as success. Any other code becomes an error with the code in
            // errorReason.
            if (code != 200) {
                throw new IOException("server error " + code);
            }
            mEntry.currentLength = total;
            mEntry.status = UploadEntry.UploadStatus.complete;
            notifyHandler(NOTIFICATION_COMPLETE);
        } catch (Exception e) {
            // Cancel wins over pause. Both send the same what value, and the entry's status tells
            // them apart.
            if (isCanceled) {
                mEntry.status = UploadEntry.UploadStatus.cancel;
                notifyHandler(NOTIFICATION_PAUSED_OR_CANCELED);
            } else if (isPaused) {
                mEntry.status = UploadEntry.UploadStatus.pause;
                notifyHandler(NOTIFICATION_PAUSED_OR_CANCELED);
            } else {
                mEntry.errorReason = String.valueOf(e.getMessage());
                mEntry.status = UploadEntry.UploadStatus.error;
                notifyHandler(NOTIFICATION_ERROR);
            }
        }
    }

    private void notifyHandler(int what) {
        // obj is the live entry, not a snapshot, so the handler reads whatever values the fields
        // hold when it runs.
        mHandler.sendMessage(mHandler.obtainMessage(what, mEntry));
    }
}
