/*
 * Checks that an unread count pushed to the application reaches HomeActivity's bottom bar and the
 * Me page. It also checks that opening the messages screen clears both. The push is sent as an
 * application-wide broadcast, so the receiver declared for it gets it while home is open.
 */
package com.ku6.kankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.MyMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * A push pass-through message (TransferMessageReceiver, declared in the manifest) with the unread
 * count: the Me tab's badge on HomeActivity and the count beside 我的消息 show it until the
 * messages are opened.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Screens screens;

    @Before
    public void start() throws Exception {
        screens = new Screens();
    }

    @After
    public void stop() {
        screens.close();
    }

    @Test
    public void anUnreadCountPushedShowsOnTheMeTabUntilTheMessagesAreOpened() throws Exception {
        HomeActivity home = screens.home();
        screens.logIn(home, "13800000002");
        View bar = home.findViewById(R.id.bottom_navigation_bar);
        assertEquals(Arrays.asList("首页", "关注", "我的"), Screens.texts(bar));

        // The push_msg extra carries JSON whose count field is the unread number to show.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.lantern.wifilocating.push.action.TRANSFER")
                .putExtra("push_msg", "{\"count\":3}"));
        Screens.settle();
        // texts reads in layout order, so the badge's 3 comes just before the Me tab's label.
        assertEquals(Arrays.asList("首页", "关注", "3", "我的"), Screens.texts(bar));
        Screens.tab(home, "我的");
        View me = home.getSupportFragmentManager().findFragmentByTag("page_live").getView();
        TextView unread = (TextView) me.findViewById(R.id.tv_unread_num);
        assertTrue(unread.isShown());
        assertEquals("3", unread.getText().toString());

        Screens.click(me.findViewById(R.id.rl_mymessage));
        screens.next(home, MyMessageActivity.class);
        // Once the messages screen opens, the badge is gone from the bar and the count beside the
        // messages row is hidden.
        assertEquals(Arrays.asList("首页", "关注", "我的"), Screens.texts(bar));
        assertFalse(unread.isShown());
    }
}
