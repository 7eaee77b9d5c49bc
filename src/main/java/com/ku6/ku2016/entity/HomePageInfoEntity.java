/*
 * Wraps the home page reply as a result string and a HomePageInfoData payload. Both stay null
 * until they are set.
 */
package com.ku6.ku2016.entity;

/**
 * 首页 {result:"ok", data:{focus, focusup, list}}。
 */
public class HomePageInfoEntity {
    private String result;
    private HomePageInfoData data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public HomePageInfoData getData() {
        return data;
    }

    public void setData(HomePageInfoData data) {
        this.data = data;
    }
}
