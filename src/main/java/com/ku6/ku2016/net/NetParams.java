/*
 * Plain holder for a request's action URL and its parameter map. The setter stores the given map
 * reference, and both getters return null until set.
 */
package com.ku6.ku2016.net;

import java.util.Map;

/**
 * 一个 GET 请求的地址和参数，由 Tools.getUrl 拼成完整的网址。
 */
public class NetParams {
    private String actionUrl;
    private Map<String, String> param;

    public String getActionUrl() {
        return actionUrl;
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public Map<String, String> getParam() {
        return param;
    }

    public void setParam(Map<String, String> param) {
        this.param = param;
    }
}
