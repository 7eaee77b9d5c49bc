/*
 * Collects what one network request needs: an action id, the address, query parameters, files to
 * upload and the request method.
 */
package com.ku6.client.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次请求的参数：动作编号、地址、查询参数，以及要上传的文件。
 */
public class NetParams {
    /**
     * A primitive int that reads 0 until set.
     */
    private int actionId;
    private String actionUrl;
    /**
     * Starts as an empty map, but setParam can replace it with any map, including null.
     */
    private Map<String, String> param = new HashMap<String, String>();
    private FormFile[] formFiles;
    /**
     * Starts as "get"; it is compared against the value "get" to choose the method.
     */
    private String submit = "get";

    public int getActionId() {
        return actionId;
    }

    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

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

    public FormFile[] getFormFiles() {
        return formFiles;
    }

    /**
     * "get" 发 GET 请求，其他值发 POST。
     */
    public String getSubmit() {
        return submit;
    }
}
