/*
 * Callbacks the host implements to receive a queried score and whether spending succeeded.
 */
package com.cyrevan.sdk;

/**
 * 积分查询和消费的结果回调。
 */
public interface DRScoreInterface {
    void scoreResultCallback(int score);

    void spendScoreCallback(boolean success);
}
