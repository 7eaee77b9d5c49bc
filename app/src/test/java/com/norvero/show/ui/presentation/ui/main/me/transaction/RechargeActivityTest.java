/*
 * Opens the recharge screen from the Me tab of a logged-in account, checks the shown balance and
 * the amount list served by StandInServer, then pays for one amount and checks that the failed
 * payment leaves the balance as it was.
 */
package com.norvero.show.ui.presentation.ui.main.me.transaction;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;
import com.ku6.ku2016.ui.view.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Coins from the Me tab: the screen shows the balance and the server's amounts; paying one ends
 * unpaid and the balance stays.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Test
    public void theMeTabShowsTheAmountsAndPayingEndsUnpaid() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Screens.loggedIn(R.id.livelayout, R.id.livelayout, "13800000002", "ajie2016");
            main.findViewById(R.id.melayout).performClick();
            // Settles so the Me tab's content is in place before its money row is tapped.
            Screens.settle();
            main.findViewById(R.id.rl_mymoney).performClick();
            RechargeActivity recharge = Screens.next(main, RechargeActivity.class);
            TextView balance = (TextView) recharge.findViewById(R.id.show_recharge_tv_balance);
            assertEquals("当前余额：80酷币", balance.getText().toString());
            ListView amounts = (ListView) recharge.findViewById(R.id.show_recharge_lv_options);
            assertEquals(4, amounts.getCount());
            assertEquals("30元", amounts.getAdapter().getItem(1));

            // The amount is chosen through the list's checked state, so row 1, the 30元 option, is
            // checked rather than clicked.
            amounts.setItemChecked(1, true);
            recharge.findViewById(R.id.show_recharge_btn_pay).performClick();
            Screens.settle();
            // The payment ends with the failure toast and the balance text stays at 80.
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
            assertEquals("当前余额：80酷币", balance.getText().toString());
        } finally {
            server.stop();
        }
    }
}
