package com.norvero.show.ui.presentation.ui.photoselect;

import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Intent;

import com.norvero.show.ui.presentation.ui.base.BaseActivity;
import com.norvero.show.ui.util.L;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Opens uCrop on a picture; the result comes back to the activity with UCrop.REQUEST_CROP.
 */
public class PickPhotoUtil {

    private static final String TAG = "PickPhotoUtil";

    private final BaseActivity activity;

    public PickPhotoUtil(BaseActivity activity) {
        this.activity = activity;
    }

    public void startCropActivity(Uri source) {
        startCropActivity(source, 0);
    }

    /**
     * Each index crops into its own file in the cache (crop_0.png, crop_1.png ...), so that two
     * pictures of one screen, such as both sides of an ID card, do not overwrite each other.
     */
    public void startCropActivity(Uri source, int index) {
        Uri destination = Uri.fromFile(new File(activity.getCacheDir(), "crop_" + index + ".png"));
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
        UCrop.of(source, destination).withOptions(options).start(activity);
    }

    /**
     * Logs why uCrop failed; the screen's own listener tells the user.
     */
    public void handleCropError(Intent result) {
        Throwable error = UCrop.getError(result);
        L.e(TAG, "Crop failed", error);
    }
}
