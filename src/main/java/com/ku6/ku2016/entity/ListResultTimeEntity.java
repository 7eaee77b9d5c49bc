/*
 * A generic holder whose single list field takes whatever type T the caller supplies.
 */
package com.ku6.ku2016.entity;

/**
 * {list:T}，例如开屏广告 {list:{appopen:[...]}}。
 */
public class ListResultTimeEntity<T> {
    private T list;

    public T getList() {
        return list;
    }

    public void setList(T list) {
        this.list = list;
    }
}
