/*
 * Checks that the purchases screen and the tickets screen stay empty, with their empty-state text
 * shown, until payments exist, and then list only their own items. Paid.mark writes each purchase
 * straight into the StandInServer for user 1002, one film and one room. Both screens are then
 * opened again from the main screen so they load the new data.
 */
package com.ku6.ku2016.ui.view.activities;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.Paid;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MyDianBoAcitivityTest {

    @Test
    public void purchasesAndTicketsListOnlyWhatTheUserHasPaidFor() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Screens.loggedIn(R.id.melayout, R.id.btn_login, "13800000002", "ajie2016");
            MyDianBoAcitivity nothing = Screens.follow(main, R.id.rl_mydianbo, MyDianBoAcitivity.class);
            assertEquals(0, ((RecyclerView) nothing.findViewById(R.id.rv_video)).getAdapter().getItemCount());
            // Before any payment the list holds no items and the empty-state text is visible.
            assertEquals(View.VISIBLE, nothing.findViewById(R.id.tv_nocollect).getVisibility());
            MyTicketsActivity none = Screens.follow(main, R.id.rl_myticket, MyTicketsActivity.class);
            assertEquals(View.VISIBLE, none.findViewById(R.id.tv_notick).getVisibility());

            // what a payment would leave on the server
            Paid.mark(server, "1002", "film", "5001");
            // The film belongs on the purchases screen and the room on the tickets screen; the
            // count of 1 below checks that the purchases list leaves the room out.
            Paid.mark(server, "1002", "room", "1003");
            // A new screen instance is followed because the one above loaded before the payments
            // were marked.
            RecyclerView films = (RecyclerView) Screens.follow(main, R.id.rl_mydianbo, MyDianBoAcitivity.class).findViewById(R.id.rv_video);
            assertEquals(1, films.getAdapter().getItemCount());
            assertEquals("商品名称: 手机影像进阶课", text(films.getChildAt(0), R.id.tv_movetittle));
            ListView tickets = (ListView) Screens.follow(main, R.id.rl_myticket, MyTicketsActivity.class).findViewById(R.id.lv_tickets);
            assertEquals("科技之夜 付费演唱会", text(tickets.getChildAt(0), R.id.ku6_pay_title));
            // A ticket for a show that has not started reports that state on its status button.
            assertEquals("直播未开始", text(tickets.getChildAt(0), R.id.btn_ticket_status));
        } finally {
            server.stop();
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
