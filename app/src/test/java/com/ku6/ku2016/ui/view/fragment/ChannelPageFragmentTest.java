package com.ku6.ku2016.ui.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.LocalProxy;
import com.ku6.ku2016.ui.view.activities.ChannelActivity;
import com.ku6.ku2016.ui.view.activities.VideoDetailPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelPageFragmentTest {

    @Test
    public void theChannelsFirstTabShowsItsSectionsAndOpensAVideo() throws Exception {
        StringBuilder videos = new StringBuilder();
        for (int i = 1; i <= 4; i++) {
            videos.append(i == 1 ? "" : ",").append("{\"vid\":\"m").append(i).append("\",\"title\":\"歌").append(i)
                    .append("\",\"picpath\":\"img.example/m").append(i).append(".jpg\",\"videotime\":\"").append(60 * i).append("\"}");
        }
        LocalProxy proxy = new LocalProxy();
        proxy.replies.put("m.videosite.example/json/music.html", "{\"result\":\"ok\",\"data\":{\"name\":\"音乐\",\"focus\":[],"
                + "\"list\":[{\"name\":\"热门单曲\",\"more_url\":\"http://m.videosite.example/json/music/1_1.html\",\"video\":[" + videos + "]}]}}");
        proxy.start();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ChannelActivity.startActivity(caller, "http://m.videosite.example/json/music.html");
            ChannelActivity channel = Robolectric.buildActivity(ChannelActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            LocalProxy.settle();

            TabLayout tabs = (TabLayout) channel.findViewById(R.id.fragment_partition_tab_layout);
            assertEquals(2, tabs.getTabCount());
            assertEquals("推荐", tabs.getTabAt(0).getText());
            Fragment first = channel.getSupportFragmentManager().getFragments().get(0);
            assertTrue(String.valueOf(first), first instanceof ChannelPageFragment);

            RecyclerView list = (RecyclerView) first.getView().findViewById(R.id.rv_fragment_channelpage);
            assertEquals(1 + 5, list.getAdapter().getItemCount());
            TextView section = (TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ac_fragment_re_partition_title_tv);
            assertEquals("热门单曲", section.getText().toString());

            list.findViewHolderForAdapterPosition(3).itemView.performClick();
            Intent detail = shadowOf(channel).getNextStartedActivity();
            assertEquals(VideoDetailPageActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("m2", detail.getStringExtra("vid"));
        } finally {
            proxy.stop();
        }
    }
}
