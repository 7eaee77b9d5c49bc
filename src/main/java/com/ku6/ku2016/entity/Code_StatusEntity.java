/*
 * Holds a verification reply with a string status and a code, both stored and returned unchanged.
 */
package com.ku6.ku2016.entity;

/**
 * 找回密码验证短信码的回复 {status:"1", code}；code 交给设置新密码的页面。
 */
public class Code_StatusEntity {
    private String status;
    private String code;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
