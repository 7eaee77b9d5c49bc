/*
 * Walks to a talent's page from the category tab's talent list and checks the profile counts, the
 * video and replay tabs, and that following and unfollowing change the followers list. The
 * logged-in account differs from the talent's, so the follow box acts on that talent. Lists are
 * compared as bracketed strings that titles() builds from the laid-out rows. Tab contents come
 * from the page's fragments by position.
 */
package com.ku6.ku2016.ui.view.activities;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PodCastPageActivityTest {

    @Test
    public void aTalentsPageShowsHerVideosAndReplaysAndIsFollowedAndUnfollowed() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Screens.loggedIn(R.id.melayout, R.id.btn_login, "13800000003", "laowang88");
            main.findViewById(R.id.categorylayout).performClick();
            // Settling lets the category tab finish loading before the talent entry is followed.
            Screens.settle();
            TalentMenAcitivity talents = Screens.follow(main, R.id.fl_three, TalentMenAcitivity.class);
            RecyclerView people = (RecyclerView) talents.findViewById(R.id.rv_video);
            assertEquals("歌手小雅", text(people.getChildAt(0), R.id.tv_username));
            people.getChildAt(0).findViewById(R.id.iv_usericon).performClick();
            PodCastPageActivity page = Screens.next(talents, PodCastPageActivity.class);

            assertEquals("歌手小雅", text(page, R.id.tv_username));
            // Fan and watch counts as they stand before this test's own follow; the fans list
            // below grows from three to four entries.
            assertEquals("3", text(page, R.id.tv_fans_num));
            assertEquals("2", text(page, R.id.tv_watch_num));
            assertEquals("直播中", text(page, R.id.tv_living));
            TabLayout tabs = (TabLayout) page.findViewById(R.id.fragment_partition_tab_layout);
            assertEquals("点播", tabs.getTabAt(0).getText());
            assertEquals("直播", tabs.getTabAt(1).getText());
            View videos = tab(page, 0);
            assertEquals("(7)", text(videos, R.id.tv_videonum));
            assertEquals("演唱会后台直击", text(((RecyclerView) videos.findViewById(R.id.rv_usersvideoinfo)).getChildAt(0), R.id.tv_tittle));
            // The live tab's second row holds the replay list nested inside it.
            RecyclerView replays = (RecyclerView) ((RecyclerView) tab(page, 1).findViewById(R.id.rv_podcastlive))
                    .getChildAt(1).findViewById(R.id.rv_recordvideo);
            assertEquals("[上周五的歌会, 新歌首唱]", titles(replays, R.id.tv_tittle));

            // The first click follows, appending the logged-in user to the followers list; the
            // second click removes that entry again.
            page.findViewById(R.id.cb_addwatch).performClick();
            Screens.settle();
            assertEquals("[旅行者阿杰, 厨房里的猫, 老影迷, 科技老王]", people(Screens.follow(page, R.id.tv_fans_num, FollowersPageAcitivity.class)));
            page.findViewById(R.id.cb_addwatch).performClick();
            Screens.settle();
            assertEquals("[旅行者阿杰, 厨房里的猫, 老影迷]", people(Screens.follow(page, R.id.tv_fans_num, FollowersPageAcitivity.class)));
            // The list of whom the talent follows is unchanged by the toggling.
            assertEquals("[科技老王, 旅行者阿杰]", people(Screens.follow(page, R.id.tv_watch_num, WatchersPageAcitivity.class)));
        } finally {
            server.stop();
        }
    }

    private static View tab(PodCastPageActivity page, int position) {
        // Fragments are taken in the order the manager holds them, which the test expects to match
        // tab positions 0 and 1.
        Fragment fragment = page.getSupportFragmentManager().getFragments().get(position);
        return fragment.getView();
    }

    private static String people(android.app.Activity screen) {
        return titles((ViewGroup) screen.findViewById(R.id.rv_video), R.id.tv_username);
    }

    /**
     * Reads only laid-out rows, joining each row's text for the given id with ", " between them.
     */
    private static String titles(ViewGroup rows, int id) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < rows.getChildCount(); i++) {
            sb.append(i == 0 ? "" : ", ").append(text(rows.getChildAt(i), id));
        }
        return sb.append("]").toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
