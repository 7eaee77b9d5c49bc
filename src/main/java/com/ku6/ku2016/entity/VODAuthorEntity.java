/*
 * Wraps a single VODAuthorDate payload, which is null until setData is called.
 */
package com.ku6.ku2016.entity;

/**
 * 点播鉴权 {data:VODAuthorDate}。
 */
public class VODAuthorEntity {
    private VODAuthorDate data;

    public VODAuthorDate getData() {
        return data;
    }

    public void setData(VODAuthorDate data) {
        this.data = data;
    }
}
