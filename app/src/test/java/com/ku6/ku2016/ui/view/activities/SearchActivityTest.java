/*
 * Drives the search flow under Robolectric against a server that each test starts and stops in its
 * finally block. It covers opening search from the main screen, the hot words, typed suggestions,
 * results with paging, and the history kept in the "Search_History" preferences under "history".
 * That history is checked as a comma-terminated string with the newest word first, so the expected
 * values depend on the exact order of the enter calls. The helpers share no state: enter submits a
 * word, focus marks the box as the current focus, and texts collects matching texts under a view.
 */
package com.ku6.ku2016.ui.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void searchShowsHotWordsSuggestsKeepsHistoryAndResultsPageOn() throws Exception {
        // Stopping the server in finally means a failed assertion does not leave it running into
        // the next test.
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Screens.main();
            main.findViewById(R.id.ll_search).performClick();
            SearchActivity search = Screens.next(main, SearchActivity.class);
            EditText box = (EditText) search.findViewById(R.id.edt_search);
            // The hint is the default word; the empty-box search further down expects this same
            // word to be passed on as searchContent.
            assertEquals("音乐", box.getHint().toString());
            RecyclerView page = (RecyclerView) search.findViewById(R.id.rl_searchpage);
            // texts walks the page in view order, so the hot words come out in layout order, and
            // only rows currently attached to the RecyclerView can be found.
            assertEquals("[音乐, 明星, VR, 游戏, 科技, 评测, 演唱会, 生活]", texts(page, R.id.tv_hotwordname).toString());
            assertEquals("VR演唱会 全景看舞台", texts(page, R.id.tv_tittle).get(0));

            // suggestions follow typing, from the address the page names
            focus(search, box);
            box.setText("新");
            // Suggestions arrive asynchronously, so this polls up to 100 times at 50 ms, about
            // five seconds, idling the main looper each round so that posted callbacks can show
            // the popup.
            for (int i = 0; i < 100 && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            Screens.settle();
            assertTrue(popup.isShowing());
            RecyclerView suggestions = (RecyclerView) popup.getContentView().findViewById(R.id.rv_dialog);
            // Ten suggestion rows are expected for the single character typed.
            assertEquals(10, suggestions.getAdapter().getItemCount());
            assertEquals("新款手机开箱评测", texts(suggestions, R.id.tv_hotwordname).get(0));

            // the search: 20 results, and the 21st when the list is dragged to its end
            box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            SearchResultActivity results = Screens.next(search, SearchResultActivity.class);
            RecyclerView found = (RecyclerView) results.findViewById(R.id.rl_searchpage);
            // The first page holds 20 results; dragging to the end loads the next page, which
            // holds one more, so 20 + 1 = 21.
            assertEquals(20, found.getAdapter().getItemCount());
            assertEquals("新款手机开箱评测", texts(found, R.id.tv_tittle).get(0));
            Screens.dragToEnd(found);
            assertEquals(21, found.getAdapter().getItemCount());

            // a new word typed there starts at its first page
            enter(results, "早班车");
            enter(results, "新");
            Screens.dragToEnd(found);
            assertEquals(21, found.getAdapter().getItemCount());

            // the next visit lists them in the history, which can be cleared
            main.findViewById(R.id.ll_search).performClick();
            search = Screens.next(main, SearchActivity.class);
            RecyclerView history = (RecyclerView) search.findViewById(R.id.rv_searchhistory);
            // "新" was entered before and after "早班车", yet it appears only once and below it, so
            // re-entering a word neither duplicates it nor moves it up.
            assertEquals("[早班车, 新]", texts(history, R.id.tv_tittle).subList(0, 2).toString());
            // a word found inside an entry is kept, from either screen's box
            enter(search, "车");
            enter(Screens.next(search, SearchResultActivity.class), "班车");
            // Trace: "车" and then "班车" are put in front of "早班车,新,", giving "班车,车,早班车,新,", even
            // though both are substrings of an existing entry.
            assertEquals("班车,车,早班车,新,", search.getSharedPreferences("Search_History", 0).getString("history", null));
            history.findViewById(R.id.cv_clean_item).performClick();
            Screens.settle();
            assertEquals("搜索历史已清空", ShadowToast.getTextOfLatestToast());
            // The page is looked up again and scrolled to its top so that its first row, which
            // holds the history, is laid out before its visibility is read.
            page = (RecyclerView) search.findViewById(R.id.rl_searchpage);
            page.scrollToPosition(0);
            Screens.settle();
            assertEquals(View.GONE, page.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rv_searchhistory).getVisibility());
            // Clearing stores an empty string instead of removing the key; a removed key would
            // return the null default here.
            assertEquals("", search.getSharedPreferences("Search_History", 0).getString("history", null));

            // an empty box searches the default word the hint shows
            enter(search, "");
            results = Screens.next(search, SearchResultActivity.class);
            // The default word is searched, yet it is not written to the history, which is why the
            // assertion below holds only the two typed words.
            assertEquals("音乐", results.getIntent().getStringExtra("searchContent"));
            // words entered one after another there are all kept, and an empty box adds none
            enter(results, "早班车");
            enter(results, "");
            enter(results, "新");
            // Trace: after the clear, "早班车" is added, the empty entry adds nothing, and "新" goes
            // in front, giving "新,早班车,".
            assertEquals("新,早班车,", search.getSharedPreferences("Search_History", 0).getString("history", null));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aDeletedHistoryEntryIsTheTappedOneAndStaysDeleted() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // commit writes synchronously, so the three entries are in place before the search
            // screen first reads them.
            RuntimeEnvironment.getApplication().getSharedPreferences("Search_History", 0).edit().putString("history", "甲,乙,丙,").commit();
            MainActivity main = Screens.main();
            main.findViewById(R.id.ll_search).performClick();
            ActivityController<SearchActivity> screen = Screens.open(main, SearchActivity.class);
            RecyclerView history = (RecyclerView) screen.get().findViewById(R.id.rv_searchhistory);
            // the icon takes its delete handler on the first tap, and deletes on the second
            View delete = history.getChildAt(1).findViewById(R.id.iv_delete);
            delete.performClick();
            delete.performClick();
            Screens.settle();
            // Pausing and resuming rebuilds the screen's state, so the checks after it show that
            // the deletion persisted and not only that a row left the adapter.
            screen.pause().resume();
            Screens.settle();
            // The list is looked up again in case resuming replaced the view.
            history = (RecyclerView) screen.get().findViewById(R.id.rv_searchhistory);
            assertEquals("[甲, 丙]", texts(history, R.id.tv_tittle).subList(0, 2).toString());
            assertEquals("甲,丙,", screen.get().getSharedPreferences("Search_History", 0).getString("history", null));
        } finally {
            server.stop();
        }
    }

    /**
     * The user types the word into the screen's box and presses Enter.
     */
    private static void enter(Activity screen, String word) throws InterruptedException {
        // Focus comes before setText so that the screen sees this box as the current focus when
        // the text changes and Enter arrives; settling afterwards lets the started screen and the
        // history write finish before the caller asserts.
        EditText box = (EditText) screen.findViewById(R.id.edt_search);
        focus(screen, box);
        box.setText(word);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Screens.settle();
    }

    /**
     * The user taps the box; Robolectric's activity reports its focus only when told.
     */
    private static void focus(Activity screen, EditText box) {
        box.requestFocus();
        shadowOf(screen).setCurrentFocus(box);
    }

    /**
     * A depth-first walk that also searches the children of a matching view. A matching id on a
     * view that is not a TextView throws ClassCastException. Views not currently in the hierarchy,
     * such as RecyclerView rows that are not laid out, are absent from the result.
     */
    private static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        if (view.getId() == id) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), id));
            }
        }
        return texts;
    }
}
