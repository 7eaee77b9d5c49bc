/*
 * Lets the user preview a local video file and fill in a title, description and tag before
 * uploading it. The file path from the launching intent feeds a MediaPlayer, which draws into the
 * TextureView once its surface exists; the view is then resized to the video's aspect ratio.
 * Pressing upload checks the form and asks a server for an upload slot. The reply is parsed into a
 * GetUploadServerEntity, and an UploadEntry is handed to the shared UploadManager before
 * MyVideosAcitivity is opened. Network callbacks run off the UI thread and report failures through
 * mHandler, which turns the button back on.
 */
package com.ku6.ku2016.ui.view.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.GetUploadServerEntity;
import com.ku6.ku2016.net.NetParams;
import com.ku6.ku2016.net.NetWorkConfig;
import com.ku6.ku2016.net.NetWorkOkHttp;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import ku6.ku6uploadlibrary.UploadManager;
import ku6.ku6uploadlibrary.entities.UploadEntry;
import ku6.ku6uploadlibrary.notify.DataWatcher;
import ku6.ku6uploadlibrary.utilities.Trace;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The activity is its own TextureView surface listener and MediaPlayer completion listener;
 * InitView registers it for both.
 */
public class UploadVideoActivity extends AppCompatActivity implements TextureView.SurfaceTextureListener,MediaPlayer.OnCompletionListener{

