/*
 * decode returns the text unchanged, so callers get the reply as received.
 */
package com.cyrevan.util;

/**
 * 积分服务回复的解码。该服务的替身直接发送明文，这里原样返回。
 */
public class DRSecurity {
    public static String decode(String text) {
        return text;
    }
}
