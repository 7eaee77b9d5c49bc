package com.yolanda.nohttp.rest;

import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.RequestMethod;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Replacement for NoHttp's request, over OkHttp: a URL and method with form fields, sent as a
 * multipart form when a file is added; the subclass turns the reply body into its result.
 */
public abstract class Request<T> {

    private final String url;
    private final RequestMethod method;
    private final List<String> keys = new ArrayList<String>();
    private final List<Object> values = new ArrayList<Object>();

    protected Request(String url, RequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public void add(String key, String value) {
        keys.add(key);
        values.add(value);
    }

    public void add(String key, FileBinary binary) {
        keys.add(key);
        values.add(binary);
    }

    /**
     * The reply reaches the subclass only as the body decoded to a string. NoHttp's own abstract
     * parse method instead receives the response headers and the raw body bytes.
     */
    protected abstract T parseResponse(String body) throws Exception;

    String url() {
        return url;
    }

    okhttp3.Request toOkHttpRequest() {
        RequestBody body;
        if (hasFile()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (int i = 0; i < keys.size(); i++) {
                Object value = values.get(i);
                if (value instanceof FileBinary) {
                    FileBinary binary = (FileBinary) value;
                    String name = binary.getFile().getName();
                    String type = URLConnection.guessContentTypeFromName(name);
                    builder.addFormDataPart(keys.get(i), name, RequestBody.create(
                            MediaType.parse(type != null ? type : "application/octet-stream"), binary.getFile()));
                } else {
                    builder.addFormDataPart(keys.get(i), (String) value);
                }
            }
            body = builder.build();
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            for (int i = 0; i < keys.size(); i++) {
                builder.add(keys.get(i), (String) values.get(i));
            }
            body = builder.build();
        }
        return new okhttp3.Request.Builder().url(url).method(method.name(), body).build();
    }

    private boolean hasFile() {
        for (Object value : values) {
            if (value instanceof FileBinary) {
                return true;
            }
        }
        return false;
    }
}
