/*
 * Pairs a result string with a SearchPageInfoData payload for the search page. data stays null
 * until set, so callers must check it before use.
 */
package com.ku6.ku2016.entity;

/**
 * 搜索页 {result, data:{sodefaultword, sohotword, sohotvideo}}。
 */
public class SearchPageInfoEntity {
    private String result;
    private SearchPageInfoData data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public SearchPageInfoData getData() {
        return data;
    }

    public void setData(SearchPageInfoData data) {
        this.data = data;
    }
}
