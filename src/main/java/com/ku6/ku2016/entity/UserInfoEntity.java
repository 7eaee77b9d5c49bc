/*
 * Describes one user by id, nickname, avatar, description and follower count, all as Strings. It
 * is Serializable, with serialVersionUID fixed at 1L.
 */
package com.ku6.ku2016.entity;

import java.io.Serializable;

/**
 * 一个用户（达人、粉丝、关注）：followers 为粉丝数。
 */
public class UserInfoEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    private String uid;
    private String nick;
    private String icon;
    private String desc;
    /**
     * The follower count is text, so no overflow occurs here; callers parsing it must handle null
     * or non-numeric values.
     */
    private String followers;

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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getFollowers() {
        return followers;
    }

    public void setFollowers(String followers) {
        this.followers = followers;
    }
}
