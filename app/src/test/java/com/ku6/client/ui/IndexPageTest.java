/*
 * Drives the app's first two screens without a server. The splash activity runs until it starts
 * the menu screen and finishes. The menu is then built from the very intent the splash sent and
 * checked for its home tab. Finally the home page is fed a hand-made list of videos through
 * callBack, and the test checks how they are laid out in rows.
 */
package com.ku6.client.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ku6.client.entity.VideoEntity;
import com.ku6.client.entity.VideosEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class IndexPageTest {

    @Test
    public void splashOpensMenuPageShowingHomePageAndRoutesItsResults() {
        ActivityController<IndexPage> splash = Robolectric.buildActivity(IndexPage.class).setup();
        // Runs what the splash posted on the main looper within two seconds of its clock; the
        // started-activity check below needs that to have happened first.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MenuPage.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        // getNextStartedActivity took the intent off the queue, so it is passed on here to give
        // the menu the same intent the splash sent.
        MenuPage menu = Robolectric.buildActivity(MenuPage.class, next).setup().get();
        assertTrue(menu.findViewById(R.id.menu_home).isSelected());
        assertEquals("精彩推荐", ((TextView) menu.findViewById(R.id.top_title)).getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.top_search).getVisibility());

        VideosEntity videos = new VideosEntity();
        for (int i = 0; i < 7; i++) {
            VideoEntity video = new VideoEntity();
            video.setVid("v" + i);
            video.setTitle("视频" + i);
            video.setPicpath("img.example/" + i + ".jpg");
            videos.getVideoList().add(video);
        }
        // Seven videos fill a single row: the first goes to tv_left_big_one and the fifth to
        // tv_right_small_three, as the assertions below check.
        menu.callBack(0, 2, videos);
        LinearLayout rows = (LinearLayout) menu.findViewById(R.id.layout_videos);
        assertEquals(1, rows.getChildCount());
        assertEquals("视频0", ((TextView) rows.findViewById(R.id.tv_left_big_one)).getText().toString());
        assertEquals("视频4", ((TextView) rows.findViewById(R.id.tv_right_small_three)).getText().toString());
    }
}
