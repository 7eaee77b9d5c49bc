/*
 * Exercises the VR concert page against a StandInServer, one scenario per test. setUp starts a new
 * server and hooks ShadowMediaPlayer so every source gets a 600000 ms duration and every new
 * player is recorded in players. playing() reads the newest player's data source by reflection,
 * and the tests match prefixes because live addresses carry a query parameter. fromHomeBanner and
 * vrModes hold the two navigation steps the tests share: opening a concert from the home banner,
 * and opening the 360/180 menu. tearDown stops the server after each test.
 */
package com.ku6.ku2016.ui.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galberia.opengl_sdk.io.VRSurfaceView;
import com.ku6.alipay.AliPayActivity;
import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.net.NetWorkOkHttp;
import com.ku6.ku2016.ui.vrplayer.VrMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Paid;
import standin.StandInServer;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/**
 * A VR concert's page: its pictures and details, like and share, and its ticket rules: the
 * preview plays until a ticket is paid, a free concert plays live for anyone, and a paid ticket
 * plays live on at most three phones.
 */
@RunWith(RobolectricTestRunner.class)
public class PreHeatPageActivityTest {

    /**
     * Address prefix of the preview stream, which plays whenever the viewer may not watch live.
     */
    private static final String PREVIEW = "http://v.video.example/fetchwebm/v201.m3u8";

