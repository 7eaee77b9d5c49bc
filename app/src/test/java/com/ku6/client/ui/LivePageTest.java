/*
 * Checks MenuPage's live tab against the server started before each test. The test opens the tab
 * and waits for the gallery and the rows to fill from the server's channel lists. It then taps one
 * channel and reads the last broadcast the application sent to find the channel it carried.
 */
package com.ku6.client.ui;

import static com.ku6.client.ui.ClientScreens.start;
import static com.ku6.client.ui.ClientScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ku6.client.entity.ChannelEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.StandInServer;

/**
 * MenuPage's live module: the recommended channels in a gallery, the others in rows of three; a
 * tapped channel goes to the iSpeak app by broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePageTest {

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
    public void galleryAndRowsComeFromTheServerAndATapHandsTheChannelToISpeak() throws Exception {
        MenuPage menu = start();
        menu.findViewById(R.id.menu_live).performClick();
        assertEquals("直播", ((TextView) menu.findViewById(R.id.top_title)).getText());

        final LinearLayout gallery = (LinearLayout) menu.findViewById(R.id.live_recommond_layout_videos);
        final LinearLayout rows = (LinearLayout) menu.findViewById(R.id.live_layout_videos);
        // two recommended channels; seven others give two full rows
        waitFor(() -> gallery.getChildCount() == 1 && rows.getChildCount() == 2);
        // The gallery's adapter, not its child views, counts the channels: one per recommended
        // channel, so two.
        assertEquals(2, ((Gallery) gallery.findViewById(R.id.gallery_id)).getAdapter().getCount());
        assertEquals("吉他弹唱", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_left_one)).getText());
        assertEquals("数码闲聊", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_right_one)).getText());

        // The middle cell of the second row; with three cells to a row, this is the fifth of the
        // seven other channels.
        rows.getChildAt(1).findViewById(R.id.img_mid_one).performClick();
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Broadcasts are recorded in the order they were sent, so the last one is the one the tap
        // produced.
        Intent toISpeak = sent.get(sent.size() - 1);
        assertEquals("action.to.ispeak", toISpeak.getAction());
        // The channel travels as a Serializable extra; its title and id show which cell was
        // tapped.
        ChannelEntity channel = (ChannelEntity) toISpeak.getSerializableExtra("ISPEAK_DATA");
        assertEquals("读书会", channel.getTitle());
        assertEquals("66007", channel.getChannelid());
    }
}
