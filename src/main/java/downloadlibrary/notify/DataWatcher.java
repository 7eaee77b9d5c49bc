package downloadlibrary.notify;

import downloadlibrary.entities.DownloadEntry;

/**
 * Receives every state change of a download entry, on the main thread.
 */
public abstract class DataWatcher {

    public abstract void notifyUpdate(DownloadEntry data);
}