    /**
     * Started in setUp and stopped in tearDown, once per test.
     */
    private StandInServer server;
    /** What each player the screens made was given to play. */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        // Answering every source with a 600000 ms duration lets any address the page chooses be
        // prepared, played and sought in.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
        // Runs for each new MediaPlayer, so players the screens create internally are still seen
        // by playing().
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theHomeBannerOpensAConcertToLikeShareAndBuyATicketThatStaysUnpaid() throws Exception {
        // The page is reached from the main screen with no login, so it must play the preview.
        ActivityController<PreHeatPageActivity> page = fromHomeBanner(Screens.main());
        ListView info = (ListView) page.get().findViewById(R.id.lv_prevr_info);
        // Three info rows; row 0 holds the description text and the buy button.
        assertEquals(3, info.getAdapter().getCount());
        View details = info.getAdapter().getView(0, null, info);
        assertEquals("圣诞夜全景直播，支持 180 度与 360 度观看", ((TextView) details.findViewById(R.id.tv_content_desc)).getText().toString());
        assertTrue(playing(), playing().startsWith(PREVIEW));
        // a touch shows the preview's control bar; dragging it to the middle seeks there
        IjkVideoView video = (IjkVideoView) page.get().findViewById(R.id.video_view);
        // Only a down event at (1,1) is sent; that is enough to show the bar.
        video.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The control bar sits in a window outside the activity's view tree, so it is found by
        // searching every view the window manager shadow holds.
        SeekBar bar = seekBar(((ShadowWindowManagerImpl) Shadow.extract(page.get().getWindowManager())).getViews());
        // Progress 500 is expected to mean the middle, so with a 600000 ms duration the seek
        // should land near 300000 ms; the check allows 1000 ms either way.
        shadowOf(bar).getOnSeekBarChangeListener().onProgressChanged(bar, 500, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(String.valueOf(video.getCurrentPosition()), Math.abs(video.getCurrentPosition() - 300000) < 1000);

        page.get().findViewById(R.id.fl_love).performClick();
        Screens.settle();
        CheckBox love = (CheckBox) page.get().findViewById(R.id.iv_love);
        assertTrue(love.isChecked());
        // Liking checks the box, and the count it shows becomes 321.
        assertEquals("321", love.getText().toString());

        page.get().findViewById(R.id.fl_share).performClick();
        // Item 5 of the share dialog puts the share link on the clipboard.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(5);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://vrlive.videosite.example/share/31.html", clipboard.getText().toString());

        // buying needs a login first
        details.findViewById(R.id.btn_buyticket).performClick();
        // The page is paused and stopped around the login and then restarted and resumed, as when
        // the user comes back from logging in.
        page.pause().stop();
        Screens.logIn(page.get(), "13800000002", "ajie2016");
        page.restart().start().resume();
        Screens.settle();
        // The row is built again from the adapter so the buy button reflects the logged-in state.
        details = info.getAdapter().getView(0, null, info);
        details.findViewById(R.id.btn_buyticket).performClick();
        AliPayActivity pay = Screens.next(page.get(), AliPayActivity.class);
        assertEquals("确认支付：30元", ((Button) pay.findViewById(R.id.ku6_pay_button_image)).getText().toString());
        ((CheckBox) pay.findViewById(R.id.ku6_pay_checkbox)).setChecked(true);
        // The pay button is pressed with the agreement box checked; the payment does not complete
        // here, so a failure toast shows and the pay screen stays open.
        pay.findViewById(R.id.ku6_pay_button_image).performClick();
        Screens.settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        // Back on the page after the failed payment, the preview still plays, so an unpaid ticket
        // opens nothing.
        page.pause().stop().restart().start().resume();
        Screens.settle();
        assertTrue(playing().startsWith(PREVIEW));
    }

    @Test
    public void aFreeConcertPlaysLiveForAnyoneAndAPaidTicketOnThreeOtherPhonesGetsThePreview() throws Exception {
        // a link to the concert, as the splash screen follows one
        MainActivity main = Screens.main();
        // Concert 32 is free, so it must play its live address with no login.
        PreHeatPageActivity.startActivity(main, "32");
        ActivityController<PreHeatPageActivity> free = Screens.open(main, PreHeatPageActivity.class);
        assertTrue(playing().startsWith("http://live.videosite.example/vr/32.m3u8?param="));
        // The server must accept the live address with its query parameter, answering HTTP 200.
        assertEquals(200, NetWorkOkHttp.getInstance().newCall(NetWorkOkHttp.getRequest(playing())).execute().code());
        ListView info = (ListView) free.get().findViewById(R.id.lv_prevr_info);
        // A free concert hides the buy button.
        assertEquals(View.GONE, info.getAdapter().getView(0, null, info).findViewById(R.id.btn_buyticket).getVisibility());
        // a coming concert's page shows its text and its two detail pictures
        PreHeatPageActivity.startActivity(main, "33");
        info = (ListView) Screens.next(main, PreHeatPageActivity.class).findViewById(R.id.lv_prevr_info);
        assertEquals(3, info.getAdapter().getCount());

        main = Screens.loggedIn(R.id.livelayout, R.id.livelayout, "13800000002", "ajie2016");
        Paid.mark(server, "1002", "vr", "31");
        // Three other devices register the same paid ticket first, and each gets error code 0.
        for (String phone : new String[]{"phone-1", "phone-2", "phone-3"}) {
            assertEquals("0", NetWorkEngine.toGet_vrliveDomain().PreHeatAuth("1002", "31", phone).execute().body().getErrorCode());
        }
        PreHeatPageActivity.startActivity(main, "31");
        Screens.open(main, PreHeatPageActivity.class);
        // This phone is the fourth device, so it gets the over-limit toast and falls back to the
        // preview.
        assertEquals("您的票已在多于3设备上使用", ShadowToast.getTextOfLatestToast());
        assertTrue(playing().startsWith(PREVIEW));
    }

    @Test
    public void aPaidTicketPlaysTheConcertLiveAndItsVrPlayersTakeTheStreams() throws Exception {
        MainActivity main = Screens.loggedIn(R.id.livelayout, R.id.livelayout, "13800000002", "ajie2016");
        Paid.mark(server, "1002", "vr", "31");
        // The login leaves the live tab showing, so the home tab is clicked before its banner is
        // used.
        main.findViewById(R.id.homelayout).performClick();
        ActivityController<PreHeatPageActivity> page = fromHomeBanner(main);
        assertTrue(playing(), playing().startsWith("http://live.videosite.example/vr/31.m3u8?param="));
        assertEquals(200, NetWorkOkHttp.getInstance().newCall(NetWorkOkHttp.getRequest(playing())).execute().code());

        // Item 0 is the 360 mode; it starts VrMainActivity, whose player must take the _360 stream
        // and be playing.
        vrModes(page.get()).performItemClick(null, 0, 0);
        Screens.next(page.get(), VrMainActivity.class);
        assertTrue(playing(), playing().startsWith("http://live.videosite.example/vr/31_360.m3u8?param="));
        assertTrue(players.get(players.size() - 1).isPlaying());

        // Item 1 is the 180 mode; its screen gets the stream address in the "url" extra, and its
        // content view is a VRSurfaceView.
        vrModes(page.get()).performItemClick(null, 1, 1);
        ActivityController<HalfVRPlayerActivity> half = Screens.open(page.get(), HalfVRPlayerActivity.class);
        String url = half.get().getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith("http://live.videosite.example/vr/31_180.m3u8?param="));
        assertEquals(200, NetWorkOkHttp.getInstance().newCall(NetWorkOkHttp.getRequest(url)).execute().code());
        assertTrue(((ViewGroup) half.get().findViewById(android.R.id.content)).getChildAt(0) instanceof VRSurfaceView);
        // its player starts when the GL thread gives it a surface, which does not run here
        half.pause().stop().destroy();
    }

