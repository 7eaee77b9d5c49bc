/*
 * Holds the site account returned after a QQ login: id, nickname, avatar and phone-binding state,
 * all as Strings. It is Serializable with a fixed serialVersionUID.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

/**
 * QQ 登录后本站的用户：bindPhoneStatus "1" 已绑定手机，"3" 需要绑定。
 */
public class QQUserInfoDataEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String uid;
    private String nick;
    private String icon;
    /**
     * A string code, so checks compare text, and a null value matches no code.
     */
    private String bindPhoneStatus;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBindPhoneStatus() {
        return bindPhoneStatus;
    }

    public void setBindPhoneStatus(String bindPhoneStatus) {
        this.bindPhoneStatus = bindPhoneStatus;
    }
}
