/*
 * Read-only list of hot search word strings; it is null if never set.
 */
package com.ku6.kankan.entity;

import java.util.List;

/**
 * 搜索热词
 */
public class SearchHotWordsEntity {

    private List<String> hotword;

    public List<String> getHotword() {
        return hotword;
    }
}
