/*
 * Checks that the collections and subscriptions screens list what the logged-in user has on the
 * StandInServer. Two collect requests are sent straight through NetWorkEngine after login. Each
 * screen is then opened from its row on the main screen, and its item count and first title are
 * read through the shared rv_video and tv_tittle ids.
 */
package com.ku6.ku2016.ui.view.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;
import com.ku6.ku2016.net.NetWorkEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyCollectAcitivityTest {

    @Test
    public void myCollectionsAndMySubscriptionsListWhatTheUserCollectedAndFollows() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Screens.loggedIn(R.id.melayout, R.id.btn_login, "13800000002", "ajie2016");
            // what the video page's collect button sends, with the login's cookie
            NetWorkEngine.toGet_NEWdomain().toDoCollect("v803").execute();
            NetWorkEngine.toGet_NEWdomain().toDoCollect("v402").execute();

            MyCollectAcitivity collect = Screens.follow(main, R.id.rl_mycollect, MyCollectAcitivity.class);
            // The adapter's count includes rows outside the visible area, unlike the list's child
            // count.
            assertEquals(2, rows(collect).getAdapter().getItemCount());
            assertEquals("吉他弹唱 经典老歌", firstTitle(collect));

            // the user follows 歌手小雅 and 科技老王: their 18 videos, newest first
            MySubscribeAcitivity subscribe = Screens.follow(main, R.id.rl_myfollow, MySubscribeAcitivity.class);
            assertEquals(18, rows(subscribe).getAdapter().getItemCount());
            assertEquals("国际航天新进展", firstTitle(subscribe));
        } finally {
            server.stop();
        }
    }

    private static RecyclerView rows(Activity screen) {
        return (RecyclerView) screen.findViewById(R.id.rv_video);
    }

    private static String firstTitle(Activity screen) {
        // Reads the first laid-out row, so the list must already be laid out when the screen is
        // returned.
        return ((TextView) rows(screen).getChildAt(0).findViewById(R.id.tv_tittle)).getText().toString();
    }
}