    @Test
    public void theVrPlayersControlsHiddenByTheirCountdownShowAgainOnOneTap() throws Exception {
        MainActivity main = Screens.loggedIn(R.id.livelayout, R.id.livelayout, "13800000002", "ajie2016");
        Paid.mark(server, "1002", "vr", "31");
        main.findViewById(R.id.homelayout).performClick();
        ActivityController<PreHeatPageActivity> page = fromHomeBanner(main);
        vrModes(page.get()).performItemClick(null, 0, 0);
        ActivityController<VrMainActivity> vr = Screens.open(page.get(), VrMainActivity.class);
        // a tap hides the controls; the user leaves and comes back, and they show for seven seconds
        View controls = vr.get().findViewById(R.id.control);
        vr.get().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.GONE, controls.getVisibility());
        // Leaving and returning shows the controls again and restarts their countdown; after seven
        // seconds of simulated time they are invisible, and one tap shows them.
        vr.pause().stop().restart().start().resume();
        assertEquals(View.VISIBLE, controls.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.INVISIBLE, controls.getVisibility());
        vr.get().onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(View.VISIBLE, controls.getVisibility());
        vr.pause().stop().destroy();
    }

    /**
     * Searches the given views and their descendants depth first, returning the first SeekBar met,
     * or null if there is none.
     */
    private static SeekBar seekBar(List<View> views) {
        for (View view : views) {
            if (view instanceof SeekBar) {
                return (SeekBar) view;
            }
            if (view instanceof ViewGroup) {
                List<View> children = new ArrayList<>();
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    children.add(((ViewGroup) view).getChildAt(i));
                }
                SeekBar bar = seekBar(children);
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }

    /** The 360/180 menu of a concert that plays live. */
    private static ListView vrModes(PreHeatPageActivity page) {
        page.findViewById(R.id.iv_live_changetoactivity).performClick();
        // The menu opens in a popup window, so it is taken from the application shadow's latest
        // popup rather than from the page.
        return (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lvGroup);
    }

    private ActivityController<PreHeatPageActivity> fromHomeBanner(MainActivity main) throws Exception {
        RecyclerView home = (RecyclerView) main.findViewById(R.id.rv_homerecycler);
        // The banner sits in the home list's first row.
        ViewPager banner = (ViewPager) home.getChildAt(0).findViewById(R.id.ac_viewpager_banner);
        // the banner got its pages while the list was laid out; the next frame shows them
        banner.requestLayout();
        Screens.settle();
        // Clicking the banner's first page starts a concert page, returned as its controller.
        banner.getChildAt(0).performClick();
        return Screens.open(main, PreHeatPageActivity.class);
    }

    /** The address the player made last plays. */
    private String playing() throws Exception {
        // The address lives in a private field of Robolectric's DataSource, so it is read by
        // reflection; with no player created yet, the list lookup throws.
        Field address = DataSource.class.getDeclaredField("dataSource");
        address.setAccessible(true);
        return (String) address.get(shadowOf(players.get(players.size() - 1)).getDataSource());
    }
}
