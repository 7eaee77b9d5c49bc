/*
 * Covers the Me tab's screens on HomeActivity; each test first logs in through the panel as one of
 * the server's users. A video is watched by handing home an intent carrying FromMvid, which makes
 * home start the detail screen. Screens started by a tap are opened with Screens.next from the
 * screen that started them, and lists are read from their laid-out rows. Actions that reach the
 * server, such as likes, comments, uploads, deletes and profile edits, are checked by reopening
 * the screen that shows them. Repeated taps are spaced by later.
 */
package com.ku6.kankan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ku6.kankan.sync.PersistentService;
import com.ku6.kankan.view.activity.DetailVideoPlayerActivity;
import com.ku6.kankan.view.activity.FeedBackActivity;
import com.ku6.kankan.view.activity.HomeActivity;
import com.ku6.kankan.view.activity.LoveVideoActivity;
import com.ku6.kankan.view.activity.MyChangeNickActivity;
import com.ku6.kankan.view.activity.MyChangeSignActivity;
import com.ku6.kankan.view.activity.MyMessageActivity;
import com.ku6.kankan.view.activity.MyVideoActivity;
import com.ku6.kankan.view.activity.MygnitteSActivity;
import com.ku6.kankan.view.activity.PodCastPageActivity;
import com.ku6.kankan.view.activity.RecordMainActivity;
import com.ku6.kankan.view.activity.SimpleWebViewActivity;
import com.ku6.kankan.view.activity.UserInfoAcitivity;
import com.ku6.kankan.view.activity.WatchHistoryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import ku6.ku6uploadlibrary.UploadManager;

