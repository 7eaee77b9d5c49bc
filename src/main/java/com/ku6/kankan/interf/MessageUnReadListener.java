/*
 * Two calls: one delivers a pushed unread count, and the other asks the listener to clear every
 * red badge.
 */
package com.ku6.kankan.interf;

import com.ku6.kankan.entity.TransferMessageEntity;

/**
 * 未读消息提醒
 */
public interface MessageUnReadListener {
    void onUnReadMessageIsComing(TransferMessageEntity transferMessageEntity);

    void onHideAllRedText();
}
