package com.ku6.ku2016.ui.view.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.ku6.client.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyUploadActivityTest {

    @Test
    public void aPickedVideoOpensTheUploadFormWithItsPath() {
        MyUploadActivity screen = Robolectric.buildActivity(MyUploadActivity.class).setup().get();
        assertEquals("我的上传", ((TextView) screen.findViewById(R.id.videodetail_title)).getText().toString());

        screen.findViewById(R.id.btn_pick_video).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        File video = new File("/sdcard/DCIM/trip.mp4");
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(video)));
        Intent upload = shadowOf(screen).getNextStartedActivity();
        assertEquals(UploadVideoActivity.class.getName(), upload.getComponent().getClassName());
        assertEquals(video.getPath(), upload.getStringExtra("path"));
    }
}
