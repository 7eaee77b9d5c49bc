/*
 * Loads the image at the intent's path, downsampled so its longer side is about 1024 or less, and
 * shows it. On confirm the button is disabled and the square crop is saved on a background
 * executor. The result or a failure toast is then handled on the UI thread before the activity
 * finishes. mBitmap is set in initAllMembersView and read by saveCrop, so saving relies on the
 * load having succeeded.
 */
package com.ku6.ku2016.ui.view.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.Constant;
import com.ku6.ku2016.function.cropImagefun.GLRequestExecutor;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 头像剪裁：显示 "path" 的图片，确定时取中间的正方形存成 jpg，路径放在结果的 "path" 里返回。
 */
public class CropImageActivity extends BaseAppCompatActivity {
    private static final int MAX_SIDE = 1024; // 读图时的最大边长
    private Bitmap mBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cropimage);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initWidget() {
        findViewById(R.id.btn_crop_cancel).setOnClickListener(this);
        findViewById(R.id.btn_crop_sure).setOnClickListener(this);
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // A missing extra or an unreadable file leaves mBitmap null, and the activity finishes
        // before anything can read it.
        mBitmap = decode(getIntent().getStringExtra("path"));
        if (mBitmap == null) {
            ToastUtil.ToastMessage(this, "图片没找到");
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_crop_image)).setImageBitmap(mBitmap);
    }

    private static Bitmap decode(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels. If the file cannot
        // be decoded, outWidth and outHeight are -1, the loop below does not run, and the second
        // decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles the sample size until the longer side fits. E.g. for 4000x3000, 4000/1 and
        // 4000/2 exceed 1024, but 4000/4 = 1000 does not, so inSampleSize 4 gives about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_crop_cancel:
                finish();
                break;
            case R.id.btn_crop_sure:
                // Blocks a second tap from starting another save before finish runs.
                v.setEnabled(false);
                // Cropping and JPEG compression run off the UI thread; the toast, setResult and
                // finish go back through runOnUiThread.
                GLRequestExecutor.doAsync(new Runnable() {
                    @Override
                    public void run() {
                        final String path = saveCrop();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On failure no result is set, so the caller sees RESULT_CANCELED.
                                if (path == null) {
                                    ToastUtil.ToastMessage(CropImageActivity.this, "图片保存失败");
                                } else {
                                    setResult(RESULT_OK, new Intent().putExtra("path", path));
                                }
                                finish();
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * 中间的正方形存到 FILE_PIC_SCREENSHOT，失败时返回 null
     */
    private String saveCrop() {
        // Takes the largest centred square. E.g. for 1000x750 the side is 750, the left offset is
        // (1000-750)/2 = 125 and the top offset is 0.
        int side = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        Bitmap crop = Bitmap.createBitmap(mBitmap, (mBitmap.getWidth() - side) / 2, (mBitmap.getHeight() - side) / 2, side, side);
        File dir = Constant.FILE_PIC_SCREENSHOT;
        dir.mkdirs();
        // The timestamp gives each crop its own file name.
        File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Ku6Log.e("saveCrop==" + e.getMessage());
            return null;
        }
    }
}
