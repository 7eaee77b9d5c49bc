/*
 * Runs the real DownloadManager against a local HTTP server that answers every path with the same
 * 200 KiB of seeded random bytes and records the paths asked for. Each test resets the singleton
 * and binds a fresh manager to a new activity. The manager's query results reach a DownloadAdapter
 * through that activity's loader manager, so the tests read the adapter's cursor, and waitFor
 * idles the main looper until that cursor shows the expected rows.
 */
package com.ku6.client.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.ku6.client.adapter.DownloadAdapter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private final byte[] data = new byte[200 * 1024];
    /**
     * Filled by the server's handler threads, so every write is synchronized on the list.
     */
    private final List<String> requested = new ArrayList<>();
    private HttpServer server;
    private DownloadManager manager;
    private DownloadAdapter adapter;

    @Before
    public void setUp() throws Exception {
        // sInst is cleared so getInst builds a new manager for this test's activity, not one bound
        // to an earlier test's application.
        Field inst = DownloadManager.class.getDeclaredField("sInst");
        inst.setAccessible(true);
        inst.set(null, null);
        new Random(7).nextBytes(data);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            synchronized (requested) {
                requested.add(exchange.getRequestURI().getPath());
            }
            exchange.sendResponseHeaders(200, data.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(data);
            }
        });
        server.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        adapter = new DownloadAdapter(activity, null, new ListView(activity));
        manager = DownloadManager.getInst(activity);
        manager.setCursorAdapter(activity.getSupportLoaderManager(), adapter);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /**
     * The URL path ends in the video id, so the recorded paths show which download ran and in what
     * order.
     */
    private DownloadManager.Request request(String vid) {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/fetchwebm/" + vid + ".m3u8";
        return new DownloadManager.Request(url).setTitle("视频" + vid).setVideoId(vid).setTotalTime(75);
    }

    /**
     * Polls up to 500 times with 20 ms sleeps, about 10 seconds, idling the main looper each round
     * so loader results posted there reach the adapter; the final assert fails the test if the
     * condition never held.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("condition not reached", condition.call());
    }

    /**
     * -1 means no cursor has been delivered yet, which keeps waitFor from taking an unloaded list
     * for an empty one.
     */
    private int count() {
        return adapter.getCursor() == null ? -1 : adapter.getCursor().getCount();
    }

    private int column(String name) {
        Cursor c = adapter.getCursor();
        return c.getInt(c.getColumnIndexOrThrow(name));
    }

    @Test
    public void downloadsRunInOrderAndTheTabsFilterByStatusBits() throws Exception {
        manager.setWifiOnly(false);
        manager.setQuery(new DownloadManager.Query().setFilterByStatus(24));
        long first = manager.enqueue(request("a"));
        manager.enqueue(request("b"));
        // Both downloads must finish, with their paths requested in enqueue order: a before b.
        waitFor(() -> count() == 2);
        assertEquals(Arrays.asList("/fetchwebm/a.m3u8", "/fetchwebm/b.m3u8"), requested);

        Cursor c = adapter.getCursor();
        // The first enqueued download, a, is expected as the last row of the cursor, holding the
        // full body in a file byte for byte equal to it.
        c.moveToLast();
        assertEquals("视频a", c.getString(c.getColumnIndexOrThrow("title")));
        assertEquals(DownloadManager.STATUS_SUCCESSFUL, column("status"));
        assertEquals(data.length, column("bytes_so_far"));
        assertEquals(10000, column("current_progress"));
        File file = new File(c.getString(c.getColumnIndexOrThrow("local_filename")));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));

        manager.setDownloadWatched(first);
        waitFor(() -> adapter.getCursor().moveToLast() && column("status") == DownloadManager.STATUS_WATCHED);
        // -25 is ~24, the complementary mask; once both downloads are finished and one is watched,
        // no row is expected to match it.
        manager.setQuery(new DownloadManager.Query().setFilterByStatus(-25));
        waitFor(() -> count() == 0);
    }

    @Test
    public void wifiOnlyHoldsDownloadsOnMobileUntilSwitchedOff() throws Exception {
        // The shadowed connectivity service reports a connected mobile network, so with wifiOnly
        // on the download must wait without contacting the server.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true,
                NetworkInfo.State.CONNECTED));
        manager.setWifiOnly(true);
        manager.setQuery(new DownloadManager.Query().setFilterByStatus(-25));
        manager.enqueue(request("c"));
        waitFor(() -> count() == 1 && adapter.getCursor().moveToFirst()
                && column("status") == DownloadManager.STATUS_PAUSED);
        assertEquals(DownloadManager.PAUSED_QUEUED_FOR_WIFI, column("reason"));
        assertTrue(requested.isEmpty());

        manager.setWifiOnly(false);
        // Turning wifiOnly off lets the held download run; its single request reaches the server,
        // and it leaves the -25 view.
        waitFor(() -> count() == 0);
        assertEquals(Arrays.asList("/fetchwebm/c.m3u8"), requested);
    }
}
