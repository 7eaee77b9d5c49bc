/*
 * Checks that PayResult pulls resultStatus and result out of a reply of key={value} fields joined
 * by semicolons, in either order. Semicolons and braces inside a value must be kept, {} must give
 * an empty string, and null or empty input must give null.
 */
package com.ku6.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class PayResultTest {

    @Test
    public void readsStatusAndResultEvenWhenTheResultHoldsSemicolonsAndBraces() {
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={partner=\"1\"&subject=\"票;VIP\"&sign={\"x\"}}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"1\"&subject=\"票;VIP\"&sign={\"x\"}", paid.getResult());

        PayResult cancelled = new PayResult("memo={用户取消};resultStatus={6001};result={}");
        assertEquals("6001", cancelled.getResultStatus());
        assertEquals("", cancelled.getResult());

        assertNull(new PayResult(null).getResultStatus());
        assertNull(new PayResult("").getResult());
    }
}
