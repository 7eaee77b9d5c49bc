/*
 * Thin wrapper over android.util.Base64: decode reads standard Base64, and encode returns a single
 * line with no line breaks.
 */
package com.ku6.alipay;

/**
 * SignUtils 用的 Base64：解码私钥，编码签名。
 */
public final class Base64 {

    private Base64() {
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
