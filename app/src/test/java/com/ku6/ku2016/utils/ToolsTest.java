/*
 * Checks the Tools helpers that turn seconds, timestamps, counts, directory sizes and version
 * strings into display text or an update decision. Where the output depends on the default time
 * zone, that zone is pinned for the asserts and put back afterwards.
 */
package com.ku6.ku2016.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ku6.ku2016.entity.UpdateVersionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void formatsDurationsTimestampsAndElapsedTime() {
        // Under an hour the form is MM:SS; 3725 s is 1 h 2 min 5 s, so it becomes 01:02:05, while
        // the minute-second form folds the hour into the minutes as 62:05.
        assertEquals("00:59", Tools.timeStampToTime_HourMinSec_Or_MMSSForm(59));
        assertEquals("59:59", Tools.timeStampToTime_HourMinSec_Or_MMSSForm(3599));
        assertEquals("01:02:05", Tools.timeStampToTime_HourMinSec_Or_MMSSForm(3725));
        assertEquals("62:05", Tools.timeStampToTime_MinSecForm("3725"));

        TimeZone saved = TimeZone.getDefault();
        // Timestamp formatting goes through the default zone, so these expected strings hold only
        // in GMT+8; the finally block restores the previous zone for other tests.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+8"));
        try {
            assertEquals("2017.03.01", Tools.timeStampToTime("1488297600", "yyyy.MM.dd"));
            assertEquals("2017-03-01 00:00", Tools.timeStampToTime("1488297600"));
            long now = 1488297600000L;
            // Under a minute reads as just now, minutes and hours count back, and 23 h plus 1 ms
            // still reads 23 hours, so hours are rounded down; at 40 days the text falls back to a
            // plain date.
            assertEquals("刚刚", Tools.getTimeText(now, now - 59 * 1000L));
            assertEquals("5分钟前", Tools.getTimeText(now, now - 5 * 60 * 1000L));
            assertEquals("23小时前", Tools.getTimeText(now, now - 23 * 3600 * 1000L - 1));
            assertEquals("2天前", Tools.getTimeText(now, now - 2 * 86400 * 1000L));
            assertEquals("2017-01-20", Tools.getTimeText(now, now - 40 * 86400 * 1000L));
        } finally {
            TimeZone.setDefault(saved);
        }
    }

    @Test
    public void formatsCountsAndSizesInTheirUnits() throws Exception {
        // 万 starts at 10000 and the decimal is cut, not rounded: 99999 gives 9.9万 rather than
        // 10.0万, 99999999 still reads in 万, and 150000000 reads in 亿.
        assertEquals("9999", Tools.getFormNum(9999));
        assertEquals("1万", Tools.getFormNum(10000));
        assertEquals("1.2万", Tools.getFormNum(12345));
        assertEquals("9.9万", Tools.getFormNum(99999));
        assertEquals("9999.9万", Tools.getFormNum(99999999));
        assertEquals("1.5亿", Tools.getFormNum(150000000));

        File dir = Files.createTempDirectory("cache").toFile();
        // An empty directory reads 0KB; the file sits in a subdirectory, so the size is summed
        // recursively, and 1536·1024 bytes over 1024·1024 gives 1.50MB with two decimals.
        // setLength fixes the length without writing data.
        assertEquals("0KB", Tools.getCacheSize(dir));
        new File(dir, "sub").mkdir();
        RandomAccessFile file = new RandomAccessFile(new File(dir, "sub/a.db"), "rw");
        file.setLength(1536 * 1024);
        file.close();
        assertEquals("1.50MB", Tools.getCacheSize(dir));
    }

    @Test
    public void updateIsNeededOnlyWhenTheServerVersionIsNewer() {
        // The packaged version is 3.1.1.
        assertTrue(needUpdate("3.1.2"));
        // Segments compare as numbers, so 3.1.10 is newer than 3.1.1 although it sorts lower as
        // text; a shorter version such as 3.1 counts as not newer.
        assertTrue(needUpdate("3.1.10"));
        assertTrue(needUpdate("3.2"));
        assertTrue(needUpdate("4"));
        assertFalse(needUpdate("3.1.1"));
        assertFalse(needUpdate("3.1"));
        assertFalse(needUpdate("3.0.9"));
        assertFalse(needUpdate("2.9.9"));
    }

    /**
     * Builds an entity carrying only the server version and asks Tools to compare it with the
     * Robolectric application's own version.
     */
    private static boolean needUpdate(String serverVersion) {
        UpdateVersionEntity entity = new UpdateVersionEntity();
        entity.setApp_version(serverVersion);
        return Tools.isNeedUpdate(RuntimeEnvironment.getApplication(), entity);
    }
}
