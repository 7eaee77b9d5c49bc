package ku6.ku6uploadlibrary.notify;

import ku6.ku6uploadlibrary.entities.UploadEntry;

/**
 * Receives every state change of an upload entry, on the main thread.
 */
public abstract class DataWatcher {

    public abstract void notifyUpdate(UploadEntry data);
}
