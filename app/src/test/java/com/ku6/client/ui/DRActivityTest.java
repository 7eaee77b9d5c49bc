/*
 * Drives the client from its splash through MenuPage to DRActivity against StandInServer. It then
 * finds the page's views by their DR name and checks the text and visibility that its scripts give
 * after clicks, timer ticks and server replies.
 */
package com.ku6.client.ui;

import static com.ku6.client.ui.ClientScreens.follow;
import static com.ku6.client.ui.ClientScreens.start;
import static com.ku6.client.ui.ClientScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrevan.view.DRViewInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * The home page's recommend button opens the DR page that the engine builds from the view
 * description the server holds, and runs its scripts: a timer counting the seconds, likes added
 * and taken back with a branch on their count, an http call for the next recommendation (its
 * fail script when the server can't be reached), close.
 */
@RunWith(RobolectricTestRunner.class)
public class DRActivityTest {

    private StandInServer server;
    private Activity page;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own StandInServer to answer the client's requests, and external
        // storage is reported as mounted.
        server = StandInServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theRecommendPageRunsItsScripts() throws Exception {
        open();
        assertEquals("精品推荐", text("title"));
        assertEquals("点赞 0", text("likes"));
        assertEquals("已浏览 0 秒", text("clock"));
        assertEquals(View.GONE, named("hot").getVisibility());

        // The clock is read only once it has changed, since its timer runs as waitFor idles the
        // main looper; any positive second count passes.
        waitFor(() -> !"已浏览 0 秒".equals(text("clock")));
        assertTrue(text("clock"), text("clock").matches("已浏览 [1-9]\\d* 秒"));

        // Three likes bring the count to 3 and show hot; one unlike back to 2 shows cold again, so
        // the branch is expected to switch between these two counts.
        for (int i = 0; i < 3; i++) {
            named("like").performClick();
        }
        assertEquals("点赞 3", text("likes"));
        assertEquals(View.VISIBLE, named("hot").getVisibility());
        assertEquals(View.GONE, named("cold").getVisibility());
        named("unlike").performClick();
        assertEquals("点赞 2", text("likes"));
        assertEquals(View.GONE, named("hot").getVisibility());
        assertEquals(View.VISIBLE, named("cold").getVisibility());

        // Each next click is an http call, and successive replies must give different
        // recommendations, checked in order.
        named("next").performClick();
        waitFor(() -> "大家在看：VR演唱会 全景看舞台".equals(text("reco")));
        named("next").performClick();
        waitFor(() -> "大家在看：电竞决赛精彩回放".equals(text("reco")));

        named("close").performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aRecommendationThatCannotBeFetchedRunsTheFailScript() throws Exception {
        open();
        // With the server stopped the call fails: its fail script shows a toast, and reco keeps
        // only its prefix.
        server.stop();
        named("next").performClick();
        waitFor(() -> "网络不给力，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("大家在看：", text("reco"));
        named("close").performClick();
    }

    /**
     * Opens the recommend page from MenuPage and waits until the engine has built the view named
     * title, since the page comes from a server reply.
     */
    private void open() throws Exception {
        MenuPage menu = start();
        menu.findViewById(R.id.top_recommend).performClick();
        page = follow(menu, DRActivity.class);
        waitFor(() -> named("title") != null);
    }

    private String text(String name) {
        return ((TextView) named(name)).getText().toString();
    }

    private View named(String name) {
        return find(page.getWindow().getDecorView(), name);
    }

    /**
     * Searches the view tree depth first in child order and returns the first view whose DR name
     * matches, or null when none does.
     */
    private static View find(View view, String name) {
        if (view instanceof DRViewInterface && name.equals(((DRViewInterface) view).getName())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
