/*
 * Pairs a result string with a PodCastInfoData payload. Both are null until set, so callers must
 * check data before reading it.
 */
package com.ku6.ku2016.entity;

/**
 * 播客资料 {result, data:PodCastInfoData}。
 */
public class PodCastInfoEntity {
    private String result;
    private PodCastInfoData data;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public PodCastInfoData getData() {
        return data;
    }

    public void setData(PodCastInfoData data) {
        this.data = data;
    }
}
