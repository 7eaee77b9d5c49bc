/*
 * Exercises uploading under Robolectric: logging in, picking a video, filling in the form, and
 * then driving the upload queue through pause and resume, review and deletion. Robolectric does
 * not run the services that UploadManager starts, so deliver hands each ACTION_UPLOAD intent to a
 * Ku6Service that the test builds itself, and waitFor repeats deliver while polling the queued
 * row's status. While the test holds the server's state lock, the upload node sends data out but
 * takes none in, which keeps the upload partly sent so it can be paused. Two shorter tests check
 * that the uploaded list survives recreation and that a delete failing on the network shows a
 * toast.
 */
package com.ku6.ku2016.ui.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.Screens;
import com.ku6.ku2016.data.Ku6Service;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.net.NetWorkOkHttp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;

import ku6.ku6uploadlibrary.UploadManager;
import ku6.ku6uploadlibrary.entities.UploadEntry;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UploadVideoActivityTest {

    /**
     * Shared by deliver, which reads the started services from it, and by the UploadManager query.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set only in the first test; deliver calls it directly, so deliver and waitFor need it to
     * have been built first.
     */
    private Ku6Service service;

    @Test
    public void aPickedVideoUploadsWithPauseAndResumeThenWaitsForReviewAndAnUploadedOneIsDeleted() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Screens.loggedIn(R.id.melayout, R.id.btn_login, "13800000002", "ajie2016");
            // the service SplashActivity starts
            service = Robolectric.buildService(Ku6Service.class).create().get();
            MyUploadActivity upload = Screens.follow(main, R.id.uploadlayout, MyUploadActivity.class);
            upload.findViewById(R.id.btn_pick_video).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(upload).getNextStartedActivityForResult();
            File video = File.createTempFile("ride", ".mp4");
            video.deleteOnExit();
            // 32 << 20 is 33,554,432 zero bytes (32 MiB), large enough that a pause catches the
            // upload with some but not all of the file sent.
            Files.write(video.toPath(), new byte[32 << 20]);
            // a ten-second video; a player used before it is ready reports an error, as on a phone
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(10000, 0));
            ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
            // The result is delivered for the pick request's own intent, so the screen treats it
            // as the answer to that request.
            shadowOf(upload).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
            UploadVideoActivity form = Screens.next(upload, UploadVideoActivity.class);

            // a title and a description are wanted; the tag comes filled in
            form.findViewById(R.id.bt_upload).performClick();
            assertTrue(ShadowToast.showedToast("标题不能为空"));
            assertTrue(ShadowToast.showedToast("描述不能为空"));
            assertTrue(form.findViewById(R.id.bt_upload).isEnabled());
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) form.findViewById(R.id.title)).setText("周末骑行");
            ((EditText) form.findViewById(R.id.description)).setText("沿河骑行二十公里");
            form.findViewById(R.id.bt_upload).performClick();
            Screens.settle();
            assertTrue(form.isFinishing());
            MyVideosAcitivity videos = Screens.next(form, MyVideosAcitivity.class);
            assertEquals("周末骑行", text(queued(videos), R.id.tv_tittle));
            assertEquals("等待中", text(queued(videos), R.id.tv_play));

            // The first entry in the manager is this upload; its currentLength and sid are read
            // while the test waits below.
            UploadEntry entry = UploadManager.getInstance(app).queryUploadAllEntry().get(0);
            synchronized (server.state()) {
                // the upload node is busy: the file goes out but is not taken in yet
                deliver();
                assertEquals("上传中", text(queued(videos), R.id.tv_play));
                // Waits until at least one byte counts as sent, failing after 15 seconds.
                for (long end = System.currentTimeMillis() + 15000; entry.currentLength == 0; Thread.sleep(10)) {
                    assertTrue("nothing sent", System.currentTimeMillis() < end);
                }
                // Tapping the row while it is uploading pauses it.
                queued(videos).performClick();
                waitFor(videos, "已暂停");
            }
            String progress = text(queued(videos), R.id.tv_playnum);
            // One digit from 1 to 9 and an optional second digit, so 0% and 100% both fail: the
            // upload stopped partway.
            assertTrue(progress, progress.matches("[1-9]\\d?%"));
            // resumed once the node has taken in what was sent before the pause
            String status = "http://upfile.videosite.example/pcfileStatus.htm?sid=" + entry.sid;
            for (long end = System.currentTimeMillis() + 15000; ; Thread.sleep(10)) {
                String held = NetWorkOkHttp.getInstance().newCall(NetWorkOkHttp.getRequest(status)).execute().body().string();
                // The number after the first underscore is how much the node holds; for example,
                // 999 held against a currentLength of 1000 gives 999 + 1 >= 1000, so the loop
                // ends.
                if (Long.parseLong(held.substring(held.indexOf('_') + 1)) + 1 >= entry.currentLength) {
                    break;
                }
                assertTrue("the node holds " + held, System.currentTimeMillis() < end);
            }
            // A second tap resumes; waitFor(null) returns once the row has left the queue, which
            // is when the upload is complete.
            queued(videos).performClick();
            waitFor(videos, null);

            // 我的视频 again: the whole file arrived and waits for review; 16 videos of the user are out
            main.findViewById(R.id.rl_myvideo).performClick();
            ActivityController<MyVideosAcitivity> back = Screens.open(main, MyVideosAcitivity.class);
            MyVideosAcitivity mine = back.get();
            // The first row of section 1, the server's videos waiting for review, on tab 0.
            View waiting = ((RecyclerView) section(mine, 0, 1).findViewById(R.id.rv_loading)).getChildAt(0);
            assertEquals("周末骑行", text(waiting, R.id.tv_tittle));
            assertEquals("待审核", text(waiting, R.id.tv_play));
            RecyclerView uploaded = list(mine, 1);
            assertEquals(16, uploaded.getAdapter().getItemCount());
            uploaded.getChildAt(0).findViewById(R.id.ac_fragment_re_card_view).performLongClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.settle();
            // The server's own list is also asked for, and returns 15, so the delete reached the
            // server and not only the adapter.
            assertEquals(15, uploaded.getAdapter().getItemCount());
            assertEquals(15, NetWorkEngine.toGet_NEWdomain().UploadedPageInfo_NoUid("20", "0", "1", "android")
                    .execute().body().getData().getList().size());
            // back on 我的视频 (from a video's page), the server's list shows once
            back.pause().resume();
            Screens.settle();
            assertEquals(15, uploaded.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void myVideosRecreatedByARotationStillListTheUploadedVideos() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Screens.loggedIn(R.id.melayout, R.id.btn_login, "13800000002", "ajie2016");
            main.findViewById(R.id.rl_myvideo).performClick();
            // recreate() tears the screen down and builds it again, as a rotation would.
            MyVideosAcitivity videos = Screens.open(main, MyVideosAcitivity.class).recreate().get();
            Screens.settle();
            assertEquals(16, list(videos, 1).getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }

    @Test
    public void anUploadedVideoWhoseDeleteFailsOnTheNetworkIsReported() throws Exception {
        StandInServer server = StandInServer.start();
        try {
            MainActivity main = Screens.loggedIn(R.id.melayout, R.id.btn_login, "13800000002", "ajie2016");
            main.findViewById(R.id.rl_myvideo).performClick();
            RecyclerView uploaded = list(Screens.next(main, MyVideosAcitivity.class), 1);
            assertEquals(16, uploaded.getAdapter().getItemCount());
            // the network drops before the user confirms the delete
            server.stop();
            uploaded.getChildAt(0).findViewById(R.id.ac_fragment_re_card_view).performLongClick();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.settle();
            assertEquals("删除失败", ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    /** Hands the intents UploadManager started to the upload service, as Android would, and runs the main thread. */
    private void deliver() {
        Intent intent;
        // Drains every service that was started; intents with any other action are dropped.
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            if (UploadManager.ACTION_UPLOAD.equals(intent.getAction())) {
                service.onStartCommand(intent, 0, 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Until the queued upload shows the status, or (null) leaves the list when complete. */
    private void waitFor(MyVideosAcitivity videos, String status) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; ; Thread.sleep(10)) {
            deliver();
            String shown = text(queued(videos), R.id.tv_play);
            // The check holds when both are null, so waitFor(null) can match a queue that has
            // emptied.
            if (status == null ? shown == null : status.equals(shown)) {
                return;
            }
            assertTrue("waiting for " + status + ", shows " + shown, System.currentTimeMillis() < end);
        }
    }

    private static RecyclerView list(MyVideosAcitivity videos, int tab) {
        // The fragment is taken by its index in the fragment manager's list, so tab 1 is the
        // uploaded videos only while the fragments are added in that order.
        return (RecyclerView) videos.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.rv_videocomment);
    }

    /** The uploading tab's section: 0 the upload queue, 1 the server's videos waiting for review. */
    private static View section(MyVideosAcitivity videos, int tab, int section) {
        return list(videos, tab).getChildAt(section);
    }

    private static View queued(MyVideosAcitivity videos) {
        // The first row of the upload queue, or null when the queue is empty.
        return ((RecyclerView) section(videos, 0, 0).findViewById(R.id.rv_loading)).getChildAt(0);
    }

    private static String text(View row, int id) {
        // A null row gives null, which waitFor uses to see that an upload has left the queue.
        return row == null ? null : ((TextView) row.findViewById(id)).getText().toString();
    }
}