    @Bind(R.id.category_back)
    ImageView categoryBack;
    @Bind(R.id.videodetail_title)
    TextView videodetailTitle;
    @Bind(R.id.preview_video)
    TextureView surfaceView;
    @Bind(R.id.preview_video_parent)
    RelativeLayout preview_video_parent;
    @Bind(R.id.previre_play)
    ImageView imagePlay;
    @Bind(R.id.title)
    EditText title;
    @Bind(R.id.description)
    EditText description;
    @Bind(R.id.all_tag)
    EditText allTag;
    @Bind(R.id.bt_upload)
    ImageButton btnUpload;
    /**
     * Read from the "path" intent extra. It is both the MediaPlayer data source and the file whose
     * absolute path goes into the upload entity.
     */
    private String path = null;
    private File file = null;
    /**
     * getEntity sets this, and uploadfile reads it back; there it is the same object as the
     * returned mentity.
     */
    private GetUploadServerEntity entity;
    /**
     * Captured in requestUploadServer with spaces turned into '+'; titleString is reused as the
     * entity's title.
     */
    private String titleString;
    private String descriptionString;
    /**
     * prepare fills the video size; InitView records the screen size, and prepare uses the width
     * when sizing a landscape preview.
     */
    private int videoWidth = 0;
    private int videoHight = 0;
    private int screenWidth = 0;
    private int screenHeight = 0;
    private MediaPlayer mediaPlayer;
    private Surface previewSurface;
    private UploadManager uploadManager;
    /**
     * Only logs each progress update from UploadManager: name, url, id, bytes so far, status and
     * error reason.
     */
    private DataWatcher watcher = new DataWatcher() {
        @Override
        public void notifyUpdate(UploadEntry data) {
            Trace.e("2222222");
            Trace.e(data.name+":=:"+data.url+":=:"+data.id+"==cur"+data.currentLength+"==status"+data.status+"errson"+data.errorReason);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_video_page);
        // Binding must come before InitView, which touches bound views, and path must be read
        // before it because InitView builds the File from it.
        ButterKnife.bind(this);
        uploadManager = UploadManager.getInstance(this);
        path = getIntent().getStringExtra("path");
        InitView();
    }
    public static void startActivity(Context activity){
        Intent intent = new Intent(activity, UploadVideoActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Sets the header text and the default tag, records the screen size and creates the
     * MediaPlayer. Playback setup waits for the surface callback.
     */
    private void InitView() {
        videodetailTitle.setText("完善视频信息");
        file = new File(path);
        if (!Tools.isEmptyString(file.getName())){
            if (file.getName().lastIndexOf(".")!=-1){
            }
        }
        allTag.setText("移动");
        WindowManager wm = (WindowManager) getSystemService(
                Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        // The player is prepared only when the TextureView reports its surface, through
        // onSurfaceTextureAvailable.
        surfaceView.setSurfaceTextureListener(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
    }

    @OnClick({R.id.category_back, R.id.preview_video, R.id.previre_play, R.id.bt_upload})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.category_back:
                finish();
                break;
            case R.id.preview_video:
                // A tap on the picture only pauses playback; starting again goes through the play
                // icon.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    imagePlay.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.previre_play:
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                imagePlay.setVisibility(View.GONE);
                break;
            case R.id.bt_upload:
                // The button stays disabled while the request runs. A refused form or, through
                // mHandler, a server error turns it back on so the user can try again.
                btnUpload.setEnabled(false);
                requestUploadServer();
                break;
        }
    }

    /**
     * With no connection, shows the settings dialog with isCloseCurrentPage false. On Wi-Fi it
     * requests a server only when isCloseCurrentPage is false. On any other network it shows a
     * toast suggesting Wi-Fi and does not upload.
     */
    public void clickUpload(boolean isCloseCurrentPage) {
        if (!Tools.isConnected(this)) {
            setNetWork(false);
        } else {
            if (Tools.isWifi(this)) {
                if (!isCloseCurrentPage) {
                    requestUploadServer();
                }
            } else {
                Toast.makeText(this, "您正在使用移动网络上传，建议切换成wifi", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * The positive button opens system settings: ACTION_SETTINGS above API 10, wireless settings
     * otherwise. The negative button or dismissing the dialog closes the activity only when
     * isCloseCurrentPage is true.
     */
    public void setNetWork(final boolean isCloseCurrentPage) {
        AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle("网络不可用").setMessage("是否对网络进行设置？");
        b.setPositiveButton("设置", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (Build.VERSION.SDK_INT > 10) {
                    startActivityForResult(new Intent(android.provider.Settings.ACTION_SETTINGS), 0);
                } else {
                    startActivityForResult(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS), 0);
                }
            }
        });
        b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (isCloseCurrentPage) {
                    finish();
                }
            }
        });
        b.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (isCloseCurrentPage) {
                    finish();
                }
            }
        });
        b.show();
    }

    private void requestUploadServer() {
        // checkInputContent returns true on error, so the request is built only for a valid form;
        // otherwise the else branch re-enables the button.
        if(!checkInputContent()) {
            NetParams params = new NetParams();
            params.setActionUrl("http://upload-server.example/ut.cc");
            titleString = title.getText().toString();
            descriptionString = description.getText().toString();
            // For example, a title "my clip" is sent as "my+clip", and the same plus form later
            // becomes the entity title.
            if (titleString.contains(" ")) {
                titleString = titleString.replace(" ", "+");
            }
            if (descriptionString.contains(" ")) {
                descriptionString = descriptionString.replace(" ", "+");
            }
            // The parameter map is reached statically, so each call overwrites these eight keys in
            // the same shared map.
            NetWorkConfig.GetUploadServer.param.put("category", "105000");
            NetWorkConfig.GetUploadServer.param.put("uid", Ku6SharedPreference.getLoginUserInfo(this).getUid()+"");
            NetWorkConfig.GetUploadServer.param.put("title", titleString);
            NetWorkConfig.GetUploadServer.param.put("desc", descriptionString);
            NetWorkConfig.GetUploadServer.param.put("tag", allTag.getText().toString());
            NetWorkConfig.GetUploadServer.param.put("mediasrc", "0");
            NetWorkConfig.GetUploadServer.param.put("cmd", "upload_video");
            NetWorkConfig.GetUploadServer.param.put("cfrom", "client_android");
            Ku6Log.e("uploadVideoPage", "requestUploadServer_param=" + NetWorkConfig.GetUploadServer.param);
            params.setParam(NetWorkConfig.GetUploadServer.param);
            String url = Tools.getUrl(params);
            Ku6Log.e("uploadVideoPage", "url=" + url);
            // The call is asynchronous and its callbacks run on OkHttp's worker thread. Button and
            // toast feedback is therefore posted through mHandler.
            NetWorkOkHttp.getCookieInstance(this).newCall(NetWorkOkHttp.getRequest(url)).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(2);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String conString = response.body().string();
                    Ku6Log.e("uploadVideoPage", "conString=" + conString);
                    // Any reply containing "err" anywhere counts as a server failure. Any other
                    // reply is passed on and read as semicolon-separated fields.
                    if (conString.contains("err")) {
                        mHandler.sendEmptyMessage(2);
                    } else {
                        Ku6Log.e("播放数=1=" + conString);
                        uploadfile(conString);
                    }
                }
            });
        } else {
            btnUpload.setEnabled(true);
        }
    }

    /**
     * Parses the reply, fills the entity and picks an UploadEntry: the manager's stored one if it
     * already holds one for this upload URL, otherwise a new one. It then adds the entry, opens
     * MyVideosAcitivity and finishes. Any exception sends a message to mHandler instead.
     */
    private void uploadfile(String conString) {
        try {
            GetUploadServerEntity mentity = (GetUploadServerEntity) getEntity(conString);
            if (mentity != null) {
                entity.setFilePath(file.getAbsolutePath());
                entity.setUploadFileUrl(entity.getIP() + "/pcUpload.htm?sid=" + entity.getSid() + "&ext=.3gp&cfrom=client_android");
                entity.setTitle(titleString);
                entity.setCookie(Ku6SharedPreference.GetCookies(this));
                UploadEntry entry;
                // The lookup key is the upload URL, which contains the sid, so a reply repeating a
                // sid reuses the stored entry.
                if(uploadManager.containsUploadEntry(mentity.getUploadFileUrl())){
                    entry = uploadManager.queryUploadEntry(mentity.getUploadFileUrl());
                }else{
                    entry = mentity.getUploadEntry();
                }

                Ku6Log.e("UploadEntry","name="+entry.name+"url="+entry.url);
                uploadManager.add(entry);
                Intent intent = new Intent(this, MyVideosAcitivity.class);
                startActivity(intent);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * it handles messages there. It ignores msg.what: every message turns the button back on and
     * shows the server-error toast.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            btnUpload.setEnabled(true);
            ToastUtil.ToastMessage(UploadVideoActivity.this, "服务器异常，请稍后重试");
        }
    };



    public Object getEntity(String str) throws XmlPullParserException,
            Exception {
        entity = new GetUploadServerEntity();
        String[] strSplit = str.split(";");
        if (strSplit != null && strSplit.length > 0) {
            entity.setVid(strSplit[0]);
            entity.setSid(strSplit[1]);
            entity.setIP("https://" + strSplit[2]);
        }

        return entity;
    }
    /**
     * Returns true when any field fails. All three fields are checked, so several toasts can
     * appear at once. Limits are GBK byte counts: title 48, description 500, tag 40. ASCII takes
     * one byte and common Chinese characters two, so 24 Chinese characters already reach the title
     * limit. An encoding failure also counts as an error.
     */
    private boolean checkInputContent() {
        boolean isError = false;
        if (Tools.isNullOrEmpty(title.getText().toString())) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
            isError = true;
        }else{
            try {
                if (title.getText().toString().getBytes("GBK").length > 48) {
                    Toast.makeText(this, "标题不能超过48个字符", Toast.LENGTH_SHORT).show();
                    isError = true;
                }
            } catch (UnsupportedEncodingException e) {
                isError = true;
                e.printStackTrace();
            }
        }

        if (Tools.isNullOrEmpty(description.getText().toString())) {
            Toast.makeText(this, "描述不能为空", Toast.LENGTH_SHORT).show();
            isError = true;
        }else{
            try {
                if (description.getText().toString().getBytes("GBK").length > 500) {
                    Toast.makeText(this, "描述不能超过500个字符", Toast.LENGTH_SHORT).show();
                    isError = true;
                }
            } catch (UnsupportedEncodingException e) {
                isError = true;
                e.printStackTrace();
            }
        }

        if (Tools.isNullOrEmpty(allTag.getText().toString())) {
            Toast.makeText(this, "标签不能为空", Toast.LENGTH_SHORT).show();
            isError = true;
        }else{
            try {

                if (allTag.getText().toString().getBytes("GBK").length > 40) {
                    Toast.makeText(this, "标签不能超过40个字符", Toast.LENGTH_SHORT).show();
                    isError = true;
                }
            } catch (UnsupportedEncodingException e) {
                isError = true;
            e.printStackTrace();
        }

        }
        return isError;
    }
    /**
     * Shows the play icon whenever the player is not playing. The upload watcher is registered
     * here and removed in onPause, so it only hears updates while the screen is in front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(mediaPlayer!=null){
            if (!mediaPlayer.isPlaying()) {
                imagePlay.setVisibility(View.VISIBLE);
            }
        }
        uploadManager.addObserver(watcher);
    }

    /**
     * Pausing here hides the icon; onResume shows it again because the player is then no longer
     * playing.
     */
    @Override
    protected void onStop() {
        if(mediaPlayer.isPlaying()){
            mediaPlayer.pause();
            imagePlay.setVisibility(View.GONE);
        }
        super.onStop();
    }

    /**
     * Frees the player's native resources once the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mediaPlayer!=null){
            mediaPlayer.release();
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
        uploadManager.removeObserver(watcher);
    }

    /**
     * The reset lets this run again whenever a new surface arrives. prepare() blocks until the
     * file is ready, and any exception returns before the view is resized.
     */
    @SuppressLint("NewApi")
    private void prepare(Surface surface){
        try {
            Ku6Log.e("prepare");
            mediaPlayer.reset();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setDataSource(path);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setLooping(true);
            mediaPlayer.prepare();
            mediaPlayer.seekTo(0);
            videoHight = mediaPlayer.getVideoHeight();
            videoWidth = mediaPlayer.getVideoWidth();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        //设置预览视图的宽，高
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)surfaceView.getLayoutParams();
        // For a landscape 1280x720 video on a 1080-wide screen, width is 1080 and height is
        // 1080*720/1280 = 607 with integer division. A portrait video gets the height Tools.dip2px
        // returns for 240; if that is 720, a 720x1280 video is 720*720/1280 = 405 wide.
        if(videoWidth > videoHight){
            Ku6Log.e("横屏录制");
            Ku6Log.e("videoWidth=="+videoWidth);
            Ku6Log.e("videoHight=="+videoHight);
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth*videoHight/videoWidth;
        }
        else{
            Ku6Log.e("竖屏录制");
            layoutParams.height = Tools.dip2px(UploadVideoActivity.this,240);
            layoutParams.width = layoutParams.height*videoWidth/videoHight;
        }
        Ku6Log.e("  layoutParams.width=="+layoutParams.width);
        Ku6Log.e("  layoutParams.height=="+ layoutParams.height);
        surfaceView.setLayoutParams(layoutParams);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The Surface wrapping the texture is kept so onSurfaceTextureDestroyed can release it.
        previewSurface = new Surface(surface);
        prepare(previewSurface);

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    /**
     * Returning true lets the TextureView release the SurfaceTexture; the Surface built from it is released here.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The null check and reset keep a second destroy callback from releasing the same Surface
        // twice.
        if (previewSurface != null) {
            previewSurface.release();
            previewSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Shows the play icon when playback reports completion.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        imagePlay.setVisibility(View.VISIBLE);
    }
}
