/*
 * Holds a single nickname string with a plain getter and setter.
 */
package com.ku6.ku2016.entity;

/**
 * 系统消息里发消息的用户。
 */
public class NickEntity {
    private String nick;

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
