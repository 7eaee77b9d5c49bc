package com.ku6.ku2016.ui.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.LocalProxy;
import com.ku6.ku2016.data.DBController;
import com.ku6.ku2016.entity.DBWatchHistoryEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoDetailPageActivityTest {

    @Test
    public void showsTheIntroOfTheVidAndKeepsItInTheLocalHistory() throws Exception {
        LocalProxy proxy = new LocalProxy();
        proxy.replies.put("/video.htm?t=getVideosByIds&ids=v123", "{\"status\":1,\"data\":{\"list\":[{\"title\":\"海边日落\","
                + "\"desc\":\"傍晚的海\",\"picPath\":\"img.example/v123.jpg\",\"tag\":\"风景 海\",\"userId\":\"42\","
                + "\"uploadTime\":1480000000000,\"author\":{\"nick\":\"小明\"}}]}}");
        proxy.start();
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            VideoDetailPageActivity.startActivity(caller, "v123");
            VideoDetailPageActivity page = Robolectric.buildActivity(VideoDetailPageActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            LocalProxy.settle();

            TabLayout tabs = (TabLayout) page.findViewById(R.id.tl_videodetail);
            assertEquals("简介", tabs.getTabAt(0).getText());
            assertEquals("评论", tabs.getTabAt(1).getText());
            assertEquals("海边日落", ((TextView) page.findViewById(R.id.tv_videoinfo_tittle)).getText().toString());
            assertTrue(proxy.requests.toString(), proxy.requests.contains("http://v.videosite.example/video.htm?t=getVideosByIds&ids=v123"));

            // not logged in: the watch history is kept on the phone
            List<DBWatchHistoryEntry> history = DBController.getInstance(page).queryAll();
            assertEquals(1, history.size());
            assertEquals("v123", history.get(0).getvId());
            assertEquals("海边日落", history.get(0).getTittle());
            assertEquals("img.example/v123.jpg", history.get(0).getPicPath());
        } finally {
            proxy.stop();
        }
    }
}
