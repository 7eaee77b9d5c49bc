/*
 * Pulls the suggestion words out of a callback-wrapped reply by taking the outermost square
 * brackets and reading them as a JSON array.
 */
package com.ku6.client.parse.handler;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 搜索联想词：回复为包着方括号列表的回调文本，如 cb(["a","b"])，取出方括号内的词。
 * 没有列表时为 null。
 */
public class SearchKeywordsHandler {

    public String[] getEntity(String text) throws JSONException {
        if (text == null) {
            return null;
        }
        // For cb(["a","b"]) start is 3 and end is 11, so the text from 3 to 11 inclusive is
        // ["a","b"].
        int start = text.indexOf('[');
        int end = text.lastIndexOf(']');
        // Covers a missing "[", a missing "]", or a "]" that comes before the first "[".
        if (start < 0 || end < start) {
            return null;
        }
        // Text between the brackets that is not a valid JSON array throws JSONException to the
        // caller.
        JSONArray array = new JSONArray(text.substring(start, end + 1));
        String[] keywords = new String[array.length()];
        for (int i = 0; i < array.length(); i++) {
            keywords[i] = array.getString(i);
        }
        return keywords;
    }
}
