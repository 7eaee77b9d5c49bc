/*
 * Follows a visitor from the people tab into one user's page and through subscribing, with the
 * server counting fans. The grid of recommended users comes from the server, and a tap opens
 * UserVideoPage, whose subscribe label shows the state it could read. Subscribing while logged out
 * brings up the sign-in choice. The test dismisses it and logs in through UserLogin with the page
 * as its activity, after which the label changes. Each subscribe and unsubscribe is then checked
 * against the server's fan list, fetched straight over HTTP.
 */
package com.ku6.client.ui;

import static com.ku6.client.ui.ClientScreens.follow;
import static com.ku6.client.ui.ClientScreens.passportSession;
import static com.ku6.client.ui.ClientScreens.start;
import static com.ku6.client.ui.ClientScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import standin.StandInServer;

/**
 * The people module: recommended users, one user's videos, and subscribing to the user, which
 * asks to log in first.
 */
@RunWith(RobolectricTestRunner.class)
public class UserVideoPageTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recommendedUserShowsVideosAndSubscribesAfterLogin() throws Exception {
        MenuPage menu = start();
        menu.findViewById(R.id.menu_user).performClick();
        final GridView users = (GridView) menu.findViewById(R.id.shout_gridview);
        // users with uploads, most fans first
        waitFor(() -> users.getAdapter().getCount() == 5);
        // The adapter count can be right before the grid has laid out its children, so the child
        // views are waited for separately.
        waitFor(() -> users.getChildCount() == 5);
        assertEquals("歌手小雅", ((TextView) users.getChildAt(0).findViewById(R.id.shoot_nickname)).getText());
        // The first user shown has the most fans, and the count is rendered as plain text.
        assertEquals("3", ((TextView) users.getChildAt(0).findViewById(R.id.shoot_fansnum)).getText());

        // Position 1 is the second user, whose page is opened next.
        shadowOf(users).performItemClick(1);
        UserVideoPage page = follow(menu, UserVideoPage.class);
        assertEquals("科技老王", ((TextView) page.findViewById(R.id.uservideo_nikename)).getText());
        final ListView videos = (ListView) page.findViewById(R.id.client_video_list);
        final TextView subscribe = (TextView) page.findViewById(R.id.uservideo_subscribe);
        // eleven uploads, ten a page; not logged in, the state can't be read
        waitFor(() -> videos.getAdapter().getCount() == 10 && "刷新订阅".equals(subscribe.getText().toString()));

        subscribe.performClick();
        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("盛大通行证登录", choose.getListView().getAdapter().getItem(0));
        // the sign-in SDK hands UserLogin a session; the page then reads the state anew
        choose.dismiss();
        // UserLogin gets the page itself as its activity, and the page's label then changes from
        // 刷新订阅 to 订阅.
        new UserLogin(page).requestUserInfoData(passportSession("13800000004", "meishi666"));
        waitFor(() -> "订阅".equals(subscribe.getText().toString()));

        subscribe.performClick();
        waitFor(() -> "取消订阅".equals(subscribe.getText().toString()));
        String fans = "http://new.videosite.example/mobile/getFans?uid=1003";
        // The user's fan list is read straight from the server, so the check does not depend on
        // what the page shows.
        assertTrue(get(fans).contains("厨房里的猫"));
        subscribe.performClick();
        waitFor(() -> "订阅".equals(subscribe.getText().toString()));
        assertFalse(get(fans).contains("厨房里的猫"));
    }

    /**
     * Reads a whole response body as one string: the \A delimiter matches only at the start of
     * input, so next() returns everything, and it throws if the body is empty; closing the Scanner
     * closes the stream too.
     */
    private static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        try (Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return s.next();
        }
    }
}
