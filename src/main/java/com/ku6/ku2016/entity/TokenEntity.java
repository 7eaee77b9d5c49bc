/*
 * Holds a status string and a token string. status is text, so success checks compare strings with
 * equals.
 */
package com.ku6.ku2016.entity;

/**
 * 通行证令牌 {status:"1", token}。
 */
public class TokenEntity {
    private String status;
    private String token;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
