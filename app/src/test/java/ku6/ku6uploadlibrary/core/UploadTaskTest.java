/*
 * Drives UploadTask directly. The server records each request body together with its Content-Range
 * and Cookie headers, and answers with a status the test can set. It can hold a request, before
 * reading it, until a latch opens. Task messages go to a Handler on the main looper that records
 * each msg.what, and waitForMessage drains that looper until the wanted code arrives.
 */
package ku6.ku6uploadlibrary.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import ku6.ku6uploadlibrary.entities.UploadEntry;

/** UploadTask against a local upload server: what it sends, and the messages it reports. */
@RunWith(RobolectricTestRunner.class)
public class UploadTaskTest {

    private HttpServer server;
    /**
     * The three lists are appended together under the bodies monitor, so index i in each one is
     * the same request.
     */
    private final List<byte[]> bodies = new ArrayList<>();
    private final List<String> contentRanges = new ArrayList<>();
    private final List<String> cookies = new ArrayList<>();
    /**
     * Every request is answered with this status code. Set it before the task starts.
     */
    private volatile int status = 200;
    private volatile CountDownLatch gate = new CountDownLatch(0);
    private final List<Integer> messages = new ArrayList<>();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private Handler handler;
    private byte[] data;
    private UploadEntry entry;

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // Waits before reading anything, so a held upload cannot finish and can be paused
                // while it is still sending.
                gate.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[8192];
            int n;
            try {
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
            } catch (java.io.IOException broken) {
                exchange.close();
                return;
            }
            synchronized (bodies) {
                bodies.add(body.toByteArray());
                contentRanges.add(exchange.getRequestHeaders().getFirst("Content-Range"));
                cookies.add(exchange.getRequestHeaders().getFirst("Cookie"));
            }
            // -1 sends an empty response body.
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                messages.add(msg.what);
            }
        };
        // 4 MiB from a fixed seed go into a temp file. Its path becomes entry.name, the field the
        // task reads the file from.
        data = new byte[4 * 1024 * 1024];
        new Random(1).nextBytes(data);
        File file = File.createTempFile("video", ".3gp");
        Files.write(file.toPath(), data);
        entry = new UploadEntry("http://127.0.0.1:" + server.getAddress().getPort() + "/pcUpload.htm?sid=7");
        entry.name = file.getPath();
        entry.cookie = "uid=9";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * Drains the main looper until the handler has recorded what. After 15 s it fails and lists
     * what did arrive.
     */
    private void waitForMessage(int what) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!messages.contains(what)) {
            assertTrue("no message " + what + " in " + messages, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void sendsTheFileWithTheCookieAndCompletes() throws Exception {
        new UploadTask(entry, handler, executor).start();
        waitForMessage(UploadTask.NOTIFICATION_COMPLETE);

        // Uploading is reported before anything else.
        assertEquals(UploadTask.NOTIFICATION_UPLOADING, (int) messages.get(0));
        assertEquals(UploadEntry.UploadStatus.complete, entry.status);
        assertEquals(data.length, entry.currentLength);
        assertEquals(data.length, entry.totalLength);
        assertArrayEquals(data, bodies.get(0));
        // A fresh upload sends no Content-Range and puts the whole file in one request.
        assertEquals(null, contentRanges.get(0));
        assertEquals("uid=9", cookies.get(0));
    }

    @Test
    public void pausedUploadGoesOnFromTheByteItReached() throws Exception {
        gate = new CountDownLatch(1);
        UploadTask task = new UploadTask(entry, handler, executor);
        task.start();
        // Gives the task time to start sending while the server holds the request, so the pause
        // comes mid-body.
        Thread.sleep(500);
        task.pause();
        waitForMessage(UploadTask.NOTIFICATION_PAUSED_OR_CANCELED);
        gate.countDown();
        assertEquals(UploadEntry.UploadStatus.pause, entry.status);
        // The pause saved the byte it reached under range index 0, and that offset lies strictly
        // inside the file.
        long from = entry.ranges.get(0);
        assertTrue(from > 0 && from < data.length);

        // Cleared so that earlier messages cannot satisfy the next wait.
        messages.clear();
        new UploadTask(entry, handler, executor).start();
        waitForMessage(UploadTask.NOTIFICATION_COMPLETE);

        byte[] last = bodies.get(bodies.size() - 1);
        // The resumed request carries only the bytes from the saved offset on. Its Content-Range
        // is bytes from-4194303/4194304.
        assertArrayEquals(Arrays.copyOfRange(data, (int) from, data.length), last);
        assertEquals("bytes " + from + "-" + (data.length - 1) + "/" + data.length,
                contentRanges.get(contentRanges.size() - 1));
        assertEquals(UploadEntry.UploadStatus.complete, entry.status);
    }

    @Test
    public void anUploadPausedPastTwoGigabytesGoesOnFromTheByteItReached() throws Exception {
        // a long video: 2 GB (sparse, so it takes no room) and then the data
        File file = File.createTempFile("long", ".3gp");
        file.deleteOnExit();
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // Seeking to 2^31 = 2147483648 and writing 4 MiB gives a 2151677952-byte file. That
            // size does not fit in an int.
            out.seek(1L << 31);
            out.write(data);
        }
        long total = file.length();
        // 2147483648 + 2097152 = 2149580800, halfway through the data.
        long from = (1L << 31) + data.length / 2;
        entry.name = file.getPath();
        // as a pause half way through the data leaves it
        entry.ranges.put(0, from);
        new UploadTask(entry, handler, executor).start();
        waitForMessage(UploadTask.NOTIFICATION_COMPLETE);

        // Only the second half of the data is sent, with a Content-Range that keeps the long
        // offsets exact.
        assertArrayEquals(Arrays.copyOfRange(data, data.length / 2, data.length), bodies.get(0));
        assertEquals("bytes " + from + "-" + (total - 1) + "/" + total, contentRanges.get(0));
        // When done, range 0 holds the file length.
        assertEquals(total, (long) entry.ranges.get(0));
    }

    @Test
    public void serverRefusalIsAnErrorWithTheCode() throws Exception {
        // Every request is answered 400.
        status = 400;
        new UploadTask(entry, handler, executor).start();
        waitForMessage(UploadTask.NOTIFICATION_ERROR);

        assertEquals(UploadEntry.UploadStatus.error, entry.status);
        // errorReason includes the refused code.
        assertEquals("server error 400", entry.errorReason);
    }
}
