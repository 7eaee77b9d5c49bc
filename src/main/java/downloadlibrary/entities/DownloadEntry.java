/*
 * Holds one download's identity, target path, status and byte counts. DownloadManager changes
 * these fields from worker and main threads and saves whole entries with Gson.
 */
package downloadlibrary.entities;

import java.io.Serializable;

/**
 * One download: the file at url, saved by DownloadManager to filePath.
 */
public class DownloadEntry implements Serializable {

    public String id;
    public String url;
    public String name;
    public String authorName;
    public String filePath;
    public DownloadStatus status = DownloadStatus.waiting;
    /**
     * Bytes written so far. A non-zero value with an existing file makes the next run send a Range
     * request.
     */
    public int currentLength;
    public int totalLength;
    public String errorReason = "";

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getFilePath() {
        return filePath;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public enum DownloadStatus {
        waiting, downloading, pause, cancel, complete, error
    }
}