/**
 * The Me tab (MeFragment) and the screens it leads to: watch history, liked videos, my videos
 * with a recorded one uploaded, messages, the account's nick and signature, settings, feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private Screens screens;
    private HomeActivity home;
    /**
     * Set by openMeAs, which needs home already assigned; it is the Me page's root view, reused
     * for each screen the test opens from it.
     */
    private View me;

    @Before
    public void start() throws Exception {
        screens = new Screens();
    }

    @After
    public void stop() {
        screens.close();
    }

    /**
     * Logs in through the panel and then switches tabs, so the Me page shows the logged-in user;
     * calling it again on the same home switches accounts, as the messages test does.
     */
    private void openMeAs(String phone) throws Exception {
        screens.logIn(home, phone);
        Screens.tab(home, "我的");
        me = home.getSupportFragmentManager().findFragmentByTag("page_live").getView();
    }

    /**
     * Opens a video's page as a link to it does.
     */
    private DetailVideoPlayerActivity watch(String vid) throws Exception {
        // Registers the play address for this vid, 60000 ms long and ready with no delay, before
        // the intent arrives so the detail screen's player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://play.video.example/video/play?vid=" + vid),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // Home is already running, so the intent goes in as a new intent; its FromMvid extra makes
        // home start the detail screen, which next then opens.
        screens.deliver(home, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("FromMvid", vid));
        return screens.next(home, DetailVideoPlayerActivity.class);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Reads the most recently shown dialog, so call it only after the tap that shows the wanted
     * one.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /**
     * These screens take a second tap only a second after the first.
     */
    private static void later() throws InterruptedException {
        // Sleeps on the wall clock, whereas settle advances only the main looper's clock.
        Thread.sleep(1000);
    }

    @Test
    public void watchedAndLikedVideosAreListedOneIsDeletedAndTheHistoryCleared() throws Exception {
        home = screens.home();
        openMeAs("13800000004");
        for (String vid : Arrays.asList("v801", "v802", "v803")) {
            DetailVideoPlayerActivity page = watch(vid);
            // v802 is watched but not liked, so its title is in the history and missing from the
            // liked list.
            if (!vid.equals("v802")) {
                Screens.click(page.findViewById(R.id.ll_like));
            }
            page.finish();
        }

        Screens.click(me.findViewById(R.id.rl_myhistory));
        WatchHistoryActivity history = screens.next(home, WatchHistoryActivity.class);
        RecyclerView watched = (RecyclerView) history.findViewById(R.id.rv_lovevideo);
        assertEquals(Arrays.asList("川西自驾七日", "零失败戚风蛋糕", "十分钟红烧肉"), Screens.each(watched, R.id.tv_tittle));
        // The right button turns on editing, which shows each row's delete button.
        Screens.click(history.findViewById(R.id.tv_right));
        Screens.click(Screens.row(watched, "零失败戚风蛋糕").findViewById(R.id.rl_delete));
        assertEquals(Arrays.asList("川西自驾七日", "十分钟红烧肉"), Screens.each(watched, R.id.tv_tittle));
        later();
        Screens.click(history.findViewById(R.id.tv_right_second));
        assertTrue(Screens.texts(dialog()).contains("确定要删除全部观看记录吗？"));
        Screens.click(Screens.clickable(dialog(), "确定"));
        // Confirming the dialog empties the list at once; the reopening below shows the empty
        // state, so the clearing lasts.
        assertEquals(0, watched.getAdapter().getItemCount());
        history.finish();

        Screens.click(me.findViewById(R.id.rl_myhistory));
        history = screens.next(home, WatchHistoryActivity.class);
        assertTrue(history.findViewById(R.id.ll_noresult).isShown());
        history.finish();

        Screens.click(me.findViewById(R.id.rl_mylike));
        LoveVideoActivity likes = screens.next(home, LoveVideoActivity.class);
        // Clearing the history leaves the likes alone: the two liked videos are still listed.
        assertEquals(Arrays.asList("川西自驾七日", "十分钟红烧肉"),
                Screens.each(likes.findViewById(R.id.rv_lovevideo), R.id.tv_tittle));
    }

    @Test
    public void aRecordedVideoIsUploadedListedByTheServerAndDeleted() throws Exception {
        home = screens.home();
        openMeAs("13800000004");
        Screens.click(me.findViewById(R.id.tv_recordvideo));
        RecordMainActivity record = screens.next(home, RecordMainActivity.class);
        // Registers a camera activity for the video capture intent so the record button finds one
        // to start; the package and class names are example values.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Record";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), camera);
        Screens.click(record.findViewById(R.id.tv_record_video));
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "clip.mp4");
        // A 300000-byte file of zeros in the cache dir serves as the recorded clip; its address is
        // then delivered as the result of the capture intent the record screen started.
        Files.write(clip.toPath(), new byte[300000]);
        shadowOf(record).receiveResult(shadowOf(record).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(clip)));
        Screens.type(record.findViewById(R.id.edt_record_title), "我家的猫");
        Screens.type(record.findViewById(R.id.edt_record_desc), "午后晒太阳");
        later();
        Screens.click(record.findViewById(R.id.tv_record_upload));

        // The upload waits in my videos until the upload service (started by the upload
        // library, run here as Android would run it) has sent the file.
        MyVideoActivity mine = screens.next(record, MyVideoActivity.class);
        // Row 0 of this outer list holds the uploads in progress, and row 1 holds the server's
        // list of uploaded videos, read below.
        RecyclerView lists = (RecyclerView) mine.findViewById(R.id.rv_lovevideo);
        View uploading = lists.getChildAt(0);
        // The first two texts of the row are the title typed above and the waiting status.
        assertEquals(Arrays.asList("我家的猫", "等待中"), Screens.texts(uploading).subList(0, 2));
        // a wifi-only device has no mobile network; a change of connection leaves the upload waiting
        ConnectivityManager network = (ConnectivityManager) mine.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        mine.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.settle();
        assertEquals("等待中", Screens.texts(uploading).get(1));
        // The upload library started a service whose intent must resolve to PersistentService;
        // Robolectric does not run started services by itself, so the next line builds and starts
        // it.
        Intent upload = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PersistentService.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveService(upload, 0).serviceInfo.name);
        Robolectric.buildService(PersistentService.class, upload).create().startCommand(0, 1);
        // Polls for up to 20 seconds of wall clock, settling on each pass, until the upload
        // manager's queue is empty and the uploading row shows no title.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end
                && !(UploadManager.getInstance(home).queryUploadAllEntry().isEmpty() && Screens.each(uploading, R.id.tv_tittle).isEmpty()); ) {
            Screens.settle();
        }
        assertTrue(Screens.each(uploading, R.id.tv_tittle).isEmpty());
        mine.finish();

        Screens.click(me.findViewById(R.id.rl_myblog));
        mine = screens.next(home, MyVideoActivity.class);
        RecyclerView uploaded = (RecyclerView) ((RecyclerView) mine.findViewById(R.id.rv_lovevideo)).getChildAt(1)
                .findViewById(R.id.rv_loading);
        // The server's list now holds 17 videos, the new one among them, with the new one awaiting
        // review.
        assertEquals(17, uploaded.getAdapter().getItemCount());
        View mineNew = Screens.row(uploaded, "我家的猫");
        assertEquals("审核中", text(mineNew.findViewById(R.id.tv_play)));
        Screens.click(mineNew.findViewById(R.id.iv_choosemore));
        Screens.click(Screens.clickable(dialog(), "删除"));
        // Deleting through the row's menu dialog removes the row at once; on reopening, the server
        // returns 16.
        assertNull(Screens.row(uploaded, "我家的猫"));
        mine.finish();

        Screens.click(me.findViewById(R.id.rl_myblog));
        mine = screens.next(home, MyVideoActivity.class);
        uploaded = (RecyclerView) ((RecyclerView) mine.findViewById(R.id.rv_lovevideo)).getChildAt(1).findViewById(R.id.rv_loading);
        assertEquals(16, uploaded.getAdapter().getItemCount());
    }

    @Test
    public void myVideosAsksBeforeUploadingOnMobileDataAndOnceClosedAsksNothing() throws Exception {
        home = screens.home();
        openMeAs("13800000004");
        Screens.click(me.findViewById(R.id.rl_myblog));
        MyVideoActivity mine = screens.next(home, MyVideoActivity.class);
        // the device has mobile data and no wifi
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        mine.sendBroadcast(change);
        Screens.settle();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(Screens.texts(asked.getWindow().getDecorView()).contains("确定继续上传吗？"));
        asked.dismiss();

        // Takes the screen through pause, stop and destroy; close later tries the same and catches
        // the RuntimeException a destroyed screen raises.
        screens.controller(mine).pause().stop().destroy();
        home.sendBroadcast(change);
        Screens.settle();
        // The same broadcast after destroy shows no new dialog, so the screen stops listening once
        // destroyed.
        assertSame(asked, ShadowDialog.getLatestDialog());
    }

    @Test
    public void commentAndLikeMessagesAndNoticesShowTheUnreadOnesInBold() throws Exception {
        home = screens.home();
        // The actions are done as one user and read as another: openMeAs below logs in as the
        // second user on the same home.
        screens.logIn(home, "13800000003");
        DetailVideoPlayerActivity page = watch("v101");
        RecyclerView comments = (RecyclerView) page.findViewById(R.id.rv_detailinfo);
        // row() sees only laid-out rows, so the comments list is scrolled to position 3 and
        // settled before the row is sought.
        comments.scrollToPosition(3);
        Screens.settle();
        Screens.click(Screens.row(comments, "新专辑太好听了").findViewById(R.id.iv_good));
        page.finish();
        page = watch("v803");
        Screens.click(page.findViewById(R.id.edt_showcomment));
        // The comment input opens as a dialog fragment tagged dialog; its dialog holds the field
        // and the send button.
        Dialog input = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        Screens.type(input.findViewById(R.id.edt_keymap_input), "川西真美");
        Screens.click(input.findViewById(R.id.tv_keymap_send));
        page.finish();

        openMeAs("13800000002");
        Screens.click(me.findViewById(R.id.rl_mymessage));
        MyMessageActivity messages = screens.next(home, MyMessageActivity.class);
        assertEquals(Arrays.asList("科技老王 评论了你：川西真美", "科技老王 赞了你"), messages(messages, 0, true));
        // Page 1 holds the notices; both of them also start unread.
        assertEquals(Arrays.asList("你的视频《川西自驾七日》上了推荐", "欢迎使用，上传你的第一个视频吧"), messages(messages, 1, true));
        messages.finish();

        // Read once, they are no longer bold.
        Screens.click(me.findViewById(R.id.rl_mymessage));
        messages = screens.next(home, MyMessageActivity.class);
        assertEquals(2, messages(messages, 0, false).size());
        assertEquals(2, messages(messages, 1, false).size());
    }

    /**
     * The messages on a page of the messages screen (0: comments and likes, 1: notices), all of
     * them bold (unread) or none.
     */
    private static List<String> messages(MyMessageActivity screen, int page, boolean unread) {
        View list = screen.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.rv_mymessageinfo);
        List<String> texts = Screens.each(list, R.id.tv_who_zan);
        for (int i = 0; i < texts.size(); i++) {
            TextView row = (TextView) ((RecyclerView) list).getChildAt(i).findViewById(R.id.tv_who_zan);
            assertEquals(texts.get(i), unread, row.getTypeface() != null && row.getTypeface().getStyle() == Typeface.BOLD);
        }
        return texts;
    }

    @Test
    public void theAccountTakesANickAndSignatureTheSettingsKeepTheirSwitchAndFeedbackIsSent() throws Exception {
        home = screens.home();
        openMeAs("13800000004");
        File pictures = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures.tmp");
        // A 2048-byte file in the cache dir makes the cache size non-zero, so the clearing below
        // shows both in the label and in the file being gone.
        Files.write(pictures.toPath(), new byte[2048]);
        Screens.click(me.findViewById(R.id.rl_mysetting));
        MygnitteSActivity settings = screens.next(home, MygnitteSActivity.class);
        assertEquals("1.0.0", text(settings.findViewById(R.id.tv_versionname)));
        assertFalse("0KB".equals(text(settings.findViewById(R.id.tv_cachesize))));

        Screens.click(settings.findViewById(R.id.rl_userinfo_manager));
        UserInfoAcitivity account = screens.next(settings, UserInfoAcitivity.class);
        assertTrue(Screens.texts(account).containsAll(Arrays.asList("厨房里的猫", "家常菜和烘焙")));
        Screens.click(account.findViewById(R.id.rl_change_nick));
        MyChangeNickActivity nick = screens.next(account, MyChangeNickActivity.class);
        Screens.type(nick.findViewById(R.id.edt_change), "烘焙的猫");
        // Saving the nick shows a toast with the new name and finishes the screen, returning to
        // the account screen.
        Screens.click(nick.findViewById(R.id.tv_right));
        assertEquals("您的用户名成功修改为烘焙的猫", ShadowToast.getTextOfLatestToast());
        assertTrue(nick.isFinishing());
        later();
        Screens.click(account.findViewById(R.id.rl_change_sign));
        MyChangeSignActivity sign = screens.next(account, MyChangeSignActivity.class);
        Screens.type(sign.findViewById(R.id.edt_change), "周末烤蛋糕");
        Screens.click(sign.findViewById(R.id.tv_right));
        assertTrue(sign.isFinishing());
        account.finish();

        // The server keeps them: the user's own page shows them.
        Screens.click(me.findViewById(R.id.tv_username));
        PodCastPageActivity own = screens.next(home, PodCastPageActivity.class);
        assertEquals("烘焙的猫", text(own.findViewById(R.id.tv_username)));
        assertEquals("周末烤蛋糕", text(own.findViewById(R.id.tv_speak_content)));
        own.finish();

        // Settings: the continue-play switch (kept for the next visit), the cache, the version
        // check (the server's is this one), the licence page.
        CheckBox continuePlay = (CheckBox) settings.findViewById(R.id.cb_agree_contineplay);
        // The continue-play switch starts checked; unchecking it shows the wifi-only line, and
        // reopening settings below shows it stayed unchecked.
        assertTrue(continuePlay.isChecked());
        Screens.click(continuePlay);
        assertTrue(settings.findViewById(R.id.tv_continueplay_withwifi).isShown());
        later();
        Screens.click(settings.findViewById(R.id.rl_clearcache));
        Screens.click(Screens.clickable(dialog(), "确定"));
        assertEquals("0KB", text(settings.findViewById(R.id.tv_cachesize)));
        assertFalse(pictures.exists());
        later();
        Screens.click(settings.findViewById(R.id.rl_versionname));
        assertTrue(Screens.texts(dialog()).contains("已经是最新版"));
        later();
        Screens.click(settings.findViewById(R.id.rl_useragreement));
        SimpleWebViewActivity licence = screens.next(settings, SimpleWebViewActivity.class);
        // The licence row opens the web view screen, which must have loaded the licence page's
        // address.
        assertEquals("https://portal.example/web/license.html",
                shadowOf((WebView) licence.findViewById(R.id.wv_content)).getLastLoadedUrl());
        licence.finish();
        settings.finish();

        Screens.click(me.findViewById(R.id.rl_mysetting));
        settings = screens.next(home, MygnitteSActivity.class);
        assertFalse(((CheckBox) settings.findViewById(R.id.cb_agree_contineplay)).isChecked());
        settings.finish();

        // The rl_myupload row opens FeedBackActivity.
        Screens.click(me.findViewById(R.id.rl_myupload));
        FeedBackActivity feedback = screens.next(home, FeedBackActivity.class);
        Screens.type(feedback.findViewById(R.id.edt_phone), "13800000004");
        Screens.type(feedback.findViewById(R.id.edt_feedback), "希望能下载视频");
        Screens.click(feedback.findViewById(R.id.btn_sure));
        assertEquals("感谢您的反馈，我们将尽快处理", ShadowToast.getTextOfLatestToast());
        // Sending feedback shows the thanks toast and clears the feedback field.
        assertEquals("", text(feedback.findViewById(R.id.edt_feedback)));
    }
}
