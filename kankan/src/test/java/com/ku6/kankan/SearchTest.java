/*
 * Drives the search screens through the UI of a running HomeActivity: each test gets its own
 * Screens from start, opens search from the home tab's search icon, then types, presses Enter,
 * taps rows and scrolls, and asserts on the texts the lists bind. The first test builds a history
 * during one visit and reads it back on the next, so its steps must stay in order: each search
 * made adds an entry that the later history assertions count on. The second test starts the
 * results screen directly with WORDS and ends by reading the history back through the search
 * screen.
 */
package com.ku6.kankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.SearchActivity;
import com.ku6.kankan.view.activity.SearchResultActivity;
import com.ku6.kankan.view.fragment.IndexFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Search (SearchActivity), opened from the Home tab's search icon: the hot words, suggestions as
 * one types, results paging on as the list is scrolled to its end, the history kept between
 * visits and cleared; and the results screen (SearchResultActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    /**
     * Four words that together match 27 videos, more than a page of 20.
     */
    private static final String WORDS = "明星 音乐 游戏 时尚";

    private Screens screens;

    @Before
    public void start() throws Exception {
        screens = new Screens();
    }

    @After
    public void stop() {
        screens.close();
    }

    /**
     * Reaches search as a user does, by tapping the search icon inside the home tab's fragment,
     * found under the tag page_home that HomeActivity gives it; the activity returned is the one
     * that tap started from home.
     */
    private SearchActivity openSearch(HomeActivity home) throws Exception {
        IndexFragment index = (IndexFragment) home.getSupportFragmentManager().findFragmentByTag("page_home");
        Screens.click(index.getView().findViewById(R.id.iv_index_search));
        return screens.next(home, SearchActivity.class);
    }

    /**
     * Submits text as the Enter key would: the key event goes to the field only after the field is
     * made the current focus, and the settle step runs before the caller reads any list.
     */
    private static void enter(View field, String text) throws InterruptedException {
        Screens.type(field, text);
        // Robolectric's activity reports as focused only what a test tells it.
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Screens.settle();
    }

    /**
     * Asks for the last adapter position, which is how both tests make the results list load its
     * next page; the list must hold at least one row, or the position would be -1.
     */
    private static void scrollToEnd(RecyclerView list) throws InterruptedException {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.settle();
    }

    @Test
    public void hotWordsSuggestionsPagedResultsAndAHistoryKeptAndCleared() throws Exception {
        HomeActivity home = screens.home();
        SearchActivity search = openSearch(home);
        RecyclerView page = (RecyclerView) search.findViewById(R.id.rl_searchpage);
        // The ten hot words come in the server's order; all ten are counted again after the
        // history is cleared.
        assertEquals(Arrays.asList("音乐", "明星", "VR", "游戏", "科技", "评测", "演唱会", "生活", "美食", "时尚"),
                Screens.each(page, R.id.tv_hotwordname));

        // Typing without Enter only lists suggestions, so 厨艺 by itself never reaches the history
        // checked later.
        Screens.type(search.findViewById(R.id.edt_search), "厨艺");
        Screens.settle();
        RecyclerView match = (RecyclerView) search.findViewById(R.id.rl_searchpage_match);
        assertEquals(Arrays.asList("明星厨艺大比拼"), Screens.each(match, R.id.tv_hotwordname));
        // Tapping the single suggestion searches it: the suggestion list hides and the result list
        // holds just that video, and this search becomes the oldest history entry.
        Screens.click(Screens.clickable(match, "明星厨艺大比拼"));
        RecyclerView results = (RecyclerView) search.findViewById(R.id.rl_searchpage_result);
        assertFalse(match.isShown());
        assertEquals(Arrays.asList("明星厨艺大比拼"), Screens.each(results, R.id.tv_tittle));

        Screens.click(search.findViewById(R.id.iv_cancel_content));
        // Tapping a hot word searches it at once; its 13 results fit in one page of 20.
        Screens.click(Screens.clickable(page, "音乐"));
        assertEquals(13, results.getAdapter().getItemCount());

        // 游戏 is searched so that it sits in the history between WORDS and the suggestion at the
        // checks below.
        enter(search.findViewById(R.id.edt_search), "游戏");
        enter(search.findViewById(R.id.edt_search), WORDS);
        // WORDS fills a first page of 20; scrolling to the last row loads more, leaving 36 rows in
        // the adapter.
        assertEquals(20, results.getAdapter().getItemCount());
        scrollToEnd(results);
        assertEquals(36, results.getAdapter().getItemCount());
        // words found inside an entry: 时尚 is kept apart, 音乐 moves its own entry to the front
        enter(search.findViewById(R.id.edt_search), "时尚");
        enter(search.findViewById(R.id.edt_search), "音乐");

        // The history outlives the screen: the next visit lists the latest two and offers the rest.
        search.finish();
        search = openSearch(home);
        page = (RecyclerView) search.findViewById(R.id.rl_searchpage);
        // Searched in order: 明星厨艺大比拼, 音乐, 游戏, WORDS, 时尚, 音乐. Listed newest first with the repeated
        // 音乐 once, the two newest are 音乐 and 时尚.
        assertEquals(Arrays.asList("音乐", "时尚", "全部历史记录"), Screens.each(page, R.id.tv_tittle));
        Screens.click(Screens.clickable(page, "全部历史记录"));
        // Expanded, all five entries show newest first, followed by the clear action.
        assertEquals(Arrays.asList("音乐", "时尚", WORDS, "游戏", "明星厨艺大比拼", "清除历史记录"), Screens.each(page, R.id.tv_tittle));
        // Each history row has its own delete control; removing 游戏 leaves the other entries in
        // their order.
        Screens.click(Screens.row((RecyclerView) page.findViewById(R.id.rv_searchhistory), "游戏").findViewById(R.id.rl_delete));
        assertEquals(Arrays.asList("音乐", "时尚", WORDS, "明星厨艺大比拼", "清除历史记录"), Screens.each(page, R.id.tv_tittle));
        Screens.click(Screens.clickable(page, "清除历史记录"));
        // Clearing asks for confirmation in a dialog; the history is emptied once 确定 is tapped.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(dialog.getWindow().getDecorView()).contains("确定清空搜索记录？"));
        Screens.click(Screens.clickable(dialog.getWindow().getDecorView(), "确定"));
        // With the history gone no tv_tittle rows remain, while all ten hot words are still
        // listed.
        assertTrue(Screens.each(page, R.id.tv_tittle).isEmpty());
        assertEquals(10, Screens.each(page, R.id.tv_hotwordname).size());
    }

    @Test
    public void theResultsScreenPagesOnAndSearchesAgain() throws Exception {
        HomeActivity home = screens.home();
        // The results screen is started straight from home with WORDS, without the search screen
        // in between.
        SearchResultActivity.startActivity(home, WORDS);
        SearchResultActivity found = screens.next(home, SearchResultActivity.class);
        RecyclerView results = (RecyclerView) found.findViewById(R.id.rl_searchpage);
        assertEquals(20, results.getAdapter().getItemCount());
        scrollToEnd(results);
        assertEquals(36, results.getAdapter().getItemCount());

        // Searching again on the same screen replaces its results: 黑洞 matches one video.
        enter(found.findViewById(R.id.edt_search), "黑洞");
        assertEquals(Arrays.asList("一分钟看懂黑洞"), Screens.each(results, R.id.tv_tittle));
        enter(found.findViewById(R.id.edt_search), "厨艺");
        // With 厨艺 entered, tapping iv_search closes the results screen.
        Screens.click(found.findViewById(R.id.iv_search));
        assertTrue(found.isFinishing());
        // Both terms searched there are in the history.
        RecyclerView page = (RecyclerView) openSearch(home).findViewById(R.id.rl_searchpage);
        // Newest entries come first, 厨艺 having been searched after 黑洞; entries past the first two
        // are not checked.
        assertEquals(Arrays.asList("厨艺", "黑洞"), Screens.each(page, R.id.tv_tittle).subList(0, 2));
    }
}
