/*
 * Holds the unread count carried by a push message; as a primitive int, an absent value reads as
 * 0.
 */
package com.ku6.kankan.entity;

/**
 * 推送透传的未读消息数
 */
public class TransferMessageEntity {

    private int count;

    public int getCount() {
        return count;
    }
}
