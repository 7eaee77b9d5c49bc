package com.norvero.show.ui.data.repository;

import android.net.Uri;
import android.text.TextUtils;

import com.norvero.show.ui.util.Const;

/**
 * Builds the one RemoteDataSource of the process, and turns the server's relative image paths
 * into full addresses on Const.MAIN_HOST_URL.
 */
public class SourceFactory {

    private static RemoteDataSource sRemoteDataSource;

    public static synchronized RemoteDataSource create() {
        if (sRemoteDataSource == null) {
            sRemoteDataSource = new RemoteDataSource(Const.WEB_BASE_URL);
        }
        return sRemoteDataSource;
    }

    /**
     * A full http(s) address is kept; a path such as "/upload/a.png" gets the main host in front.
     * Null and empty stay as they are.
     */
    public static String wrapPath(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return Const.MAIN_HOST_URL + (path.startsWith("/") ? path : "/" + path);
    }

    /**
     * wrapPath as a Uri, or null for no path.
     */
    public static Uri wrapPathToUri(String path) {
        String url = wrapPath(path);
        return TextUtils.isEmpty(url) ? null : Uri.parse(url);
    }
}
