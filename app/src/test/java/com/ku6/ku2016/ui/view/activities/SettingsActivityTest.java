/*
 * Opens settings from the Me tab, follows each of four rows to a WebPage, and fetches the exact
 * URL its WebView last loaded through the app's own OkHttp client to check the page's h1 heading.
 * It then ticks only one feedback category, submits with no text, and checks the confirmation
 * dialog's message.
 */
package com.ku6.ku2016.ui.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.CheckBox;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;
import com.ku6.ku2016.net.NetWorkOkHttp;
import com.ku6.ku2016.ui.WebPage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import okhttp3.Response;
import standin.StandInServer;

/**
 * The Me tab's settings: the about, licence and live rule pages come from the mobile site, and
 * feedback with a chosen category and no text is taken.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void itsPagesLoadFromTheSiteAndFeedbackWithOnlyACategoryIsTaken() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            SettingsActivity settings = Screens.follow(Screens.tab(R.id.melayout), R.id.rl_mysetting, SettingsActivity.class);
            // rows and titles are parallel arrays: index i pairs a settings row with the heading
            // its page must contain.
            int[] rows = {R.id.rl_aboutku6, R.id.rl_agreement, R.id.rl_liveagreement, R.id.rl_useragreement};
            String[] titles = {"关于我们", "用户协议", "直播守则", "用户隐私协议"};
            for (int i = 0; i < rows.length; i++) {
                WebPage page = Screens.follow(settings, rows[i], WebPage.class);
                // the page the WebView loads, fetched as it fetches it
                String url = shadowOf((WebView) page.findViewById(R.id.web)).getLastLoadedUrl();
                // Using the app's client and request builder means the status and body match what
                // the WebView would have been served; the URL is the failure message.
                Response response = NetWorkOkHttp.getInstance().newCall(NetWorkOkHttp.getRequest(url)).execute();
                assertEquals(url, 200, response.code());
                String html = response.body().string();
                assertTrue(html, html.contains("<h1>" + titles[i] + "</h1>"));
            }

            FeedBackPage feedback = Screens.follow(settings, R.id.rl_feedback, FeedBackPage.class);
            ((CheckBox) feedback.getWindow().getDecorView().findViewWithTag("tag_1")).setChecked(true);
            feedback.findViewById(R.id.commit).performClick();
            Screens.settle();
            assertEquals("您的问题已提交。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        } finally {
            server.stop();
        }
    }
}
