/*
 * Feeds raw server replies to Parse.parseData, whose first argument selects the reply format. For
 * 24 the reply becomes a VersionEntity only when result is ok. For 31 the JSON array inside the
 * define(...) callback becomes a String array. A failed or empty reply gives null.
 */
package com.ku6.client.parse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ku6.client.entity.VersionEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseTest {
    private final Parse parse = new Parse();

    @Test
    public void versionReplyGivesTheUpgradeOnlyWhenOk() {
        VersionEntity version = (VersionEntity) parse.parseData(24, "{\"result\":\"ok\",\"data\":{\"downloadUrl\":"
                + "\"http://d.example/app/client-2.apk\",\"versionName\":\"2.1\",\"build\":\"81\",\"upgradeLevel\":2,"
                + "\"log\":\"修复问题\"}}");
        assertEquals(2, version.getUpgradeLevel());
        assertEquals("http://d.example/app/client-2.apk", version.getDownloadurl());
        assertEquals("修复问题", version.getLog());
        // The same fields under result fail give no entity at all, not a partly filled one.
        assertNull(parse.parseData(24, "{\"result\":\"fail\",\"data\":{\"upgradeLevel\":2}}"));
        assertNull(parse.parseData(24, ""));
    }

    @Test
    public void keywordReplyIsTheListInsideTheCallback() {
        assertArrayEquals(new String[] {"功夫", "功夫熊猫"}, (String[]) parse.parseData(31, "define([\"功夫\",\"功夫熊猫\"])"));
        assertArrayEquals(new String[0], (String[]) parse.parseData(31, "define([])"));
        assertNull(parse.parseData(31, ""));
    }
}
