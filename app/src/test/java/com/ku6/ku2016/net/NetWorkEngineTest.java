package com.ku6.ku2016.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.HomePageInfoEntity;
import com.ku6.ku2016.entity.LoginEntity;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The JVM proxy settings send every request to a local server, which sees the absolute URL.
 */
@RunWith(RobolectricTestRunner.class)
public class NetWorkEngineTest {
    private HttpServer server;
    private final List<String> requests = new ArrayList<String>();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String url = exchange.getRequestURI().toString();
                String cookie = exchange.getRequestHeaders().getFirst("Cookie");
                synchronized (requests) {
                    requests.add(exchange.getRequestMethod() + " " + url + (cookie == null ? "" : " [" + cookie + "]"));
                }
                String body = "{}";
                if (url.contains("/json/index.html")) {
                    body = "{\"result\":\"ok\",\"data\":{\"focus\":[],\"focusup\":[],\"list\":[]}}";
                } else if (url.contains("/v3-mobileLogin.htm")) {
                    exchange.getResponseHeaders().add("Set-Cookie", "systemPPCLoginUser=u1; Domain=videosite.example; Path=/");
                    exchange.getResponseHeaders().add("Set-Cookie", "systemPPCLoginUserSecure=s1; Domain=videosite.example; Path=/");
                    body = "{\"status\":1,\"bindPhoneStatus\":\"1\",\"uid\":\"1001\",\"nick\":\"小明\"}";
                } else if (url.contains("/fbs4m.g")) {
                    body = "1";
                }
                byte[] bytes = body.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void stopServer() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
        NetWorkEngine.setContext(null);
    }

    @Test
    public void factoriesReachTheirHostsAndThePassportCookieGoesToTheShowLogin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        NetWorkEngine.setContext(context);

        HomePageInfoEntity home = NetWorkEngine.toGetMBaseInfo().mainPageInfo().execute().body();
        assertEquals("ok", home.getResult());

        LoginEntity login = NetWorkEngine.toGetResigterLoginInfo().Ku6Login("t", "13800000000", "pw").execute().body();
        assertEquals(1, login.getStatus());
        assertEquals("1001", login.getUid());

        NetWorkEngine.toGetShowku6LoginInfo().Ku6ShowLogin().execute();
        Integer feedback = NetWorkEngine.toGetFBDomain().getFeedBack("android", "1", "2", "好", "1001", "小明").execute().body();
        assertEquals(Integer.valueOf(1), feedback);

        assertEquals("GET http://m.videosite.example/json/index.html", requests.get(0));
        assertEquals("POST http://passport.videosite.example/v3-mobileLogin.htm?token=t&loginNamePar=13800000000&passwordPar=pw",
                requests.get(1));
        assertEquals("GET http://tvshow.videosite.example/OpenAPI/v1/user/login [systemPPCLoginUser=u1; systemPPCLoginUserSecure=s1]",
                requests.get(2));
        assertTrue(requests.get(3), requests.get(3).startsWith("GET http://fb.videosite.example/fbs4m.g?from=android&"));
        // The login cookies are also what GetCookies hands to uploads and phone binding.
        assertEquals("systemPPCLoginUser=u1; systemPPCLoginUserSecure=s1", Ku6SharedPreference.GetCookies(context));
    }
}
