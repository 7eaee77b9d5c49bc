package com.ku6.ku2016;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ku6.ku2016.net.NetWorkOkHttp;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;

/**
 * A local server that the JVM proxy settings send every plain-http request to, so none leaves this
 * machine. It answers a request whose URL contains a key of the replies with that JSON, any other
 * with 404 (the screens' offline state), and keeps the URLs it saw.
 */
public class LocalProxy {
    public final Map<String, String> replies = new LinkedHashMap<>();
    public final List<String> requests = new ArrayList<>();
    private HttpServer server;
    private String proxyHost;
    private String proxyPort;

    public LocalProxy start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String url = exchange.getRequestURI().toString();
                String body = null;
                synchronized (requests) {
                    requests.add(url);
                    for (Map.Entry<String, String> reply : replies.entrySet()) {
                        if (url.contains(reply.getKey())) {
                            body = reply.getValue();
                        }
                    }
                }
                if (body == null) {
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                byte[] bytes = body.getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        proxyHost = System.getProperty("http.proxyHost");
        proxyPort = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return this;
    }

    public void stop() {
        server.stop(0);
        restore("http.proxyHost", proxyHost);
        restore("http.proxyPort", proxyPort);
    }

    private static void restore(String key, String value) {
        if (value == null) {
            System.clearProperty(key);
        } else {
            System.setProperty(key, value);
        }
    }

    /**
     * Lets the requests the screens made come back and the main looper run what they posted.
     */
    public static void settle() throws InterruptedException {
        Dispatcher dispatcher = NetWorkOkHttp.getInstance().dispatcher();
        for (int i = 0; i < 100; i++) {
            // a reply run on the main looper may send the next request
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0) {
                break;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
