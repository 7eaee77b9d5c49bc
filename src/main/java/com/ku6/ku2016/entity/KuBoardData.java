/*
 * Holds one page of KuBoardListEntity items plus paging and total figures. The counts arrive as
 * strings, except size, which is an Integer, so callers parse them before doing arithmetic. The
 * list starts empty while the other fields stay null until set.
 */
package com.ku6.ku2016.entity;

import java.util.ArrayList;
import java.util.List;

public class KuBoardData {
    /**
     * Integer rather than int, so an absent size stays null and unboxing it throws.
     */
    private Integer size;
    private String total_cnt;
    private String sum_coin;
    private String page_cnt;
    private String page;
    private List<KuBoardListEntity> list=new ArrayList<KuBoardListEntity>();

    public List<KuBoardListEntity> getList() {
        return list;
    }

    public void setList(List<KuBoardListEntity> list) {
        this.list = list;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPage_cnt() {
        return page_cnt;
    }

    public void setPage_cnt(String page_cnt) {
        this.page_cnt = page_cnt;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public String getSum_coin() {
        return sum_coin;
    }

    public void setSum_coin(String sum_coin) {
        this.sum_coin = sum_coin;
    }

    public String getTotal_cnt() {
        return total_cnt;
    }

    public void setTotal_cnt(String total_cnt) {
        this.total_cnt = total_cnt;
    }
}
