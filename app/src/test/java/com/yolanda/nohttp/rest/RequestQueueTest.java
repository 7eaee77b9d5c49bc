package com.yolanda.nohttp.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestQueueTest {

    @Test
    public void aJsonPostWithAFilePartReachesTheServerAndItsReplyReachesTheListenerOnTheMainThread() throws Exception {
        final String[] received = new String[2];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/approve", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                received[0] = exchange.getRequestHeaders().getFirst("Content-Type");
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                InputStream in = exchange.getRequestBody();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                received[1] = body.toString("UTF-8");
                byte[] reply = "{\"code\":0,\"msg\":\"已提交\"}".getBytes("UTF-8");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        File picture = File.createTempFile("front", ".jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write("JPEGDATA".getBytes("UTF-8"));
        out.close();
        try {
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/approve", RequestMethod.POST);
            request.add("name", "张三");
            request.add("authorpic", new FileBinary(picture));
            final List<String> calls = new ArrayList<String>();
            final JSONObject[] result = new JSONObject[1];
            final int[] code = new int[1];
            NoHttp.newRequestQueue().add(7, request, new OnResponseListener<JSONObject>() {
                @Override
                public void onStart(int what) {
                    calls.add("start" + what + main());
                }

                @Override
                public void onSucceed(int what, Response<JSONObject> response) {
                    calls.add("succeed" + what + main());
                    result[0] = response.get();
                    code[0] = response.getHeaders().getResponseCode();
                }

                @Override
                public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                    calls.add("failed " + exception);
                }

                @Override
                public void onFinish(int what) {
                    calls.add("finish" + what + main());
                }
            });
            for (int i = 0; i < 500 && !calls.contains("finish7 main"); i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals("[start7 main, succeed7 main, finish7 main]", calls.toString());
            assertEquals(200, code[0]);
            assertEquals(0, result[0].getInt("code"));
            assertEquals("已提交", result[0].getString("msg"));
            assertTrue(received[0], received[0].startsWith("multipart/form-data"));
            assertTrue(received[1], received[1].contains("name=\"name\"\r\nContent-Length: 6\r\n\r\n张三"));
            assertTrue(received[1], received[1].contains("name=\"authorpic\"; filename=\"" + picture.getName() + "\""));
            assertTrue(received[1], received[1].contains("Content-Type: image/jpeg"));
            assertTrue(received[1], received[1].contains("\r\n\r\nJPEGDATA\r\n"));
        } finally {
            server.stop(0);
            picture.delete();
        }
    }

    private static String main() {
        return Looper.myLooper() == Looper.getMainLooper() ? " main" : " other";
    }
}
