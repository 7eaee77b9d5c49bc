/*
 * Runs room viewing against a StandInServer started before and stopped after each test. openRoom
 * taps a card in the Live list and returns the RoomActivity controller, player finds the
 * PlayerFragment in the room's container, and video finds the IjkVideoView inside its frame.
 * Playback comes from ShadowMediaPlayer, which needs each stream's duration registered up front,
 * and idle advances the main looper's clock so timed work such as the gift window and the end of
 * the stream runs. Gifts, reports, tickets and phone binding are checked through the views and
 * through what the server reports afterwards.
 */
package com.norvero.show.ui.presentation.ui.room.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ku6.alipay.LivePayActivity;
import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;
import com.ku6.ku2016.ui.view.activities.BindPhoneActivity;
import com.ku6.ku2016.ui.view.activities.BindPhone_CheckPhoneNum_Activity;
import com.ku6.ku2016.ui.view.activities.LiveReportActivity;
import com.ku6.ku2016.ui.view.activities.LoginActivity;
import com.ku6.ku2016.ui.view.activities.MainActivity;
import com.ku6.ku2016.ui.view.activities.MyTicketsActivity;
import com.norvero.show.ui.presentation.ui.main.currency.CurrencyActivity;
import com.norvero.show.ui.presentation.ui.room.RoomActivity;
import com.norvero.show.ui.presentation.ui.widget.giftView.GiftLayoutView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import standin.Paid;
import standin.StandInServer;
import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

