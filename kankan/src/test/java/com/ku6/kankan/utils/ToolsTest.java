/*
 * Pins down the Tools formatting helpers. Times given in seconds or in milliseconds format the
 * same way, relative labels step from 刚刚 to minutes, hours and days, and counts switch to 万 and 亿
 * with one decimal.
 */
package com.ku6.kankan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.TimeZone;

public class ToolsTest {

    @Test
    public void timesComeInSecondsOrMillisecondsAndCountsInTenThousands() {
        // Formatting uses the default time zone, so the test fixes GMT+8 and restores the saved
        // zone in finally so that later tests see the real one.
        TimeZone saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            long seconds = 1488297600L; // 2017-03-01 00:00 GMT+8
            long millis = seconds * 1000;
            assertEquals("03月01日 00:00", Tools.timeStampToTime("" + seconds, "MM月dd日 HH:mm"));
            assertEquals("03月01日 00:00", Tools.timeStampToTime("" + millis, "MM月dd日 HH:mm"));
            assertEquals("", Tools.timeStampToTime("null", "MM月dd日 HH:mm"));
            assertEquals("2017-03-01", Tools.timeStampToTime_InOneDay_Or_Date(seconds));
            assertEquals("2017-03-01", Tools.timeStampToTime_InOneDay_Or_Date(millis));
            assertTrue(Tools.timeStampToTime_InOneDay_Or_Date(System.currentTimeMillis()).matches("\\d\\d:\\d\\d"));

            // The first argument is in milliseconds and the second may be in either unit; 59 s
            // back still reads 刚刚, and 23 h plus 1 ms back reads 23小时前.
            assertEquals("刚刚", Tools.getTimeText(millis, millis - 59 * 1000L));
            assertEquals("5分钟前", Tools.getTimeText(millis, seconds - 5 * 60));
            assertEquals("23小时前", Tools.getTimeText(millis, millis - 23 * 3600 * 1000L - 1));
            assertEquals("40天前", Tools.getTimeText(millis, seconds - 40 * 86400));
            assertEquals("今天", Tools.getTimeTextOnlyDay(millis, seconds - 23 * 3600));
            assertEquals("3天前", Tools.getTimeTextOnlyDay(millis, seconds - 3 * 86400));
        } finally {
            TimeZone.setDefault(saved);
        }
        assertEquals("00:59", Tools.timeStampToTime_HourMinSec_Or_MMSSForm(59));
        assertEquals("01:02:05", Tools.timeStampToTime_HourMinSec_Or_MMSSForm(3725));

        assertEquals("9999", Tools.getFormNum(9999));
        assertEquals("2万", Tools.getFormNum(20000));
        // 12345 gives 1.2万 and 99999 gives 9.9万, so the decimal is cut rather than rounded, and
        // 20000 drops the .0.
        assertEquals("1.2万", Tools.getFormNum(12345));
        assertEquals("9.9万", Tools.getFormNum(99999));
        assertEquals("1.5亿", Tools.getFormNum(150000000));
    }
}
