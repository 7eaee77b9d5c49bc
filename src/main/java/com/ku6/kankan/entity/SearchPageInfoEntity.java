/*
 * Wraps the search page response in a nested data object that holds the default search word and
 * the list of hot videos.
 */
package com.ku6.kankan.entity;

import java.util.List;

/**
 * 搜索页信息: 默认搜索词和热门视频
 */
public class SearchPageInfoEntity {

    private SearchPageInfoData data;

    public SearchPageInfoData getData() {
        return data;
    }

    /**
     * Static nested class, so it can be instantiated without an enclosing SearchPageInfoEntity.
     */
    public static class SearchPageInfoData {

        private String sodefaultword;
        private List<HomePageVideoInfo> sohotvideo;

        public String getSodefaultword() {
            return sodefaultword;
        }

        public List<HomePageVideoInfo> getSohotvideo() {
            return sohotvideo;
        }
    }
}
