/*
 * Read-only holder for two unread counts; as Integer, each is null rather than 0 when never set.
 */
package com.ku6.kankan.entity;

/**
 * 未读的消息数和通知数
 */
public class MessageUnreadCountEntity {

    private Integer message;
    private Integer notification;

    public Integer getMessage() {
        return message;
    }

    public Integer getNotification() {
        return notification;
    }
}
