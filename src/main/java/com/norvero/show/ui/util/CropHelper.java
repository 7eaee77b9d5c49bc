/*
 * Lets the user shoot or pick a photo, sends it to a crop step and reports the result through
 * OnImageCroppedListener. The camera and gallery requests use private request codes. The host
 * activity must pass its onActivityResult calls to this class to match them. Camera output goes to
 * ku6client/beautylive.jpg under external storage and is re-read from there. Each image reaches
 * startCropActivity with the Uri alone.
 */
package com.norvero.show.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.ku6.client.ui.R;
import com.norvero.show.ui.presentation.ui.base.BaseActivity;
import com.norvero.show.ui.presentation.ui.photoselect.PickPhotoUtil;
import com.yalantis.ucrop.UCrop;

import java.io.File;

@SuppressWarnings("FieldCanBeLocal")
public class CropHelper {
    public static final String TAG = "CropHelper";
    /**
     * Used to launch the picker and camera and for toasts, strings and the content resolver; the
     * BaseActivity argument goes only to PickPhotoUtil.
     */
    private Activity activity;
    private PickPhotoUtil mPickUtil;

    public static final int REQUEST_CAMERA = 128;
    public static final int REQUEST_ALBUM = 129;
    private static final int RESULT_REQUST_CODE_SELECT = 110;
    private static final int RESULT_REQUEST_CODE_GALLERY = 114;
    private static final int RESULT_REQUST_CODE_CAMERA = 120;

    public static final String CROP_REAL_FOLDER = "image";
    public static final String CROP_CACHE_FOLDER = "temp";
    private OnImageCroppedListener onImageCroppedListener;

    private Uri cropTempUri;
    private Point ratio;
    private Point size;

    private UCrop.Options options;

    public CropHelper(BaseActivity activity, Activity V4Activity) {
        this(activity, V4Activity, null);
    }

    /**
     * A fresh UCrop.Options set to PNG is kept until setOptions swaps in another object.
     */
    public CropHelper(BaseActivity activity, Activity V4activity, OnImageCroppedListener onImageCroppedListener) {
        this.activity = V4activity;
        this.onImageCroppedListener = onImageCroppedListener;
        mPickUtil = new PickPhotoUtil(activity);
        options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.PNG);
    }

    public void setRatio(int x, int y) {
        if (ratio == null) {
            ratio = new Point();
        }
        ratio.set(x, y);
    }

    /**
     * The Point is allocated once and overwritten in place by later calls.
     */
    public void setOutputSize(int x, int y) {
        if (size == null) {
            size = new Point();
        }
        size.set(x, y);
    }

    public void setOptions(UCrop.Options options) {
        this.options = options;
    }

    public void setOnImageCroppedListener(OnImageCroppedListener onImageCroppedListener) {
        this.onImageCroppedListener = onImageCroppedListener;
    }

    /**
     * Returns a Uri such as .../image/image-1234.png for subFolder "image" at millis 1234. A
     * failed mkdir is ignored, so the folder may not exist.
     */
    private Uri generateUri(String subFolder) {
        String subPath = Environment.getExternalStorageDirectory() + File.separator + subFolder;
        File folder = new File(subPath);
        if (!folder.exists()) {
            try {
                folder.mkdir();
            } catch (Exception e) {
                // ignored; the Uri is built either way
            }

        }

        String fileName = String.format("image-%d.png", System.currentTimeMillis());
        return Uri.fromFile(folder).buildUpon().appendPath(fileName).build();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Anything but RESULT_OK bypasses the three branches below.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == RESULT_REQUST_CODE_SELECT || requestCode == RESULT_REQUEST_CODE_GALLERY) {
                // A gallery result with no data Uri shows a toast and crops nothing.
                Uri origin = data.getData();
                if (origin != null) {
                    Log.e("_______", "_________RESULT_REQUST_CODE_SELECT");
                    mPickUtil.startCropActivity(data.getData());
                } else {
                    Toast.makeText(activity, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_LONG).show();
                }
            } else if (requestCode == UCrop.REQUEST_CROP) {
                // Without a listener the crop result is discarded.
                if (onImageCroppedListener != null) {
                    onImageCroppedListener.onImageCropped(data);
                }
            } else if (requestCode == RESULT_REQUST_CODE_CAMERA) {

                // Has to stay in step with getImageFromCamera, since the capture is found by this
                // fixed path and data is not read.
                String sdcardPathDir = Environment.getExternalStorageDirectory() + "/ku6client";
                File f = new File(sdcardPathDir);
                if (!f.exists()) {
                    f.mkdirs();
                }

                File file = new File(f, "beautylive.jpg");

                // A stale beautylive.jpg from an earlier capture also satisfies this check.
                if (file.exists()) {
                    try {
                        // Registers the file in MediaStore and crops from the returned Uri; a
                        // failure anywhere in this step shows the toast.
                        Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), null, null));
                        mPickUtil.startCropActivity(uri);
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(activity, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(activity, R.string.toast_cannot_retrieve_selected_image, Toast.LENGTH_LONG).show();
                }

            }

        }
        // Runs for any request code; the listener is told first, then mPickUtil handles the error.
        if (resultCode == UCrop.RESULT_ERROR) {
            Log.e("_______", "_________RESULT_ERROR");
            if (onImageCroppedListener != null) onImageCroppedListener.onCropError(UCrop.getError(data));
            mPickUtil.handleCropError(data);
        }
    }


    public void getImageFromAlbum() {
        getPictureFromGallery();
    }

    private void getPictureFromGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // RESULT_REQUEST_CODE_GALLERY ties this chooser to the gallery branch of onActivityResult.
        activity.startActivityForResult(Intent.createChooser(intent, activity.getString(R.string.photo_select)), RESULT_REQUEST_CODE_GALLERY);
    }

    // 拍摄照片
    public void getImageFromCamera() {
        Intent intent = null;
        try {
            String sdcardPathDir = Environment.getExternalStorageDirectory() + "/ku6client";
            File f = new File(sdcardPathDir);
            if (!f.exists()) {
                f.mkdirs();
            }

            File file = new File(f, "beautylive.jpg");

            // EXTRA_OUTPUT tells the camera to write into beautylive.jpg; any exception while
            // starting it shows the hard-coded toast.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            Uri u = Uri.fromFile(file);
            intent.putExtra("orientation", 0);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
            activity.startActivityForResult(intent, RESULT_REQUST_CODE_CAMERA);


        } catch (Exception E) {
            Toast.makeText(activity, "相机打开失败", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * onImageCropped receives the crop screen's result Intent as it arrived.
     */
    public interface OnImageCroppedListener {
        void onImageCropped(Intent outputUri);

        void onCropError(Throwable e);
    }

}
