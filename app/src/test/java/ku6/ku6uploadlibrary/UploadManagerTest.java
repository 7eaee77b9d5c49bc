/*
 * Checks UploadManager and DataChanger together. Adding an entry stores it, notifies watchers on
 * the main looper and starts the upload service with the entry. Posted statuses survive a rebuild
 * of both singletons: an upload that was running comes back paused with its ranges, and a deleted
 * entry stays gone.
 */
package ku6.ku6uploadlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ku6.ku6uploadlibrary.entities.UploadEntry;
import ku6.ku6uploadlibrary.notify.DataChanger;
import ku6.ku6uploadlibrary.notify.DataWatcher;

@RunWith(RobolectricTestRunner.class)
public class UploadManagerTest {

    private Application app;

    /** A new process: the singletons are built again from what was saved. */
    static void restart() throws Exception {
        // Both classes keep a static mInstance. Clearing both makes the next getInstance calls
        // build fresh objects from saved data.
        for (Class<?> c : new Class<?>[]{UploadManager.class, DataChanger.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        restart();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Entries differ only by sid in the url. A null status leaves the choice to the code under
     * test.
     */
    private static UploadEntry entry(String sid, UploadEntry.UploadStatus status) {
        UploadEntry entry = new UploadEntry("http://upload.example/pcUpload.htm?sid=" + sid);
        entry.status = status;
        return entry;
    }

    @Test
    public void addKeepsTheEntryTellsTheWatchersAndStartsTheUploadService() {
        UploadManager manager = UploadManager.getInstance(app);
        final List<UploadEntry> updates = new ArrayList<>();
        manager.addObserver(new DataWatcher() {
            @Override
            public void notifyUpdate(UploadEntry data) {
                // Watchers must be called on the main thread, and the test fails otherwise.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                updates.add(data);
            }
        });
        UploadEntry entry = entry("1", null);

        manager.add(entry);
        // Notifications are posted to the main looper, so it is drained before anything is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertSame(entry, manager.queryUploadEntry(entry.url));
        assertEquals(UploadEntry.UploadStatus.waiting, updates.get(0).status);
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(UploadManager.ACTION_UPLOAD, intent.getAction());
        assertEquals(app.getPackageName(), intent.getPackage());
        // add sends action code 0, and -1 would mean the extra is absent.
        assertEquals(0, intent.getIntExtra(UploadManager.KEY_DOWNLOAD_ACTION, -1));
        assertSame(entry, intent.getSerializableExtra(UploadManager.KEY_DOWNLOAD_ENTRY));
    }

    @Test
    public void entriesOutliveARestartAndInterruptedOnesComeBackPaused() throws Exception {
        DataChanger changer = DataChanger.getInstance(app);
        UploadEntry running = entry("1", UploadEntry.UploadStatus.uploading);
        // Range index 0 has reached byte 2048, and that value must outlive the rebuild.
        running.ranges.put(0, 2048L);
        changer.postStatus(running);
        changer.postStatus(entry("2", UploadEntry.UploadStatus.error));
        changer.postStatus(entry("3", UploadEntry.UploadStatus.complete));
        changer.postStatus(entry("4", UploadEntry.UploadStatus.pause));
        // A fresh entry with sid 4 yields the same id as the posted one, so this deletes that
        // record.
        UploadManager.getInstance(app).deleteUploadEntry(true, entry("4", null).id, null);

        restart();
        UploadManager manager = UploadManager.getInstance(app);
        ArrayList<UploadEntry> all = manager.queryUploadAllEntry();

        // Four were posted and one deleted, leaving three. The first, posted as uploading, comes
        // back as pause with its range intact.
        assertEquals(3, all.size());
        assertEquals(UploadEntry.UploadStatus.pause, all.get(0).status);
        assertEquals(2048, (long) all.get(0).ranges.get(0));
        assertFalse(manager.containsUploadEntry(entry("4", null).url));
        // Only the interrupted upload and the errored one count as recoverable. The complete one
        // is left out.
        ArrayList<UploadEntry> recoverable = DataChanger.getInstance(app).queryAllRecoverableEntries();
        assertEquals(2, recoverable.size());
        assertEquals(running.url, recoverable.get(0).url);
        assertEquals(UploadEntry.UploadStatus.error, recoverable.get(1).status);
        // Restoring entries does not start the upload service.
        assertTrue(shadowOf(app).getNextStartedService() == null);
    }
}