/**
 * Watching a room from the Live tab: the ticket check decides whether it plays, gifts go from the
 * viewer's balance to the anchor's ranking, a report reaches the server, and the room's end is
 * told.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayerFragmentTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    /**
     * Runs even when a test fails, so every test gets a server of its own.
     */
    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aFreeRoomPlaysAGiftReachesTheAnchorsRankingAReportIsSentAndTheEndIsTold() throws Exception {
        // Tells ShadowMediaPlayer the stream lasts 60000 ms and takes 100 ms to prepare; the test
        // later idles those 60000 ms to reach the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://pull.videosite.example/live/1001"),
                new ShadowMediaPlayer.MediaInfo(60000, 100));
        MainActivity main = Screens.loggedIn(R.id.livelayout, R.id.livelayout, "13800000002", "ajie2016");
        // Card 1 in the Live list is the free room whose stream was just registered.
        ActivityController<RoomActivity> screen = openRoom(main, 1);
        RoomActivity room = screen.get();
        View view = player(room).getView();
        assertTrue(video(view).isPlaying());
        assertEquals(View.GONE, view.findViewById(R.id.rl_paydialog).getVisibility());
        // leaving the screen pauses the stream; back, it plays on
        screen.pause();
        assertFalse(video(view).isPlaying());
        screen.resume();
        assertTrue(video(view).isPlaying());
        assertEquals("1200", text(view, R.id.room_tv_gold));

        // 掌声 costs 10 of the viewer's 80 coins; it is sent when the combo window closes
        sendGift(view, 1);
        // 80 - 10 = 70; the balance drops only after sendGift has idled past the combo window.
        assertEquals("70", text(view, R.id.layout_gift_charge_tv));

        view.findViewById(R.id.room_ll_rank).performClick();
        CurrencyActivity ranking = Screens.next(room, CurrencyActivity.class);
        RecyclerView fans = (RecyclerView) ranking.findViewById(R.id.show_currency_rv_list);
        // The single fan is the viewer who just sent the gift, with the 10 coins it cost.
        assertEquals(1, fans.getAdapter().getItemCount());
        assertEquals("旅行者阿杰", text(fans.getChildAt(0), R.id.show_currency_tv_nickname));
        assertEquals("10酷币", text(fans.getChildAt(0), R.id.show_currency_tv_total));

        view.findViewById(R.id.btn_report).performClick();
        LiveReportActivity report = Screens.next(room, LiveReportActivity.class);
        ((EditText) report.findViewById(R.id.feedBackText)).setText("直播内容不合适，请处理");
        report.findViewById(R.id.commit).performClick();
        Screens.settle();
        // The confirmation arrives as an AlertDialog once the server has answered the report.
        assertEquals("您的问题已提交。", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // the stream ends
        idle(60000);
        assertEquals("当前直播已结束！", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void aPaidRoomShowsThePayOverlayPayingEndsUnpaidAndOnlyAPaidTicketPlaysIt() throws Exception {
        // The paid room's stream is registered too, so not playing comes from the ticket check and
        // not from an unknown source.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("rtmp://pull.videosite.example/live/1003"),
                new ShadowMediaPlayer.MediaInfo(60000, 100));
        MainActivity main = Screens.loggedIn(R.id.livelayout, R.id.livelayout, "13800000002", "ajie2016");
        ActivityController<RoomActivity> room = openRoom(main, 2);
        View view = player(room.get()).getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_paydialog).getVisibility());
        assertEquals("本次演唱会为付费直播，请您购买门票", text(view, R.id.tv_payinfo));
        assertFalse(video(view).isPlaying());
        // the concert is not on now
        Dialog finished = ShadowDialog.getLatestDialog();
        assertTrue(finished instanceof Play_RoomFinishDialog);

        view.findViewById(R.id.btn_suretopay).performClick();
        LivePayActivity pay = Screens.next(room.get(), LivePayActivity.class);
        // The price is shown on the pay button itself.
        assertEquals("确认支付：58元", text(pay.getWindow().getDecorView(), R.id.ku6_pay_button_image));
        ((CheckBox) pay.findViewById(R.id.ku6_pay_checkbox)).setChecked(true);
        pay.findViewById(R.id.ku6_pay_button_image).performClick();
        Screens.settle();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // A failed payment keeps the pay screen open.
        assertFalse(pay.isFinishing());

        // back in the room, still without a ticket
        room.pause().stop().restart().start().resume();
        Screens.settle();
        assertFalse(video(view).isPlaying());

        // Marks the ticket as paid on the server, so the next return finds it.
        Paid.mark(server, "1002", "room", "1003");
        room.pause().stop().restart().start().resume();
        Screens.settle();
        assertEquals(View.GONE, view.findViewById(R.id.rl_paydialog).getVisibility());
        assertTrue(video(view).isPlaying());
        // the ticket is among the user's tickets in the Me tab
        main.findViewById(R.id.melayout).performClick();
        Screens.settle();
        main.findViewById(R.id.rl_myticket).performClick();
        MyTicketsActivity tickets = Screens.next(main, MyTicketsActivity.class);
        ListView list = (ListView) tickets.findViewById(R.id.lv_tickets);
        // The adapter counts header rows, so position getHeaderViewsCount is the first ticket;
        // building its view straight from the adapter needs no layout pass.
        View ticket = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("科技之夜 付费演唱会", text(ticket, R.id.ku6_pay_title));
        // The ticket reads as not yet started, in line with the finish dialog raised when the room
        // opened.
        assertEquals("直播未开始", text(ticket, R.id.btn_ticket_status));

        finished.findViewById(R.id.playroom_finish).performClick();
        assertTrue(room.get().isFinishing());
    }

    @Test
    public void aGiftNeedsALoginAndCoinsEnoughForIt() throws Exception {
        // Without a login the send is answered with a toast and LoginActivity is started.
        RoomActivity room = openRoom(Screens.tab(R.id.livelayout), 1).get();
        sendGift(player(room).getView(), 0);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Screens.next(room, LoginActivity.class);

        // 科技老王 has no coins
        room = openRoom(Screens.loggedIn(R.id.livelayout, R.id.livelayout, "13800000003", "laowang88"), 1).get();
        sendGift(player(room).getView(), 0);
        assertEquals("请先充值", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, player(room).getView().findViewById(R.id.layout_gift_btn_send).getVisibility());
    }

    @Test
    public void aUserWhoBoundHisPhoneAfterLoggingInSendsAGift() throws Exception {
        // Starts without a login, so the second Live tap leads to LoginActivity.
        ActivityController<MainActivity> main = Screens.start();
        main.get().findViewById(R.id.livelayout).performClick();
        Screens.settle();
        main.get().findViewById(R.id.livelayout).performClick();
        // 老影迷 has no phone: his login has him bind one
        LoginActivity login = Screens.next(main.get(), LoginActivity.class);
        ((EditText) login.findViewById(R.id.edt_phonecode)).setText("moviefan");
        ((EditText) login.findViewById(R.id.edt_password)).setText("fan12345");
        login.findViewById(R.id.btn_login).performClick();
        BindPhoneActivity bind = Screens.next(login, BindPhoneActivity.class);
        ((EditText) bind.findViewById(R.id.edt_phonenum)).setText("13900000400");
        // follow taps btn_sure and returns the code-checking screen it starts.
        BindPhone_CheckPhoneNum_Activity check = Screens.follow(bind, R.id.btn_sure, BindPhone_CheckPhoneNum_Activity.class);
        ((EditText) check.findViewById(R.id.edt_codenum)).setText(server.state().codeSentTo("13900000400"));
        check.findViewById(R.id.btn_sure).performClick();
        Screens.settle();
        // Pausing and resuming the main screen lets it pick up the new login before a room is
        // opened.
        main.pause().resume();
        Screens.settle();

        // the room asks the passport whether his phone is bound, and his flower goes out
        View view = player(openRoom(main.get(), 1).get()).getView();
        sendGift(view, 0);
        // The balance shown after the flower, as the server reports it for this user.
        assertEquals("4", text(view, R.id.layout_gift_charge_tv));
    }

    @Test
    public void aViewerWhoLeavesTheRoomBeforeTheGiftWindowClosesSendsNoGift() throws Exception {
        MainActivity main = Screens.loggedIn(R.id.livelayout, R.id.livelayout, "13800000002", "ajie2016");
        ActivityController<RoomActivity> screen = openRoom(main, 1);
        View view = player(screen.get()).getView();
        // Same steps as sendGift, but the room is destroyed before the window closes.
        view.findViewById(R.id.room_imgbtn_gift).performClick();
        ((GiftLayoutView) view.findViewById(R.id.gift)).performItemClick(null, 1, 1);
        view.findViewById(R.id.layout_gift_btn_send).performClick();
        // Destroyed before the 3100 ms idle, so the pending combo never reaches the server.
        screen.pause().stop().destroy();
        idle(3100);
        Screens.settle();

        // back in the room: the 80 coins are all there and the anchor has no fan yet
        RoomActivity room = openRoom(main, 1).get();
        // All 80 coins are still there and the anchor's ranking has no fan.
        assertEquals("80", text(player(room).getView(), R.id.layout_gift_charge_tv));
        player(room).getView().findViewById(R.id.room_ll_rank).performClick();
        CurrencyActivity ranking = Screens.next(room, CurrencyActivity.class);
        assertEquals(0, ((RecyclerView) ranking.findViewById(R.id.show_currency_rv_list)).getAdapter().getItemCount());
    }

    /**
     * Opens the panel, picks the gift at position (passed as both position and id), taps send,
     * idles 3100 ms so the combo window closes and the gift goes out, then settles for the
     * server's reply.
     */
    private static void sendGift(View view, int position) throws InterruptedException {
        view.findViewById(R.id.room_imgbtn_gift).performClick();
        ((GiftLayoutView) view.findViewById(R.id.gift)).performItemClick(null, position, position);
        view.findViewById(R.id.layout_gift_btn_send).performClick();
        idle(3100);
        Screens.settle();
    }

    /**
     * position indexes the RecyclerView's attached children, not the adapter, so it reaches only
     * cards already laid out on screen.
     */
    private static ActivityController<RoomActivity> openRoom(MainActivity main, int position) throws InterruptedException {
        RecyclerView rooms = (RecyclerView) main.findViewById(R.id.rv_liverecycler);
        rooms.getChildAt(position).findViewById(R.id.ac_fragment_re_card_view).performClick();
        return Screens.open(main, RoomActivity.class);
    }

    /**
     * The cast fails if the room's container holds another fragment, such as the publishing one.
     */
    private static PlayerFragment player(RoomActivity room) {
        return (PlayerFragment) room.getSupportFragmentManager().findFragmentById(R.id.show_room_container);
    }

    /**
     * Searches only direct children of room_player_frame and throws AssertionError when no
     * IjkVideoView is there.
     */
    private static IjkVideoView video(View view) {
        ViewGroup frame = (ViewGroup) view.findViewById(R.id.room_player_frame);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof IjkVideoView) {
                return (IjkVideoView) frame.getChildAt(i);
            }
        }
        throw new AssertionError("no player");
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * idleFor moves the main looper's clock forward and runs every task that falls due within that
     * span.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
