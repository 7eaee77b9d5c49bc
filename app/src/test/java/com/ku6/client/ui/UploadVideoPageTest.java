/*
 * Takes one picked video through UploadVideoPage against the server, with a logged-in user on the
 * menu screen. The wifi-only switch is turned off on the menu's settings while the upload page
 * stays open, and it decides whether the button is refused. The title field decides whether the
 * form is sent. One upload is tried with the server stopped, then repeated against a new server,
 * whose state holds the bytes received under the title that was sent.
 */
package com.ku6.client.ui;

import static com.ku6.client.ui.ClientScreens.passportSession;
import static com.ku6.client.ui.ClientScreens.start;
import static com.ku6.client.ui.ClientScreens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import standin.StandInServer;

/**
 * A video file handed to the upload page: while only Wi-Fi may carry uploads it waits; with the
 * setting off, a form without a title is refused and, corrected, goes to the upload server, the
 * file follows to the node it names, and the page closes.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadVideoPageTest {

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
    public void aPickedVideoIsUploadedToTheUploadServer() throws Exception {
        final MenuPage menu = start();
        new UserLogin(menu).requestUserInfoData(passportSession("13800000004", "meishi666"));
        final TextView login = (TextView) menu.findViewById(R.id.menu_login);
        // Waiting for the nickname on the menu makes sure the session is in place before the page
        // is built.
        waitFor(() -> "厨房里的猫".equals(login.getText().toString()));
        File video = new File(Environment.getExternalStorageDirectory(), "DCIM/VID_0301.3gp");
        video.getParentFile().mkdirs();
        // A fixed seed gives the same 5000 bytes on each run; they are compared at the end with
        // what the server stored.
        byte[] data = new byte[5000];
        new Random(7).nextBytes(data);
        Files.write(video.toPath(), data);

        final UploadVideoPage page = Robolectric.buildActivity(UploadVideoPage.class,
                new Intent(Intent.ACTION_VIEW, Uri.fromFile(video))).setup().get();
        EditText title = (EditText) page.findViewById(R.id.title);
        // The title starts as the file name without its extension: VID_0301.3gp gives VID_0301.
        assertEquals("VID_0301", title.getText().toString());
        page.findViewById(R.id.btn_upload).performClick();
        assertEquals("您已设置仅通过wifi网络上传视频呦", ShadowToast.getTextOfLatestToast());

        // The switch is on the menu, and turning it off there takes effect on the upload page that
        // is already open.
        menu.findViewById(R.id.menu_setting).performClick();
        menu.findViewById(R.id.layout_wifi).performClick();
        title.setText("");
        page.findViewById(R.id.btn_upload).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue("the corrected form can be sent", page.findViewById(R.id.btn_upload).isClickable());
        title.setText("清蒸鱼 做法");
        // an upload server that can't be reached leaves the button for another try
        server.stop();
        page.findViewById(R.id.btn_upload).performClick();
        waitFor(() -> page.findViewById(R.id.btn_upload).isClickable());
        // The field is reassigned so tearDown stops this new server.
        server = StandInServer.start();
        page.findViewById(R.id.btn_upload).performClick();
        waitFor(page::isFinishing);
        assertEquals("上传成功,审核中...", ShadowToast.getTextOfLatestToast());
        assertArrayEquals(data, server.state().uploadedFile("1004", "清蒸鱼 做法"));
        // Nothing is stored under the default title, so the upload used the edited one.
        assertNull(server.state().uploadedFile("1004", "VID_0301"));
    }
}
