package com.norvero.show.ui.data.bean;

/**
 * Reply of user/login: msg "ok" carries the user in data.
 */
public class LoginInfoEntity {
    private String msg;
    private LoginInfo data;

    public String getMsg() {
        return msg;
    }

    public LoginInfo getData() {
        return data;
    }
}
