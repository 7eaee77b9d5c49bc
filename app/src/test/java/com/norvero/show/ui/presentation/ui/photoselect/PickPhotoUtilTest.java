/*
 * Hosts PickPhotoUtil in a bare BaseActivity and reads the uCrop output URI from each crop request
 * it starts, checking that the call without an index and the call with index 1 write to different
 * files.
 */
package com.norvero.show.ui.presentation.ui.photoselect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;

import com.ku6.client.ui.R;
import com.norvero.show.ui.presentation.ui.base.BaseActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickPhotoUtilTest {

    /**
     * Minimal BaseActivity so PickPhotoUtil has a real activity to start uCrop from; its layout
     * only needs to inflate and its hooks do nothing.
     */
    public static class HostActivity extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The AppCompat theme must be set before super.onCreate, which builds the window and
            // inflates the layout with it.
            setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.show_activity_currency;
        }

        @Override
        protected void findViews(Bundle savedInstanceState) {
        }

        @Override
        protected void init() {
        }
    }

    @Test
    public void theTwoSidesOfAnIdCardAreCroppedIntoTwoFiles() {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        PickPhotoUtil util = new PickPhotoUtil(activity);
        Uri picture = Uri.parse("content://media/external/images/media/7");

        util.startCropActivity(picture);
        // getNextStartedActivityForResult removes the intent it returns, so each read pairs with
        // the crop request just before it.
        Uri front = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        util.startCropActivity(picture, 1);
        Uri back = shadowOf(activity).getNextStartedActivityForResult().intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);

        // Without an index the name uses 0, so the front and back crops land in separate files and
        // do not overwrite each other.
        assertEquals("crop_0.png", front.getLastPathSegment());
        assertEquals("crop_1.png", back.getLastPathSegment());
    }
}
