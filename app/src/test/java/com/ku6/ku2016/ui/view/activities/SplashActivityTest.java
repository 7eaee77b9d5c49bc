/*
 * Builds SplashActivity under Robolectric, either with an ACTION_VIEW intent carrying a
 * mobile-site link or with none, and follows the screens it opens. The link helper sets up the
 * splash, lets pending work run, checks that it is already finishing and that the first activity
 * it started is PermissionsActivity, and then returns it. The tests continue from the returned
 * splash with Screens.next, so the permissions request is consumed before the next screen is
 * looked up.
 */
package com.ku6.ku2016.ui.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/**
 * Links from the mobile site open the splash with a vid (a video's page) or an id (a VR concert's
 * page); the splash hands them on at once, and still asks a new user for its permissions.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void aLinkWithVidOpensThatVideoAndOneWithIdItsVrPage() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // A vid link leads through MainActivity to the video's detail page, whose intro list
            // has the video's title in its first row.
            SplashActivity splash = link("http://m.videosite.example/show?vid=v401");
            MainActivity main = Screens.next(splash, MainActivity.class);
            VideoDetailPageActivity detail = Screens.next(main, VideoDetailPageActivity.class);
            RecyclerView intro = (RecyclerView) detail.findViewById(R.id.rv_fragment_video_introinfo);
            assertEquals("小雅原创 夏夜晚风", ((TextView) intro.getChildAt(0).findViewById(R.id.tv_videoinfo_tittle)).getText().toString());

            // An id link skips MainActivity and opens the VR page directly, with the id passed on
            // unchanged as the string extra "vrId".
            splash = link("http://m.videosite.example/vr?id=31");
            PreHeatPageActivity vr = Screens.next(splash, PreHeatPageActivity.class);
            assertEquals("31", vr.getIntent().getStringExtra("vrId"));
            assertEquals("直播中", ((TextView) vr.findViewById(R.id.tv_time_desc)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void theOpeningAdOfAVideoOpensThatVideo() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            // With no link, the splash does not finish on its own; the permissions request still
            // comes first, and only the ad tap moves on.
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Screens.settle();
            assertEquals(PermissionsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
            splash.findViewById(R.id.iv_ad_pic).performClick();
            VideoDetailPageActivity detail = Screens.next(Screens.next(splash, MainActivity.class), VideoDetailPageActivity.class);
            RecyclerView intro = (RecyclerView) detail.findViewById(R.id.rv_fragment_video_introinfo);
            assertEquals("VR演唱会 全景看舞台", ((TextView) intro.getChildAt(0).findViewById(R.id.tv_videoinfo_tittle)).getText().toString());
        } finally {
            server.stop();
        }
    }

    private static SplashActivity link(String uri) throws InterruptedException {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
        Screens.settle();
        // A link makes the splash finish at once instead of waiting, for example, for its ad to be
        // tapped.
        assertTrue(splash.isFinishing());
        // getNextStartedActivity takes the intent off the shadow's queue, so the next lookup sees
        // the screen started after the permissions one.
        assertEquals(PermissionsActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        return splash;
    }
}
