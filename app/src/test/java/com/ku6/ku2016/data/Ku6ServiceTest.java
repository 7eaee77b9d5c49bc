/*
 * Runs the upload library's UploadManager against the app's Ku6Service, with a local HttpServer as
 * the upload target. UploadManager asks for work by starting the service, which the Robolectric
 * application records. deliver() passes each recorded intent to onStartCommand and idles the main
 * looper, and waitUntil repeats that while polling the entries' statuses. Every request drains its
 * body and then blocks on a shared latch, so uploads stay in progress until a test counts it down.
 * The server also counts requests in flight and keeps the peak. The tests cover the limit of
 * three, pausing and recovering all, a pause followed at once by a resume, and deleting a finished
 * entry.
 */
package com.ku6.ku2016.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import ku6.ku6uploadlibrary.UploadManager;
import ku6.ku6uploadlibrary.entities.UploadEntry;
import ku6.ku6uploadlibrary.notify.DataChanger;

/** The upload queue as the app runs it: UploadManager's start intents handled by Ku6Service. */
@RunWith(RobolectricTestRunner.class)
public class Ku6ServiceTest {

    private HttpServer server;
    /**
     * running counts the requests inside the handler right now. mostRunning keeps the highest
     * value running has reached, updated with accumulateAndGet and max so that concurrent handler
     * threads cannot lose a peak.
     */
    private final AtomicInteger running = new AtomicInteger();
    private final AtomicInteger mostRunning = new AtomicInteger();
    /**
     * This latch is volatile and shared by all handler threads. One countDown releases every
     * waiting request, and every later request as well, because await on a zero latch returns at
     * once.
     */
    private volatile CountDownLatch gate = new CountDownLatch(1);
    private Application app;
    private Ku6Service service;
    private UploadManager manager;
    private final List<UploadEntry> entries = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // UploadManager and DataChanger keep the instance getInstance returns in a static
        // mInstance field. Nulling both by reflection gives each test fresh objects instead of the
        // previous test's queue and listeners.
        for (Class<?> c : new Class<?>[]{UploadManager.class, DataChanger.class}) {
            Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Port 0 lets the system pick a free port, which getAddress reads back when the entry URLs
        // are built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            mostRunning.accumulateAndGet(running.incrementAndGet(), Math::max);
            try {
                InputStream in = exchange.getRequestBody();
                // The body is drained before the wait, so a request only reaches the gate once its
                // file has been sent.
                while (in.read() != -1) {
                }
                // With the gate still closed, a request waits up to ten seconds and then gets 200
                // anyway; a length of -1 means the response has no body.
                gate.await(10, TimeUnit.SECONDS);
                exchange.sendResponseHeaders(200, -1);
            } catch (Exception ignored) {
            } finally {
                running.decrementAndGet();
                exchange.close();
            }
        });
        // A cached pool gives each concurrent request its own thread. Without an executor, the
        // server handles requests on its single dispatcher thread, so at most one upload could be
        // seen in flight.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        app = RuntimeEnvironment.getApplication();
        manager = UploadManager.getInstance(app);
        // The service is only created here; it receives its intents through deliver.
        service = Robolectric.buildService(Ku6Service.class).create().get();
        File file = File.createTempFile("video", ".3gp");
        // This is 64 KB of zero bytes. All four entries upload the same file to URLs that differ
        // only in sid, 0 to 3.
        Files.write(file.toPath(), new byte[64 * 1024]);
        for (int i = 0; i < 4; i++) {
            UploadEntry entry = new UploadEntry("http://127.0.0.1:" + server.getAddress().getPort()
                    + "/pcUpload.htm?sid=" + i + "&ext=.3gp&cfrom=client_android");
            entry.name = file.getPath();
            entries.add(entry);
        }
    }

    @After
    public void tearDown() {
        // Opening the gate releases any handler still waiting, so stopping the server does not
        // leave threads blocked for up to ten seconds.
        gate.countDown();
        server.stop(0);
    }

    /** Hands the intents UploadManager started to the service, then runs the main thread. */
    private void deliver() {
        Intent intent;
        // getNextStartedService consumes what it returns, so each intent reaches the service once.
        // The start id passed is 1 every time.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            service.onStartCommand(intent, 0, 1);
        }
        // Idling runs the main-thread work posted while the intents were handled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitUntil(UploadEntry.UploadStatus status, int count) throws InterruptedException {
        // Each poll delivers again because status changes arrive as further service starts. The
        // assertion fails the test once 15 seconds pass without exactly count entries in the
        // wanted status.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            deliver();
            int n = 0;
            for (UploadEntry entry : entries) {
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
    public void atMostThreeUploadAtOnceAndTheFourthWaitsItsTurn() throws Exception {
        for (UploadEntry entry : entries) {
            manager.add(entry);
        }
        waitUntil(UploadEntry.UploadStatus.uploading, 3);
        // Three entries marked uploading does not yet mean three requests have reached the server.
        // This loop waits up to 15 seconds for running to reach 3 before checking that the fourth
        // entry is still waiting.
        for (long end = System.currentTimeMillis() + 15000; running.get() < 3 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertEquals(UploadEntry.UploadStatus.waiting, entries.get(3).status);

        gate.countDown();
        waitUntil(UploadEntry.UploadStatus.complete, 4);
        // The fourth upload only starts after a slot frees up, so the peak of concurrent requests
        // must still be three.
        assertEquals(3, mostRunning.get());
    }

    @Test
    public void pauseAllStopsEveryUploadAndRecoverAllFinishesThem() throws Exception {
        for (UploadEntry entry : entries) {
            manager.add(entry);
        }
        waitUntil(UploadEntry.UploadStatus.uploading, 3);

        manager.pauseAll();
        // All four entries, including the one that was waiting, must end paused. The gate opens
        // only afterwards, so no upload can complete before the pause.
        waitUntil(UploadEntry.UploadStatus.pause, 4);
        gate.countDown();

        manager.recoverAll();
        waitUntil(UploadEntry.UploadStatus.complete, 4);
        // Completed entries stay in the manager's list, four in total.
        assertEquals(4, manager.queryUploadAllEntry().size());
    }

    @Test
    public void anUploadResumedBeforeItsPauseIsReportedKeepsItsSlot() throws Exception {
        for (UploadEntry entry : entries) {
            manager.add(entry);
        }
        waitUntil(UploadEntry.UploadStatus.uploading, 3);
        // The pause and the resume are both issued before deliver runs, so the service gets the
        // two intents back to back. The two-second loop keeps delivering. The fourth entry must
        // still be waiting then, which shows the resumed upload kept its slot.
        manager.pause(entries.get(0));
        manager.resume(entries.get(0));
        for (long end = System.currentTimeMillis() + 2000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            deliver();
        }
        assertEquals(UploadEntry.UploadStatus.waiting, entries.get(3).status);
        gate.countDown();
        waitUntil(UploadEntry.UploadStatus.complete, 4);
    }

    @Test
    public void pausedUploadResumesAndDeleteForgetsIt() throws Exception {
        UploadEntry entry = entries.get(0);
        manager.add(entry);
        waitUntil(UploadEntry.UploadStatus.uploading, 1);

        manager.pause(entry);
        waitUntil(UploadEntry.UploadStatus.pause, 1);
        gate.countDown();
        manager.resume(entry);
        waitUntil(UploadEntry.UploadStatus.complete, 1);

        manager.deleteUploadEntry(true, entry.id, entry.url);
        // After deleting the only entry, the manager lists none.
        assertEquals(0, manager.queryUploadAllEntry().size());
    }
}
