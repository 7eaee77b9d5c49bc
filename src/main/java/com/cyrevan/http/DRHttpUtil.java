/*
 * Builds Apache HttpClient requests from a DRHttpEntity and runs each on a new client, which is
 * shut down afterward. getCached and post set headers and execute the request. execute records a
 * fetch time per URL and, for .jpg or .png URLs, the Last-Modified header, so a later request with
 * useCache set can send If-Modified-Since. A 200 body is buffered into memory before shutdown, and
 * a 304 is answered from DRFileSystem.loadBitmap. getEntity is a plain GET that returns only a 200
 * body.
 */
package com.cyrevan.http;

import com.cyrevan.file.DRCacheProperty;
import com.cyrevan.file.DRFileSystem;
import com.cyrevan.util.DRLog;

import java.io.IOException;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class DRHttpUtil {
    /**
     * applyHeaders runs first. addHeader appends instead of replacing, so the Content-Type set
     * there stays alongside this one unless a form body is set, which brings its own Content-Type.
     */
    public static Object post(DRHttpEntity entity, List list) throws IOException {
        HttpPost httpPost = new HttpPost(entity.getUrl());
        DRHttpUtil.applyHeaders(httpPost, entity);
        httpPost.addHeader("Accept", "application/json");
        httpPost.addHeader("Content-Type", "application/json");
        httpPost.addHeader("charset", "UTF-8");
        if (list != null) {
            httpPost.removeHeaders("Content-Type");
            httpPost.setEntity(new UrlEncodedFormEntity(list, "UTF-8"));
        }
        return DRHttpUtil.execute(httpPost, entity);
    }

    // Returns the response entity on 200, the cached file on 304, otherwise null
    private static Object execute(HttpUriRequest request, DRHttpEntity entity) throws IOException {
        Object obj = null;
        HttpClient client = DRHttpUtil.createClient(entity);
        HttpResponse response = client.execute(request);
        if (response != null) {
            int statusCode = response.getStatusLine().getStatusCode();
            DRLog.debug("HttpUrl", request.getURI().toString());
            DRLog.debug("HttpResponseCode", "" + statusCode);
            // The time is written for every response, whatever its status code.
            DRCacheProperty.getInstance().writeValue(entity.getUrl(), "time", String.valueOf(System.currentTimeMillis()));
            // Uses contains rather than endsWith, so a URL such as a.jpg?x=1 also matches.
            if (entity.getUrl().contains(".jpg") || entity.getUrl().contains(".png")) {
                Header lastModified = response.getFirstHeader("Last-Modified");
                if (lastModified != null) {
                    DRCacheProperty.getInstance().writeValue(entity.getUrl(), "lastModified", lastModified.getValue());
                }
            }
            if (200 == statusCode) {
                // BufferedHttpEntity reads the whole body into memory. Without it the stream could
                // not be read after the connection manager shuts down below.
                obj = response.getEntity() == null ? null : new BufferedHttpEntity(response.getEntity());
            } else if (304 == statusCode) {
                obj = DRFileSystem.loadBitmap(entity.getUrl());
            }
        }
        client.getConnectionManager().shutdown();
        return obj;
    }

    public static HttpEntity getEntity(DRHttpEntity entity) throws IOException {
        HttpClient client = DRHttpUtil.createClient(entity);
        HttpResponse response = client.execute(new HttpGet(entity.getUrl()));
        // Any status other than 200, such as 304 or 404, gives null.
        HttpEntity body = (response == null || 200 != response.getStatusLine().getStatusCode()) ? null : response.getEntity();
        HttpEntity result = body == null ? null : new BufferedHttpEntity(body);
        client.getConnectionManager().shutdown();
        return result;
    }

    private static void applyHeaders(HttpRequestBase request, DRHttpEntity entity) {
        // setHeader replaces any earlier Content-Type, unlike the addHeader calls in post.
        request.setHeader("Content-Type", "text/plain; charset=utf-8");
        if (entity.isUseCache()) {
            String url = entity.getUrl();
            DRCacheProperty.getInstance();
            // Sends the Last-Modified value that execute stored for this URL. A 304 reply then
            // makes execute load the local file instead of returning a body.
            request.setHeader("If-Modified-Since", DRCacheProperty.readValue(url, "lastModified"));
        }
    }

    public static Object getCached(DRHttpEntity entity) throws IOException {
        HttpGet httpGet = new HttpGet(entity.getUrl());
        DRHttpUtil.applyHeaders(httpGet, entity);
        return DRHttpUtil.execute(httpGet, entity);
    }

    private static HttpClient createClient(DRHttpEntity entity) {
        HttpParams params = new BasicHttpParams();
        params.setParameter("charset", "UTF-8");
        params.setParameter("http.useragent", "android");
        // The entity timeout, 10000 ms by default, limits both connecting and each wait for data.
        HttpConnectionParams.setConnectionTimeout(params, entity.getTimeout());
        HttpConnectionParams.setSoTimeout(params, entity.getTimeout());
        // setUserAgent writes the same http.useragent key set above, so drandroid replaces
        // android.
        HttpProtocolParams.setUserAgent(params, "drandroid");
        return new DefaultHttpClient(params);
    }
}
