/*
 * Sends an HTTP request built from a script argument and feeds the response back into script
 * variables. execute interpolates the URL, reads options from the node parameters and may append a
 * checksum. It then hands a fresh DRHttpAction, carrying the script and options, to the context's
 * cache request as the callback. A synchronous request stops the script first; the callback stores
 * the result, resumes the script and, on a null result, restarts the view's "httpfail" event
 * script.
 */
package com.cyrevan.action;

import com.cyrevan.http.DRHttpResult;
import com.cyrevan.util.CheckSum;
import com.cyrevan.util.DRLog;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.DRViewInterface;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class DRHttpAction extends DRAction implements DRHttpResult {
    private static final String TAG = "DRHttpAction";
    /**
     * The table instance in DRScript also writes these fields on each execute; the callback gets
     * its own copy, so each request keeps its own options even if execute runs again.
     */
    private DRScript script = null;
    private boolean async = false;
    private String resultKey = null;
    private String resultType = null;

    private static void notifyFailure(DRScript script) {
        DRViewInterface view = (DRViewInterface) script.getView();
        Map<String, Object> events = view.getEvents();
        DRScript drEvent = (DRScript) events.get("httpfail");
        if (drEvent != null) {
            drEvent.restart();
        }
    }

    /**
     * Stores nothing when the key is empty or the result is null; "text" stores the raw string,
     * and "json" stores the parsed object unless parseJson returns null.
     */
    private static void storeResult(DRScript script, String key, String result, String resultType) {
        if (!DRUtil.isEmpty(key)) {
            if (resultType.equals("text")) {
                if (result != null) {
                    script.getContext().getVariables().put(key, result);
                }
                return;
            }
            if (resultType.equals("json")) {
                if (result != null) {
                    Object o = DRUtil.parseJson(result);
                    if (o != null) {
                        script.getContext().getVariables().put(key, o);
                    }
                }
            }
        }
    }

    @Override
    public final boolean execute(ArrayList actions, DRScript script, Map params) {
        if (actions == null || actions.size() != 1 && actions.size() != 2) {
            return false;
        }

        String url = (String) actions.get(0);
        if (url == null) {
            return false;
        }
        url = script.context.interpolate(url, script.getView());
        this.script = script;

        //extern cfg parser
        String mapStr;
        // Options are reset on each call so an earlier node's values do not carry over.
        async = false;
        resultType = "json";
        resultKey = null;// store http response result
        int timeout = 10000;
        // Recognised keys are timeout, async and result, the variable name for the response; cache
        // is ignored, other keys are skipped, and each value is cast to String.
        if (params != null) {
            for (Iterator iterator = params.keySet().iterator(); iterator.hasNext(); ) {
                String key = (String) iterator.next();//timeout,async,result
                String val = (String) params.get(key);
                if (key.equals("timeout")) {
                    timeout = Integer.parseInt(val);
                } else if (key.equals("async")) {
                    async = Boolean.parseBoolean(val);
                } else if (key.equals("cache")) {
                    // ignored
                } else if (key.equals("result")) {
                    resultKey = val;
                }
            }
        }

        int checksumMethod = 0;// how the checksum parameter is computed
        if (actions.size() == 2 && (mapStr = (String) actions.get(1)) != null) {
            checksumMethod = Integer.parseInt(mapStr);
        }

        // Methods 1, 2 and 3 hash the URL's query with different helpers and append "&checksum=",
        // which assumes the URL already has a query; any other number sends the URL unchanged.
        try {
            if (checksumMethod == 1) {
                String params_str = new URL(url).getQuery();
                String checkfield = DRUtil.hashKey(params_str);
                url += "&checksum=" + checkfield;
            } else if (checksumMethod == 2) {
                String params_str = new URL(url).getQuery();
                String checkfield = DRUtil.hashKeyWithSeed(params_str);
                url += "&checksum=" + checkfield;
            } else if (checksumMethod == 3) {
                URL cUrl = new URL(url);
                String checkfield = CheckSum.calculate(cUrl.getQuery());
                url += "&checksum=" + checkfield;
            }

            if (!DRUtil.isEmpty(url)) {
                //send http request
                if (!async) {
                    // Stopping lets the current node finish, then halts the script until onSuccess
                    // resumes it.
                    script.stop();
                }
                DRHttpAction request = new DRHttpAction();
                request.script = script;
                request.async = async;
                request.resultKey = resultKey;
                request.resultType = resultType;
                script.getContext().getCacheRequest().requestWithTimeout(url, 1, timeout, request);
            }
        } catch (MalformedURLException e) {
            DRLog.info("drsdk", "请求url格式出问题了" + url);
            return false;
        }
        return true;
    }

    /**
     * A failure goes through onSuccess with a null result, which resumes a stopped script and
     * triggers httpfail.
     */
    @Override
    public void onFailure(int statusCode, Throwable error) {
        DRLog.error(TAG, "DRHttpAction request failure:" + error);
        onSuccess(statusCode, null, null);
    }

    @Override
    public void onSuccess(int idx, String url, Object resultStr) {
        String result = null;//default result
        // httpfail
        if (!async) {
            // The result is stored before resume so the nodes that follow can read it; an async
            // request stores nothing and leaves the running script alone.
            DRHttpAction.storeResult(script, resultKey, result = (String) resultStr,
                    resultType);
            script.resume();
            if (resultStr == null) {
                DRHttpAction.notifyFailure(script);
            }
        }
    }
}
