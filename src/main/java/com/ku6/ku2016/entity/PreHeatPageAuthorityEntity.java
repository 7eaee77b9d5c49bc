/*
 * Holds an error code and a StringValueMap. The code is a String, so checks compare it with equals
 * rather than as a number.
 */
package com.ku6.ku2016.entity;

/**
 * 播放鉴权 {errorCode:"0"|"-1"|"-2", map:{value:令牌}}。
 */
public class PreHeatPageAuthorityEntity {
    private String errorCode;
    private StringValueMap map;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public StringValueMap getMap() {
        return map;
    }

    public void setMap(StringValueMap map) {
        this.map = map;
    }
}
