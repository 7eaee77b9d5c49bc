/*
 * Checks that the crop screen, given a picture's file path in the "path" extra, cuts a 300x200
 * image down to its central 200x200 square and returns it as a JPEG path. The test paints a
 * three-band PNG into a temporary folder and starts the screen through Robolectric with native
 * graphics. It then clicks the confirm button and polls the main looper until the screen finishes
 * before reading its result.
 */
package com.ku6.ku2016.ui.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import com.ku6.client.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageActivityTest {
    /**
     * Gives each run a fresh directory for the source PNG, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void sureReturnsTheMiddleSquareAsAJpegUnderPath() throws Exception {
        // 300x200: left 50 px red, middle 200 px green, right 50 px blue
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        // Green is the base; the loop paints columns 0-49 red and 250-299 blue (299 - x for x from
        // 0 to 49), leaving columns 50-249 green, which is exactly the 200-wide square a centered
        // crop of a 200-high picture keeps.
        picture.eraseColor(Color.GREEN);
        for (int y = 0; y < 200; y++) {
            for (int x = 0; x < 50; x++) {
                picture.setPixel(x, y, Color.RED);
                picture.setPixel(299 - x, y, Color.BLUE);
            }
        }
        File source = folder.newFile("camera.png");
        FileOutputStream out = new FileOutputStream(source);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        Intent intent = new Intent().putExtra("path", source.getAbsolutePath());
        CropImageActivity screen = Robolectric.buildActivity(CropImageActivity.class, intent).setup().get();
        screen.findViewById(R.id.btn_crop_sure).performClick();
        // The crop finishes asynchronously, so this waits up to 100 rounds of 20 ms (about 2 s),
        // running queued main-thread work each round, and stops once the screen is finishing.
        for (int i = 0; i < 100 && !screen.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String path = shadowOf(screen).getResultIntent().getStringExtra("path");
        assertTrue(path, path.endsWith(".jpg"));
        Bitmap cropped = BitmapFactory.decodeFile(path);
        assertEquals(200, cropped.getWidth());
        assertEquals(200, cropped.getHeight());
        // no red or blue from the sides
        int left = cropped.getPixel(2, 100);
        int right = cropped.getPixel(197, 100);
        assertTrue(Integer.toHexString(left), Color.green(left) > 200 && Color.red(left) < 60);
        assertTrue(Integer.toHexString(right), Color.green(right) > 200 && Color.blue(right) < 60);
    }
}
