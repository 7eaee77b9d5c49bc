/*
 * Records a video with the system camera, collects a title and description, then asks the upload
 * server for an upload slot and hands the file to UploadManager. widgetClick starts the capture.
 * onActivityResult turns the returned Uri into a file path in mVideoPath and shows a thumbnail.
 * upload validates login, file, title and network before building the request. The OkHttp callback
 * does not run on the main thread, so every UI step after it is posted to mHandler. The upload
 * button stays disabled until a failure re-enables it or success finishes the page.
 */
package com.ku6.kankan.view.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.data.LocalDataManager;
import com.ku6.kankan.entity.LoginEntity;
import com.ku6.kankan.net.NetWorkConfig;
import com.ku6.kankan.net.NetWorkOkHttp;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;

import java.io.IOException;
import java.util.Map;

import ku6.ku6uploadlibrary.UploadManager;
import ku6.ku6uploadlibrary.entities.UploadEntry;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Response;

/**
 * 录制视频并上传: 用相机录一段视频, 填标题和简介, 向上传服务器申请上传 (回复 "vid;sid;ip"),
 * 再交给 UploadManager 上传, 进度在我的视频里查看
 */
public class RecordMainActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to recognise the camera's reply.
     */
    private static final int REQUEST_RECORD = 1;
    /**
     * Sent as the cfrom query parameter to the upload server and again in the final upload URL.
     */
    private static final String CFROM = "client_android";

    private ImageView iv_record_preview;
    private EditText edt_record_title;
    private EditText edt_record_desc;
    private TextView tv_record_upload;
    private String mVideoPath;
    /**
     * Bound to the main looper so the OkHttp callbacks can hand UI work back to the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RecordMainActivity.class));
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_record_main;
    }

    @Override
    public void initParms(Bundle parms) {
    }

    @Override
    public void initView(View view) {
        ((TextView) findViewById(R.id.tv_title)).setText("录制视频");
        iv_record_preview = (ImageView) findViewById(R.id.iv_record_preview);
        edt_record_title = (EditText) findViewById(R.id.edt_record_title);
        edt_record_desc = (EditText) findViewById(R.id.edt_record_desc);
        tv_record_upload = (TextView) findViewById(R.id.tv_record_upload);
        ImageView iv_returnback = (ImageView) findViewById(R.id.iv_returnback);
        iv_returnback.setImageResource(R.drawable.video_icon_back_b);
        iv_returnback.setOnClickListener(this);
        findViewById(R.id.tv_record_video).setOnClickListener(this);
        tv_record_upload.setOnClickListener(this);
    }

    @Override
    public void doBusiness(Context mContext) {
    }

    @Override
    public void widgetClick(View v) {
        switch (v.getId()) {
            case R.id.iv_returnback:
                finish();
                break;
            case R.id.tv_record_video:
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                // Checks that some app can handle the capture intent; starting it with no handler
                // would throw ActivityNotFoundException.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivityForResult(intent, REQUEST_RECORD);
                } else {
                    ToastUtil.ToastMessageT(this, "没有可用的相机");
                }
                break;
            case R.id.tv_record_upload:
                upload();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or an empty result leaves any earlier mVideoPath, and its thumbnail,
        // in place.
        if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK && data != null && data.getData() != null) {
            mVideoPath = getPath(data.getData());
            if (mVideoPath != null) {
                iv_record_preview.setImageBitmap(Tools.getVideoThumbnail(mVideoPath));
            }
        }
    }

    /**
     * 相机返回的视频地址转成文件路径
     */
    private String getPath(Uri uri) {
        // file: Uris carry the path directly. Other Uris are queried for the DATA column, which
        // gives null when there is no cursor or no row.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closed in finally so the cursor is released whether or not a row was found.
            cursor.close();
        }
    }

    private void upload() {
        // Checks run in order: login, recorded video, non-blank title, connectivity. The first
        // failure shows a prompt and returns before any request is made; a missing login opens the
        // login dialog.
        final LoginEntity login = LocalDataManager.getInstance().getLoginInfo();
        if (login == null) {
            showLoginDialog();
            return;
        }
        if (mVideoPath == null) {
            ToastUtil.ToastMessageT(this, "请先录制视频");
            return;
        }
        final String title = edt_record_title.getText().toString().trim();
        if (title.length() == 0) {
            ToastUtil.ToastMessageT(this, "请填写标题");
            return;
        }
        if (!Tools.isConnected(this)) {
            ToastUtil.ToastMessageT(this, "网络不可用");
            return;
        }
        // The cookie is the MD5 hex of uid followed by token, so uid 42 with token abc hashes
        // "42abc". The same value goes to the upload server and into the UploadEntry.
        final String cookie = Tools.StringMD5(login.getUid() + login.getAccessToken());
        // Values are written into the map held by NetWorkConfig.GetUploadServer rather than a new
        // map, so any other entries already in it are sent as well.
        Map<String, String> param = NetWorkConfig.GetUploadServer.param;
        param.put(NetWorkConfig.GetUploadServer.UID, login.getUid());
        param.put(NetWorkConfig.GetUploadServer.TITLE, title);
        param.put(NetWorkConfig.GetUploadServer.DESC, edt_record_desc.getText().toString().trim());
        param.put(NetWorkConfig.GetUploadServer.CFROM, CFROM);
        param.put(NetWorkConfig.GetUploadServer.COOKIE, cookie);
        param.put(NetWorkConfig.GetUploadServer.TAG, "");
        // Every map entry becomes a query parameter, and HttpUrl percent-encodes the Chinese title
        // and description.
        HttpUrl.Builder url = HttpUrl.parse(NetWorkConfig.GetUploadServer.URL).newBuilder();
        for (Map.Entry<String, String> entry : param.entrySet()) {
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        // Disabled before the request so repeated taps cannot start parallel upload-server calls.
        tv_record_upload.setEnabled(false);
        NetWorkOkHttp.getCookieInstance(this).newCall(NetWorkOkHttp.getRequest(url.build().toString())).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onUploadServerFailed();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 回复为 "vid;sid;ip", 含 err 表示失败
                final String[] parts = response.body().string().trim().split(";");
                // A reply with fewer than three parts, such as bare error text with no semicolons,
                // fails the same way as an err marker in the first part.
                if (parts.length < 3 || parts[0].contains("err")) {
                    onUploadServerFailed();
                    return;
                }
                // This callback runs on an OkHttp thread, and every following step touches the
                // activity, so the work is posted to the main thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The upload host comes from the third part of the reply and the session
                        // id from the second. The entry also carries the vid, sid, file path,
                        // title, uid and cookie that UploadManager uses.
                        UploadEntry entry = new UploadEntry("https://" + parts[2] + "/pcUpload.htm?sid=" + parts[1] + "&ext=.mp4&cfrom=" + CFROM);
                        entry.vid = parts[0];
                        entry.sid = parts[1];
                        entry.name = mVideoPath;
                        entry.title = title;
                        entry.userId = login.getUid();
                        entry.cookie = cookie;
                        // Queues the upload and leaves for the video list. The button is not
                        // re-enabled on this path because the page finishes.
                        UploadManager.getInstance(RecordMainActivity.this).add(entry);
                        MyVideoActivity.startActivity(RecordMainActivity.this);
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Shared by the network failure and a bad reply. It posts to the main thread, re-enables the
     * button so the user can retry, and shows the error toast.
     */
    private void onUploadServerFailed() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Ku6Log.e("upload server failed");
                tv_record_upload.setEnabled(true);
                ToastUtil.ToastMessageT(RecordMainActivity.this, "服务器异常，请稍后重试");
            }
        });
    }
}
