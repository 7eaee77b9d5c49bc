/*
 * Plain bean for the like reply; getSuccess returns false and getMap returns null until their
 * setters are called.
 */
package com.ku6.ku2016.entity;

/**
 * 点赞的回复 {success, map:{value:点赞数}}。
 */
public class errorCodeMapMsgSuccess {
    private boolean success;
    private StringValueMap map;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public StringValueMap getMap() {
        return map;
    }

    public void setMap(StringValueMap map) {
        this.map = map;
    }
}
