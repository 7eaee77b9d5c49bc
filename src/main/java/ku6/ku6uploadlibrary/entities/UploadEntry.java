package ku6.ku6uploadlibrary.entities;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One upload: the local file in name goes to the upload url. The url is also the id, so an
 * entry is found by either.
 */
public class UploadEntry implements Serializable {

    public String id;
    public String url;
    /**
     * 本地视频文件路径
     */
    public String name;
    public String title;
    public String sid;
    public String vid;
    public String userId;
    public String cookie;
    public UploadStatus status = UploadStatus.waiting;
    public long currentLength;
    public long totalLength;
    public String errorReason = "";
    /**
     * Key 0 holds the next byte of the file to send.
     */
    public HashMap<Integer, Long> ranges = new HashMap<>();

    public UploadEntry(String url) {
        this.id = url;
        this.url = url;
    }

    public String getVid() {
        return vid;
    }

    public String getUserId() {
        return userId;
    }

    public enum UploadStatus {
        waiting, uploading, pause, cancel, complete, error
    }
}
