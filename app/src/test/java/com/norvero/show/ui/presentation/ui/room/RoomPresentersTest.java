package com.norvero.show.ui.presentation.ui.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.norvero.show.ui.data.bean.LoginInfo;
import com.norvero.show.ui.data.bean.gift.Gift;
import com.norvero.show.ui.domain.LocalDataManager;
import com.norvero.show.ui.presentation.ui.room.player.PlayerPresenter;
import com.norvero.show.ui.presentation.ui.room.player.PlayerUiInterface;
import com.norvero.show.ui.presentation.ui.room.publish.PublishFragmentPresenter;
import com.norvero.show.ui.presentation.ui.room.publish.PublishFragmentUiInterface;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The room presenters against a local server that stands in for the OpenAPI host: the JVM's
 * proxy settings send OkHttp's requests for http://mainhost.example/ to it.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPresentersTest {

    private HttpServer server;
    private final String proxyHost = System.getProperty("http.proxyHost");
    private final String proxyPort = System.getProperty("http.proxyPort");
    private final Map<String, String> replies = new ConcurrentHashMap<>();
    private final List<URI> requests = new CopyOnWriteArrayList<>();
    private final FakeRoomUi ui = new FakeRoomUi();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            URI uri = exchange.getRequestURI();
            requests.add(uri);
            String body = replies.getOrDefault(uri.getPath(), "{\"code\":404,\"msg\":\"no such call\"}");
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));

        LocalDataManager.init(RuntimeEnvironment.getApplication());
        LocalDataManager.getInstance().saveLoginInfo(new Gson().fromJson(
                "{\"userId\":\"1001\",\"token\":\"t-1001\",\"currentRoomNum\":\"8001\",\"totalBalance\":500}", LoginInfo.class));
    }

    @After
    public void stopServer() {
        // Back to the stand-in server's settings, so that later tests reach no named host or address.
        System.setProperty("http.proxyHost", proxyHost);
        System.setProperty("http.proxyPort", proxyPort);
        server.stop(0);
    }

    private static void await(String what, Check check) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (check.done()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    private interface Check {
        boolean done();
    }

    private URI request(String path) {
        for (URI uri : requests) {
            if (uri.getPath().equals(path)) {
                return uri;
            }
        }
        return null;
    }

    @Test
    public void aRoomPlaysFromTheAddressTheServerGivesForItsTicket() throws Exception {
        replies.put("/OpenAPI/v1/Jinshan/getPullAddress",
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"url\":\"http://pull.example/live/8001.flv\",\"height\":720,\"width\":1280}}");

        new PlayerPresenter(ui).loadPlaybackUrl("8001", "pay-7");
        await("the play address", () -> ui.playbackUrl != null);

        assertEquals("http://pull.example/live/8001.flv", ui.playbackUrl);
        assertEquals(720, ui.height);
        assertEquals(1280, ui.width);
        assertEquals("mainhost.example", request("/OpenAPI/v1/Jinshan/getPullAddress").getHost());
        assertEquals("roomID=8001&payToken=pay-7&token=t-1001", request("/OpenAPI/v1/Jinshan/getPullAddress").getQuery());
    }

    @Test
    public void aRefusedAddressShowsTheServersReasonAndPlaysNothing() throws Exception {
        replies.put("/OpenAPI/v1/Jinshan/getPullAddress", "{\"code\":403,\"msg\":\"门票无效\",\"data\":null}");

        new PlayerPresenter(ui).loadPlaybackUrl("8001", "forged");
        await("the error", () -> ui.error != null);

        assertEquals("门票无效", ui.error);
        assertNull(ui.playbackUrl);
    }

    @Test
    public void goingLiveReportsTheRoomsPushAddressAndStoppingReportsTheEnd() throws Exception {
        replies.put("/OpenAPI/v1/Jinshan/getPushAddress",
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"pushStream\":\"rtmp://push.example/live/8001\"}}");
        replies.put("/OpenAPI/v1/anchor/live", "{\"code\":0,\"msg\":\"ok\"}");
        PublishFragmentPresenter presenter = new PublishFragmentPresenter(ui);

        presenter.startLive();
        await("the live report", () -> request("/OpenAPI/v1/anchor/live") != null && ui.completed >= 1);
        presenter.stopLive();
        await("the end report", () -> ui.completed >= 2);

        assertEquals("roomID=8001&token=t-1001", request("/OpenAPI/v1/Jinshan/getPushAddress").getQuery());
        List<URI> reports = new CopyOnWriteArrayList<>();
        for (URI uri : requests) {
            if (uri.getPath().equals("/OpenAPI/v1/anchor/live")) {
                reports.add(uri);
            }
        }
        assertEquals(2, reports.size());
        assertEquals("status=y&uid=1001&address=rtmp://push.example/live/8001&token=t-1001", reports.get(0).getQuery());
        assertEquals("status=n&uid=1001&address=rtmp://push.example/live/8001&token=t-1001", reports.get(1).getQuery());
        assertTrue(ui.error == null);
    }

    private static class FakeRoomUi implements PlayerUiInterface, PublishFragmentUiInterface {
        volatile String playbackUrl;
        volatile int height;
        volatile int width;
        volatile String error;
        volatile int completed;

        @Override
        public void onPlaybackReady(String url, int h, int w) {
            playbackUrl = url;
            height = h;
            width = w;
        }

        @Override
        public void initPTicket(String ticket) {
        }

        @Override
        public void showGiftList(List<Gift> giftList) {
        }

        @Override
        public void initLivePTicket(String Pticket) {
        }

        @Override
        public void showLoadingComplete() {
            completed++;
        }

        @Override
        public void showDataException(String msg) {
            error = msg;
        }

        @Override
        public void showNetworkException() {
            error = "network";
        }
    }
}
