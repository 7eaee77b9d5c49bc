package com.ku6.client.ui;

import static com.ku6.client.ui.ClientScreens.follow;
import static com.ku6.client.ui.ClientScreens.start;
import static com.ku6.client.ui.ClientScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Search from the home page: suggestions for each keystroke, then the results in SearchListPage,
 * from the button or from Enter.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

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
    public void suggestionsFollowTheTypedTextAndTheButtonListsTheResults() throws Exception {
        MenuPage menu = start();
        menu.findViewById(R.id.top_search).performClick();
        SearchPage search = follow(menu, SearchPage.class);
        EditText box = (EditText) search.findViewById(R.id.search_edit);
        final ListView keywords = (ListView) search.findViewById(R.id.search_keywords);
        // the user taps into the box (Robolectric's activity reports focus only as set here)
        box.requestFocus();
        shadowOf(search).setCurrentFocus(box);

        box.append("综");
        waitFor(() -> keywords.getAdapter() != null && keywords.getAdapter().getCount() == 2);
        assertEquals("周末综艺精彩片段", keywords.getAdapter().getItem(0));
        box.append("艺");
        box.append("游");
        waitFor(() -> keywords.getAdapter().getCount() == 1);
        assertEquals("综艺游戏环节合集", keywords.getAdapter().getItem(0));

        box.setText("明星");
        search.findViewById(R.id.search_btn).performClick();
        SearchListPage results = follow(search, SearchListPage.class);
        final ListView list = (ListView) results.findViewById(R.id.client_video_list);
        // four titles hold the word, most viewed first; the list's first row is an ad
        waitFor(() -> list.getAdapter().getCount() == 4 && list.getChildCount() == 4);
        assertEquals("明星厨艺大比拼", ((TextView) list.getChildAt(1).findViewById(R.id.listview_title)).getText());
        assertEquals("明星街拍合集", ((TextView) list.getChildAt(3).findViewById(R.id.listview_title)).getText());
        assertEquals("旅行者阿杰", ((TextView) list.getChildAt(3).findViewById(R.id.listview_author)).getText());

        // Enter (key down, then up) lists the results once
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals("明星", shadowOf(search).getNextStartedActivity().getStringExtra("searchKey"));
        assertNull(shadowOf(search).getNextStartedActivity());
    }
}
