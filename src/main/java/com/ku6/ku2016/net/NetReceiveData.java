/*
 * Groups response data classes: an empty home page holder and a test type with an int status and a
 * token string.
 */
package com.ku6.ku2016.net;

public class NetReceiveData {
    /**
     * 首页信息实体类
     */
    public static class HomePageEntity{

    }
    public static class TestEntity {
        public int status;
        public String token;
    }
}
