/*
 * Runs a download as an AsyncTask: the dialog is made on the UI thread, the file is written on a
 * worker thread, progress goes back to the dialog, and the result either runs the callback or
 * shows a toast.
 */
package com.ku6.client.net;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.ku6.client.data.ConstValue;
import com.ku6.client.entity.DownLoadEntity;
import com.ku6.client.tools.Ku6Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载升级包到 ConstValue.KU6_DIR 下的 downloadFileName，显示进度；下载完成后回调，失败时提示。
 */
public class DownLoadAsyncTask extends AsyncTask<DownLoadEntity, Integer, Boolean> {
    private static final String TAG = "DownLoadAsyncTask";
    private final Context mContext;
    private final DownLoadEntity mEntity;
    private final CallBack mCallBack;
    /**
     * Created in onPreExecute and used by onProgressUpdate and onPostExecute, which all run on the
     * UI thread after it is set.
     */
    private ProgressDialog mProgressDialog;

    public interface CallBack {
        void callback();
    }

    public DownLoadAsyncTask(Context context, DownLoadEntity entity, CallBack callBack) {
        mContext = context;
        mEntity = entity;
        mCallBack = callBack;
    }

    @Override
    protected void onPreExecute() {
        mProgressDialog = new ProgressDialog(mContext);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMessage("正在下载...");
        // Not cancelable, so the user cannot dismiss the dialog while the download runs.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    @Override
    protected Boolean doInBackground(DownLoadEntity... params) {
        // An entity passed to execute takes priority; with no arguments the one given to the
        // constructor is used.
        DownLoadEntity entity = params.length > 0 ? params[0] : mEntity;
        // The name is appended to KU6_DIR as is, with no separator added between them.
        File file = new File(ConstValue.KU6_DIR + entity.getDownloadFileName());
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection conn = (HttpURLConnection) new URL(entity.getDownloadurl()).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(30000);
            // Any status other than 200 fails before the file is opened, so no empty file is left
            // behind.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                conn.disconnect();
                return false;
            }
            // Is -1 when the server sends no length; then no progress is published and the bar
            // stays at 0.
            int total = conn.getContentLength();
            InputStream in = conn.getInputStream();
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                long done = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // done is a long, so done * 100 cannot overflow on large files; for
                        // example 4096 of 8192 bytes gives 50.
                        publishProgress((int) (done * 100 / total));
                    }
                }
            } finally {
                if (out != null) {
                    out.close();
                }
                in.close();
                conn.disconnect();
            }
            // Reached only after the finally block has closed both streams and the connection.
            return true;
        } catch (Exception e) {
            Ku6Log.e(TAG, "download failed: " + e);
            // Removes any partial file, so a failed download never leaves a truncated package
            // behind.
            file.delete();
            return false;
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // The value is a percentage from 0 to 100, matching the dialog's default maximum of 100.
        mProgressDialog.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // Dismissed before either branch, so the dialog closes whether the download succeeded or
        // failed.
        mProgressDialog.dismiss();
        if (success) {
            mCallBack.callback();
        } else {
            Toast.makeText(mContext, "下载失败，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }
}
