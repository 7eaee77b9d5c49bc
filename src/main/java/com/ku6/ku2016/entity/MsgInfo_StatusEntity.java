/*
 * Holds a status code and a message as two strings. Because status is text, codes, including
 * negative ones, are compared as strings, not numbers.
 */
package com.ku6.ku2016.entity;

/**
 * 通行证接口的回复 {status:"1"|"0"|"-5", msgInfo}。
 */
public class MsgInfo_StatusEntity {
    private String status;
    private String msgInfo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public void setMsgInfo(String msgInfo) {
        this.msgInfo = msgInfo;
    }
}
