/*
 * Checks where watch history is kept across a login. Before login, watching a video records it on
 * the phone. The first history visit after login sends that record to the StandInServer, later
 * views are recorded there, and clearing empties both the screen and the server. watch() opens a
 * video's detail page and runs it down to destroy, and titles() renders the laid-out rows, newest
 * first as the assertions expect.
 */
package com.ku6.ku2016.ui.view.activities;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;
import com.ku6.ku2016.net.NetWorkEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyWatchHistoryAcitivityTest {

    @Test
    public void historyIsKeptOnThePhoneUntilLoginThenOnTheServerAndCleared() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // Screens.tab opens the me tab with no login, so this first view is recorded while
            // logged out.
            MainActivity main = Screens.tab(R.id.melayout);
            watch(main, "v803");
            MyWatchHistoryAcitivity local = Screens.follow(main, R.id.rl_myhistory, MyWatchHistoryAcitivity.class);
            assertEquals("[川西自驾七日]", titles(local));

            // the first visit after login sends the phone's history to the server; what is watched then goes there
            main = Screens.loggedIn(R.id.melayout, R.id.btn_login, "13800000002", "ajie2016");
            // This visit is the step that uploads the phone's history; the list must still show
            // the one video.
            assertEquals("[川西自驾七日]", titles(Screens.follow(main, R.id.rl_myhistory, MyWatchHistoryAcitivity.class)));
            watch(main, "v402");
            MyWatchHistoryAcitivity history = Screens.follow(main, R.id.rl_myhistory, MyWatchHistoryAcitivity.class);
            // The video watched after login comes first, ahead of the uploaded one.
            assertEquals("[吉他弹唱 经典老歌, 川西自驾七日]", titles(history));

            history.findViewById(R.id.tv_sub).performClick();
            // Confirms the clear dialog through its positive button.
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.settle();
            assertEquals("[]", titles(history));
            // Asks the server for its first 20 entries directly, so the check covers the server as
            // well as the screen.
            assertEquals(0, NetWorkEngine.toGet_NEWdomain().getWatchHistory("0", "20").execute().body().getData().size());
        } finally {
            server.stop();
        }
    }

    /** Opens the video's page, then leaves it. */
    private static void watch(MainActivity main, String vid) throws InterruptedException {
        VideoDetailPageActivity.startActivity(main, vid);
        // Screens.open returns the controller of the started detail page; pause, stop and destroy
        // run in order as when the user leaves it.
        Screens.open(main, VideoDetailPageActivity.class).pause().stop().destroy();
    }

    private static String titles(MyWatchHistoryAcitivity screen) {
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.rv_video);
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            sb.append(i == 0 ? "" : ", ").append(((TextView) row.findViewById(R.id.tv_tittle)).getText());
        }
        return sb.append("]").toString();
    }
}
