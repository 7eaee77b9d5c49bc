/*
 * Checks the cache-size text and cache clearing against a real file under the app's cache
 * directory, and the unit formatting with worked byte counts.
 */
package com.ku6.kankan.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DataCleanManagerTest {

    @Test
    public void cacheSizeIsShownAndClearedToZero() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "glide");
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "a.jpg"));
        out.write(new byte[2048]);
        out.close();

        // The single 2048-byte file shows as 2.00KB.
        assertEquals("2.00KB", DataCleanManager.getTotalCacheSize(context));
        DataCleanManager.clearAllCache(context);
        assertEquals("0KB", DataCleanManager.getTotalCacheSize(context));
        // Clearing empties the cache but keeps the cache directory itself.
        assertTrue(context.getCacheDir().exists());
    }

    @Test
    public void sizesUnderOneKilobyteShowZeroAndLargerOnesTakeTheNextUnit() {
        // Fewer than 1024 bytes show as 0KB; 1023 × 1024 bytes is still KB, one short of 1 MB;
        // 1536 × 1024 bytes is 1.5 MB.
        assertEquals("0KB", DataCleanManager.getFormatSize(1023));
        assertEquals("1023.00KB", DataCleanManager.getFormatSize(1023 * 1024));
        assertEquals("1.50MB", DataCleanManager.getFormatSize(1536 * 1024));
        // 2L keeps the product a long: 2 × 1024³ is 2147483648, one past Integer.MAX_VALUE, so int
        // arithmetic would overflow.
        assertEquals("2.00GB", DataCleanManager.getFormatSize(2L * 1024 * 1024 * 1024));
    }
}
