/*
 * Holds one page of search results: an int total and the list of hits delivered on this page.
 */
package com.ku6.ku2016.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果 {total, list:[...]}。
 */
public class SearchPageVideoInfoEntity {
    private int total;
    /**
     * Starts as an empty list, so getList is non-null by default; setList can still replace it
     * with null.
     */
    private List<SearchPageVideoInfo> list = new ArrayList<SearchPageVideoInfo>();

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<SearchPageVideoInfo> getList() {
        return list;
    }

    public void setList(List<SearchPageVideoInfo> list) {
        this.list = list;
    }
}
