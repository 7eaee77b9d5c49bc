/*
 * Holds a user list reply: result and current time as Strings plus a list of UserInfoEntity.
 */
package com.ku6.client.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 达人列表接口的返回。
 */
public class UserInfosEntity {
    private String result;
    private String currenttime;
    /**
     * Created with the object and has no setter, so it is never null; the getter returns this same
     * list, and callers fill it through that reference.
     */
    private List<UserInfoEntity> userInfos = new ArrayList<UserInfoEntity>();

    public List<UserInfoEntity> getUserInfos() {
        return userInfos;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCurrenttime() {
        return currenttime;
    }

    public void setCurrenttime(String currenttime) {
        this.currenttime = currenttime;
    }
}
