/*
 * Drives MenuPage's home feed against StandInServer. Rows of five tiles fill a LinearLayout as
 * pages arrive, and each scroll to the bottom of the ScrollView asks for the next page. A category
 * chosen in CategoryPage comes back through the activity result and replaces the feed, and a tile
 * opens VideodetailPage with the tile's VideoEntity. The last touches check that a sideways drag
 * on the feed leaves the header bar's buttons working.
 */
package com.ku6.client.ui;

import static com.ku6.client.ui.ClientScreens.follow;
import static com.ku6.client.ui.ClientScreens.start;
import static com.ku6.client.ui.ClientScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ku6.client.entity.VideoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

/**
 * MenuPage's home: the recommended feed in rows of five, paged on as it scrolls to the bottom; a
 * category picked in CategoryPage replaces it; a tile opens the video's page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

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
    public void feedPagesOnScrollTakesACategoryAndOpensAVideo() throws Exception {
        MenuPage menu = start();
        final LinearLayout rows = (LinearLayout) menu.findViewById(R.id.layout_videos);
        // 92 videos, most viewed first, 20 a page: four rows of five
        waitFor(() -> rows.getChildCount() == 4);
        // Most viewed first, so the first tile of the first row is the top video.
        assertEquals("VR演唱会 全景看舞台", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_left_big_one)).getText());

        ScrollView scroll = (ScrollView) menu.findViewById(R.id.sv_comment);
        // a next page that fails is asked again at the next bottom, not skipped
        server.stop();
        // With the server stopped the next page fails; the loading indicator turning invisible
        // shows that the attempt has ended.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> menu.findViewById(R.id.pageloading_loading).getVisibility() == View.INVISIBLE);
        // The field is reassigned so tearDown stops the server that is running now.
        server = StandInServer.start();
        // Scrolling to the top and back down makes a new arrival at the bottom, which asks for the
        // failed page again: 4 more rows make 8.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> rows.getChildCount() == 8);
        assertEquals("降噪耳机横评", ((TextView) rows.getChildAt(4).findViewById(R.id.tv_left_big_one)).getText());
        // Each further bottom adds another page of four rows.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        waitFor(() -> rows.getChildCount() == 12);

        menu.findViewById(R.id.top_type_title_layout).performClick();
        // The category picker is started for a result; the test builds it from that intent and
        // hands its result back to the menu itself.
        ShadowActivity.IntentForResult pick = shadowOf(menu).getNextStartedActivityForResult();
        Activity categories = Robolectric.buildActivity(CategoryPage.class, pick.intent).setup().get();
        final ListView list = (ListView) categories.findViewById(R.id.category_listView);
        // All eleven categories must load before item 1 is picked.
        waitFor(() -> list.getAdapter().getCount() == 11);
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(categories).getResultCode());
        shadowOf(menu).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(categories).getResultIntent());

        assertEquals("娱乐", ((TextView) menu.findViewById(R.id.top_title)).getText());
        // eleven entertainment videos, newest first: two rows of five
        waitFor(() -> rows.getChildCount() == 2);
        TextView first = (TextView) rows.getChildAt(0).findViewById(R.id.tv_left_big_one);
        assertEquals("综艺游戏环节合集", first.getText());

        rows.getChildAt(0).findViewById(R.id.img_left_big_two).performClick();
        // peek leaves the intent in place for follow, which takes it and builds the detail page.
        Intent open = shadowOf(menu).peekNextStartedActivity();
        VideoEntity video = (VideoEntity) open.getSerializableExtra("videoentity");
        Activity detail = follow(menu, VideodetailPage.class);
        assertEquals(video.getTitle(), ((TextView) detail.findViewById(R.id.videodetail_title)).getText());
        assertEquals("ent", video.getCategoryid());

        // a swipe to the left on the closed feed leaves the buttons answering taps
        View data = menu.findViewById(R.id.movelayout_data);
        // A 50-pixel leftward drag on the feed, from x 200 to x 150.
        data.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 100, 0));
        data.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 150, 100, 0));
        data.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 150, 100, 0));
        View bar = menu.findViewById(R.id.movelayout_headerbar);
        View search = menu.findViewById(R.id.top_search);
        // A tap just inside the search button's top-left corner, sent through the header bar that
        // holds it.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, search.getLeft() + 1, search.getTop() + 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, search.getLeft() + 1, search.getTop() + 1, 0));
        // Idling the main looper lets any click work posted there run before the started activity
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals(SearchPage.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }
}
