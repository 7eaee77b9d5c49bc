/*
 * Holds one board entry as two strings, a user id and an avatar path, with no validation in either
 * setter.
 */
package com.ku6.ku2016.entity;

/**
 * 贡献榜上的一个用户；avatar 是秀场站内的路径。
 */
public class KuBoardListEntity {
    private String uid;
    private String avatar;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
