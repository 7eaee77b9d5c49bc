/*
 * Runs DownloadManager against a local HTTP server on a free port. The server serves a fixed 2 MiB
 * payload, honours a Range start offset, answers 404 for missing.mp3, and can hold back the second
 * half of every body until a latch opens. setUp clears the manager singleton by reflection and
 * builds four entries aimed at the server. The tests add entries, then poll their statuses while
 * draining the Robolectric main looper. They check the saved file, persistence across a rebuilt
 * singleton, the limit of three running downloads, resuming from a partial file, and server
 * errors.
 */
package downloadlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import downloadlibrary.entities.DownloadEntry;
import downloadlibrary.notify.DataWatcher;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    private HttpServer server;
    /**
     * 2 MiB from a fixed seed, so every test and every request sees the same bytes.
     */
    private final byte[] data = new byte[2 * 1024 * 1024];
    /**
     * Holds each request's Range header in arrival order, or null when none was sent. Server
     * threads append under the list's own monitor.
     */
    private final List<String> ranges = new ArrayList<>();
    /** The server sends the first half of the song, then waits for the gate. */
    private volatile CountDownLatch gate = new CountDownLatch(0);
    private Application app;
    private DownloadManager manager;
    private final List<DownloadEntry> entries = new ArrayList<>();

    /**
     * Sets the private static mInstance to null, so the next getInstance builds a new manager that
     * can only know what was saved.
     */
    private static void restart() throws Exception {
        Field f = DownloadManager.class.getDeclaredField("mInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        restart();
        new Random(2).nextBytes(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            synchronized (ranges) {
                ranges.add(range);
            }
            if (exchange.getRequestURI().getPath().endsWith("missing.mp3")) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            // Keeps only the digits of a header such as bytes=1048576- to get the start offset.
            // With no Range, the download starts at 0.
            int from = range == null ? 0 : Integer.parseInt(range.replaceAll("\\D", ""));
            if (from > 0) {
                exchange.getResponseHeaders().add("Content-Range", "bytes " + from + "-" + (data.length - 1) + "/" + data.length);
            }
            // A resumed request gets 206 with a Content-Range. The declared length is what
            // remains, for example 2097152 - 1048576 = 1048576.
            exchange.sendResponseHeaders(from > 0 ? 206 : 200, data.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                // Splits the body at 1048576. The first write covers from up to that point, or
                // nothing when the request already starts past it. The rest follows once the gate
                // opens, and the 10 s timeout lets it go on anyway.
                int half = Math.max(from, data.length / 2);
                out.write(data, from, half - from);
                out.flush();
                gate.await(10, TimeUnit.SECONDS);
                out.write(data, half, data.length - half);
            } catch (Exception ignored) {
            }
            exchange.close();
        });
        // A thread pool lets several held requests be served at the same time, which the
        // three-running test needs.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        app = RuntimeEnvironment.getApplication();
        manager = DownloadManager.getInstance(app);
        // Four entries, one more than the number that may run at once.
        for (int i = 0; i < 4; i++) {
            DownloadEntry entry = new DownloadEntry();
            entry.id = "song" + i;
            entry.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/music/" + i + ".mp3";
            entry.name = "歌曲" + i;
            entries.add(entry);
        }
    }

    @After
    public void tearDown() {
        // Releases any request still held at the midpoint before the server stops.
        gate.countDown();
        server.stop(0);
    }

    /**
     * Polls until exactly count entries have the status, idling the main looper each round so
     * queued callbacks run. It fails after 15 s.
     */
    private void waitUntil(DownloadEntry.DownloadStatus status, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            int n = 0;
            for (DownloadEntry entry : entries) {
                n += entry.status == status ? 1 : 0;
            }
            if (n == count) {
                return;
            }
            assertTrue("waiting for " + count + " " + status, System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    @Test
    public void downloadsTheFileKeepsItAcrossARestartAndDeleteRemovesIt() throws Exception {
        final List<DownloadEntry.DownloadStatus> updates = new ArrayList<>();
        manager.addObserver(new DataWatcher() {
            @Override
            public void notifyUpdate(DownloadEntry data) {
                updates.add(data.status);
            }
        });
        DownloadEntry entry = entries.get(0);
        manager.add(entry);
        waitUntil(DownloadEntry.DownloadStatus.complete, 1);
        // The task sets the status before the main thread saves it and tells the watchers.
        for (long end = System.currentTimeMillis() + 15000; !updates.contains(DownloadEntry.DownloadStatus.complete)
                && System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        // The first notification is downloading, which comes before completion.
        assertEquals(DownloadEntry.DownloadStatus.downloading, updates.get(0));
        assertArrayEquals(data, Files.readAllBytes(new File(entry.getFilePath()).toPath()));
        // totalLength is the full 2097152 bytes.
        assertEquals(data.length, entry.totalLength);

        // A rebuilt manager must read song0 back as complete, with the same file path.
        restart();
        manager = DownloadManager.getInstance(app);
        DownloadEntry kept = manager.queryDownloadEntry("song0");
        assertEquals(DownloadEntry.DownloadStatus.complete, kept.getStatus());
        assertEquals(entry.getFilePath(), kept.getFilePath());
        // With the argument false the query returns nothing here, even though song0 is kept and
        // complete.
        assertEquals(0, manager.queryDownloadAllEntry(false).size());

        // Passing true also removes the downloaded file, which the last assertion checks.
        manager.deleteDownloadEntry(true, kept.id, kept.url);
        assertFalse(manager.containsDownloadEntry("song0"));
        assertFalse(new File(entry.getFilePath()).exists());
    }

    @Test
    public void atMostThreeRunAndAPausedDownloadGoesOnFromItsPartialFile() throws Exception {
        // Holds every response at its midpoint so the running downloads stay busy.
        gate = new CountDownLatch(1);
        for (DownloadEntry entry : entries) {
            manager.add(entry);
        }
        waitUntil(DownloadEntry.DownloadStatus.downloading, 3);
        // Only three start, and the fourth waits for a free slot.
        assertEquals(DownloadEntry.DownloadStatus.waiting, entries.get(3).status);

        DownloadEntry first = entries.get(0);
        // Busy-waits until the first download has counted its first 1 MiB, so the pause leaves a
        // partial file.
        while (first.currentLength < data.length / 2) {
            Thread.sleep(10);
        }
        manager.pause(first);
        waitUntil(DownloadEntry.DownloadStatus.pause, 1);
        // Pausing frees a slot, so the waiting fourth entry starts and three are downloading
        // again.
        waitUntil(DownloadEntry.DownloadStatus.downloading, 3);
        gate.countDown();
        // With the gate open the three running downloads finish, while the paused one stays
        // paused.
        waitUntil(DownloadEntry.DownloadStatus.complete, 3);

        manager.resume(first);
        waitUntil(DownloadEntry.DownloadStatus.complete, 4);
        assertArrayEquals(data, Files.readAllBytes(new File(first.getFilePath()).toPath()));
        // The resumed request asked for bytes=1048576-, so it went on from the partial file
        // instead of starting over.
        assertTrue(ranges.contains("bytes=" + data.length / 2 + "-"));
    }

    @Test
    public void aMissingFileIsAnErrorWithTheServerCode() throws Exception {
        DownloadEntry entry = entries.get(0);
        // The server answers 404 for any path ending in missing.mp3.
        entry.url = entry.url.replace("0.mp3", "missing.mp3");
        manager.add(entry);
        waitUntil(DownloadEntry.DownloadStatus.error, 1);

        // errorReason carries the HTTP code.
        assertEquals("server error 404", entry.errorReason);
    }
}
