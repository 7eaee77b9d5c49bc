/*
 * Holds the settings for one HTTP request: the URL, a timeout in milliseconds, whether to send a
 * stored Last-Modified value, and an optional list of form parameters for POST. A caller builds
 * one through a public constructor, and the request code reads it only through the final getters.
 */
package com.cyrevan.http;

import java.util.List;

public class DRHttpEntity {
    private String url = "";
    /**
     * Used as both the connect timeout and the read timeout, so 10000 gives 10 seconds for each.
     */
    private int timeout = 10000;
    private boolean useCache = false;
    /**
     * Null means a POST goes out with no form body.
     */
    private List params = null;

    public DRHttpEntity(String url) {
        this.url = url;
    }

    public DRHttpEntity(String url, int timeout) {
        this(url);
        this.timeout = timeout;
    }

    private DRHttpEntity(String url, List params) {
        this(url);
        this.params = params;
    }

    private DRHttpEntity(String url, List params, int timeout) {
        this(url, timeout);
        this.params = params;
    }

    public DRHttpEntity(String url, boolean useCache) {
        this(url);
        this.useCache = useCache;
    }

    private DRHttpEntity(String url, boolean useCache, int timeout) {
        this(url, timeout);
        this.useCache = useCache;
    }

    private void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    private void setUrl(String url) {
        this.url = url;
    }

    private void setParams(List params) {
        this.params = params;
    }

    private void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public final String getUrl() {
        return this.url;
    }

    public final int getTimeout() {
        return this.timeout;
    }

    public final List getParams() {
        return this.params;
    }

    public final boolean isUseCache() {
        return this.useCache;
    }
}
