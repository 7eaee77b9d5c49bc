/*
 * Turns a query string into its CRC32 checksum as a decimal string.
 */
package com.cyrevan.util;

import java.util.zip.CRC32;

/**
 * 请求串的校验值：查询串 UTF-8 字节的 CRC32（十进制）。
 */
public class CheckSum {
    public static String calculate(String query) {
        CRC32 crc = new CRC32();
        try {
            // String.valueOf turns a null query into the text "null" instead of throwing.
            crc.update(String.valueOf(query).getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return String.valueOf(crc.getValue());
    }
}
