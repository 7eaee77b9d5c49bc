/*
 * Splits the raw result once, in the constructor, into the status and result strings; both stay
 * null when the input is null or its key is absent.
 */
package com.ku6.alipay;

/**
 * 支付宝 PayTask.pay 返回的结果串 "resultStatus={9000};result={...};memo={...}"。
 * resultStatus 9000 为支付成功，8000 为等待确认，其余为失败或取消。
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = getValue(rawResult, "resultStatus");
        result = getValue(rawResult, "result");
    }

    /**
     * key={...} 花括号里的内容；值里可以有 ';'，以 "};" 或最后一个 '}' 结束。
     */
    private static String getValue(String raw, String key) {
        String prefix = key + "={";
        // Example: in "resultStatus={9000};result={ok};memo={}" the key result does not match the
        // start, so it is found after ";" and "ok" is returned.
        int start = raw.startsWith(prefix) ? 0 : raw.indexOf(";" + prefix);
        if (start < 0) {
            return null;
        }
        start = raw.indexOf(prefix, start) + prefix.length();
        int end = raw.indexOf("};", start);
        if (end < 0) {
            // The last value in the string ends at the final closing brace instead.
            end = raw.lastIndexOf('}');
        }
        return end < start ? null : raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
