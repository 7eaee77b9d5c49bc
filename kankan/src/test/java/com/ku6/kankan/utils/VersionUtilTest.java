/*
 * Checks that versions compare part by part as numbers, not as text (1.10 beats 1.9), that missing
 * trailing parts count as zero, and that any version beats null.
 */
package com.ku6.kankan.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VersionUtilTest {

    @Test
    public void versionsCompareByNumberInEachPart() {
        assertEquals(1, VersionUtil.compareVersion("1.10.0", "1.9.2"));
        assertEquals(-1, VersionUtil.compareVersion("2.0", "10.0"));
        assertEquals(0, VersionUtil.compareVersion("1.2", "1.2.0"));
        assertEquals(1, VersionUtil.compareVersion("1.2.1", "1.2"));
        assertEquals(1, VersionUtil.compareVersion("1.0", null));
    }
}
