/*
 * Hashes text to a fixed-length hex string.
 */
package com.cyrevan.util;

import java.security.MessageDigest;

/**
 * 缓存文件名用的摘要：UTF-8 文本的 MD5，32 位小写十六进制。
 */
public class MD5 {
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes each byte unsigned and %02x pads it, so every byte gives
                // two characters and the result has 32.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // A null text fails in getBytes and is rethrown this way too.
            throw new IllegalStateException(e);
        }
    }
}
