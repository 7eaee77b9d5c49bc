/*
 * Lazy singleton that hands an install-package URL to the system DownloadManager and returns the
 * id that the manager assigns.
 */
package com.cyrevan.pkg;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 下载推荐应用的安装包：交给系统下载管理器，存到公共下载目录，完成时通知栏可见。
 */
public class DRDownloadManager {
    private static DRDownloadManager instance;
    private final Context context;

    private DRDownloadManager(Context context) {
        this.context = context;
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; it keeps the
     * application context, so the static field holds no activity.
     */
    public static synchronized DRDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DRDownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The file name is the URL's last path segment, so two URLs ending in the same name target the
     * same file in Downloads.
     */
    public long startDownload(String title, String url) {
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(title)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
