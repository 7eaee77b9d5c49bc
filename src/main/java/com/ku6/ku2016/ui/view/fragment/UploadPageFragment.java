/*
 * Opens the system picker for external-storage videos, resolves the chosen Uri to a file path, and
 * starts UploadVideoActivity with it. A path that cannot be found shows a toast, and a cancelled
 * or empty pick does nothing.
 */
package com.ku6.ku2016.ui.view.fragment;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.ku6.client.ui.R;
import com.ku6.ku2016.ui.view.activities.UploadVideoActivity;
import com.ku6.ku2016.utils.ToastUtil;

import static android.app.Activity.RESULT_OK;

/**
 * 上传页：从相册选一个本地视频，带着它的路径("path")进入上传信息页。
 */
public class UploadPageFragment extends Ku6BaseFragment {
    private static final int FLAG_CHOOSE_VIDEO = 1;

    public static UploadPageFragment newInstance() {
        return new UploadPageFragment();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_uploadpage;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        mRootView.findViewById(R.id.btn_pick_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI), FLAG_CHOOSE_VIDEO);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores any other request code, a cancel, and a result without a Uri.
        if (requestCode != FLAG_CHOOSE_VIDEO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = getPath(data.getData());
        if (path == null) {
            ToastUtil.ToastMessage(mContext, "视频没找到");
            return;
        }
        Intent intent = new Intent(mContext, UploadVideoActivity.class);
        intent.putExtra("path", path);
        startActivity(intent);
    }

    /**
     * 媒体库的 uri 查出文件路径，文件 uri 直接取路径
     */
    private String getPath(Uri uri) {
        if (TextUtils.isEmpty(uri.getAuthority())) {
            return uri.getPath();
        }
        // Content Uris are looked up in the media store's DATA column; a null cursor means the
        // provider gave no answer.
        Cursor cursor = mContext.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            // Returns the first row's path, or null for an empty cursor; finally closes the cursor
            // either way.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
