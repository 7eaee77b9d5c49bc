/*
 * Shows and edits the logged-in user's profile (avatar, nick, gender) and saves changes to the
 * server. initAllMembersView fills the form from the stored login info and creates the shared
 * multipart builder. An avatar change runs through onActivityResult: gallery pick or camera
 * capture, then a crop activity, whose returned path is shown and added to the builder. The save
 * button calls requestNet, which rebuilds the form with icon, nick and gender, posts it, and on
 * success writes the new values back to stored login info through the main-thread handler and
 * closes the screen. Camera use on Android M and later first goes through the runtime permission
 * check and its denial dialog.
 */
package com.ku6.ku2016.ui.view.activities;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.Constant;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.LoginEntity;
import com.ku6.ku2016.entity.VideosEntity;
import com.ku6.ku2016.entity.mapObject;
import com.ku6.ku2016.net.NetWorkOkHttp;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.ku6.ku2016.widget.AlertWindow;
import com.ku6.ku2016.widget.GlideCircleTransform;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoAcitivity extends BaseAppCompatActivity {
    @Bind(R.id.category_back)
    ImageView categoryBack;
    @Bind(R.id.videodetail_title)
    TextView videodetailTitle;
    @Bind(R.id.tv_sub)
    TextView tvSub;
    @Bind(R.id.ib_gotopodcast)
    ImageButton ibGotopodcast;
    @Bind(R.id.rl_myblog)
    RelativeLayout rlMyblog;
    @Bind(R.id.ib_gotochangepic)
    ImageView ibGotochangepic;
    @Bind(R.id.rl_myInfo)
    RelativeLayout rlMyInfo;
    @Bind(R.id.edt_nick)
    EditText edtNick;
    @Bind(R.id.til_nick)
    TextInputLayout tilNick;
    @Bind(R.id.rl_myname)
    RelativeLayout rlMyname;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.rl_mysex)
    CardView rlMysex;
    @Bind(R.id.btn_suretochange)
    Button btnSuretochange;
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;
    private Context mContext;
    /**
     * Request codes for startActivityForResult: 5 is the gallery pick, 6 the camera capture, 7 the
     * crop result; onActivityResult routes on these values.
     */
    private static final int FLAG_CHOOSE_IMG = 5;
    private static final int FLAG_CHOOSE_PHONE = 6;
    private static final int FLAG_MODIFY_FINISH = 7;
    private String userIconPath = null;
    private AlertWindow sexSelectDialog = null;
    private AlertWindow picSelectDialog = null;
    /**
     * Gender code sent to the server and saved locally: 0 and 1 are the two sex choices, and 2
     * means none chosen yet, which is also the fallback when nothing is stored.
     */
    private int gender = 2;
    private String TAG = getClass().getName();
    /**
     * Name of the camera output file; set just before the capture intent and read again in
     * onActivityResult, so it must keep its value until the camera returns.
     */
    private String localTempImageFileName = "";
    /**
     * Path of the cropped avatar; stays null until a crop completes, and while null requestNet
     * sends no icon part.
     */
    private String Picpath = null;
    private MultipartBody PicBody = null;
    private Map<String, RequestBody> map = null;
    /**
     * One multipart form shared by avatar selection and submit. ToPackPath adds the "icon" part
     * and requestNet adds nick and gender. It is created in initAllMembersView and recreated by
     * requestNet before each submit.
     */
    private MultipartBody.Builder builder;

    /**
     * Handler created with the activity on the main thread, so the OkHttp callbacks send messages
     * here to touch views. what 1 hides the spinner and shows the save-success toast; what 2 hides
     * it and shows msg.obj as the error text. Any other what is ignored.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    if (pbLoading != null) {
                        pbLoading.setVisibility(View.GONE);
                    }
                    ToastUtil.ToastMessage(mContext, "个人信息保存成功");
                    break;
                case 2:
                    ToastUtil.ToastMessage(UserInfoAcitivity.this, "" + (String) msg.obj);
                    if (pbLoading != null) {
                        pbLoading.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Starts this screen from any Context; no extras are passed, since everything is read from
     * stored login info.
     */
    public static void startActivity(Context activity) {
        Intent intent = new Intent(activity, UserInfoAcitivity.class);
        activity.startActivity(intent);
    }

    /**
     * Reads mContext and the bound views, so it relies on onCreate having set both first.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        {
            videodetailTitle.setText("个人资料");

            Ku6Log.e(Ku6SharedPreference.getLoginUserInfo(UserInfoAcitivity.this).getGender());
            // Integer.parseInt throws if the stored gender is non-numeric; an empty or null value
            // falls back to 2.
            if (Tools.isNullOrEmpty(Ku6SharedPreference.getLoginUserInfo(UserInfoAcitivity.this).getGender()))
                gender = 2;
            else
                gender = Integer.parseInt(Ku6SharedPreference.getLoginUserInfo(UserInfoAcitivity.this).getGender());

            // The stored icon may hold several URLs joined by ';'; only the first is shown, e.g.
            // "a.jpg;b.jpg" gives "a.jpg".
            if (Ku6SharedPreference.getLoginUserInfo(mContext).getIcon().contains(";")) {
                String[] icons = Ku6SharedPreference.getLoginUserInfo(mContext).getIcon().split(";");
                userIconPath = icons[0];
            } else {
                userIconPath = Ku6SharedPreference.getLoginUserInfo(mContext).getIcon();
            }

            Glide.with(mContext).load(userIconPath)
                    .transform(new GlideCircleTransform(mContext))
                    .into(ibGotochangepic);

            // Label follows the stored code: 0 and 1 map to the two sex labels, and 2, any other
            // number or an empty value show the "please choose" prompt.
            if (!Tools.isNullOrEmpty(Ku6SharedPreference.getLoginUserInfo(UserInfoAcitivity.this).getGender())) {
                switch (Integer.parseInt(Ku6SharedPreference.getLoginUserInfo(UserInfoAcitivity.this).getGender())) {
                    case 0:
                        tvSex.setText("男");
                        break;
                    case 1:
                        tvSex.setText("女");
                        break;
                    case 2:
                        tvSex.setText("请选择");
                        break;
                    default:
                        tvSex.setText("请选择");
                        break;
                }
            } else {
                tvSex.setText("请选择");

            }
            // Fresh form builder; an avatar cropped before the first save adds its "icon" part
            // here through ToPackPath.
            builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (!Tools.isEmptyString(Ku6SharedPreference.getLoginUserInfo(
                    UserInfoAcitivity.this).getNick())) {
                // The nick is written through the TextInputLayout's EditText, the edit field that
                // requestNet later reads as edtNick.
                tilNick
                        .getEditText()
                        .setText(
                                Ku6SharedPreference.getLoginUserInfo(
                                        UserInfoAcitivity.this).getNick());
            } else {
                tilNick.getEditText().setText("");
            }

        }
    }

    /**
     * Recreates the shared builder with the picked avatar, the trimmed nick and the current gender,
     * then posts the form to updateProfile through the client from getCookieInstance.
     */
    private void requestNet() {

        // An empty or whitespace-only nick stops the save; the spinner that onClick just showed is
        // hidden again because no request will end it.
        if (Tools.isEmptyString(edtNick.getText().toString().trim())) {
            ToastUtil.ToastMessage(this, "名称不能为空");
            pbLoading.setVisibility(View.GONE);
            return;
        }
        // The builder is rebuilt here, so parts added earlier by onActivityResult are dropped and
        // the icon is added again from Picpath, giving exactly one icon, nick and gender part per
        // request.
        builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (Picpath != null) {
            ToPackPath(Picpath);
        }
        builder.addFormDataPart("nick", edtNick.getText().toString().trim());
        if (builder != null) {
            builder.addFormDataPart("gender", "" + gender);
        }

        MultipartBody requestBody = builder.build();

        // Posts through the cookie-carrying client from NetWorkOkHttp, so the session cookie
        // identifies whose profile changes; enqueue runs the callbacks off the main thread.
        Call call = NetWorkOkHttp.getCookieInstance(this).newCall(NetWorkOkHttp.postRequest("https://new.videoportal.example/mobile/updateProfile", requestBody));
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On network failure only the spinner is hidden; no toast is shown and the screen
                // stays open for another try.
                Ku6Log.e("onFailure" + call.request().body().toString());
                // 回调不在主线程，切回主线程更新界面
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (pbLoading != null) {
                            pbLoading.setVisibility(View.GONE);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept in responseString for both the
                // success check and JSON parsing.
                String responseString = response.body().string();
                Ku6Log.e("onResponse=" + responseString);
                LoginEntity mLoginEntity = new LoginEntity();
                // Success is a plain substring test: any response text containing "ok" takes this
                // branch, with no JSON parsing needed.
                if (responseString.contains("ok")) {
                    Ku6Log.e("修改成功");
                    // The success toast is sent before the JSON is parsed and the local copy is
                    // saved.
                    Message message = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message);
                    //修改信息成功,保存到本地
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        // The new icon URL comes from data.icon when data is an object; if data is
                        // a string, the icon is blank, or parsing fails, the stored icon is kept.
                        // If there is no data key, no icon is set on the entity.
                        if (jsonObject.has("data") && jsonObject.get("data") != null) {
                            new mapObject();

                            if (!(jsonObject.get("data") instanceof String)) {
                                Ku6Log.e("头像没改动0");
                                String iconString = jsonObject.getJSONObject("data").getString("icon");
                                if (!Tools.isEmptyString(iconString)) {
                                    mLoginEntity.setIcon(iconString);
                                } else {
                                    mLoginEntity.setIcon(Ku6SharedPreference.getLoginUserInfo(UserInfoAcitivity.this).getIcon());

                                }
                            } else {
                                Ku6Log.e("头像没改动");
                                mLoginEntity.setIcon(Ku6SharedPreference.getLoginUserInfo(UserInfoAcitivity.this).getIcon());

                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mLoginEntity.setIcon(Ku6SharedPreference.getLoginUserInfo(UserInfoAcitivity.this).getIcon());
                    }
                    // The uid always comes from stored login info, since the form never edits it;
                    // gender and nick are the values just sent.
                    mLoginEntity.setUid(Ku6SharedPreference.getLoginUserInfo(UserInfoAcitivity.this).getUid());
                    mLoginEntity.setGender(gender + "");
                    mLoginEntity.setNick(edtNick.getText().toString().trim() + "");
                    // Replaces the stored login entity so other screens read the updated profile;
                    // this runs on the OkHttp thread.
                    Ku6SharedPreference.setLogin(UserInfoAcitivity.this, true, true, mLoginEntity);
                    Message message2 = new Message();
                    message.what = 1;
                    mHandler.sendMessage(message2);
                    // Closes the screen after a successful save; the main thread still delivers
                    // the queued handler messages.
                    UserInfoAcitivity.this.finish();
                } else {
                    // On failure, the error text comes from data.msg. If "data" is not an object
                    // or lacks "msg", the JSONException is caught and a generic message is posted.
                    String errmsg = "个人信息保存失败";
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        if (jsonObject.has("data") && jsonObject.get("data") != null) {
                            new mapObject();
                            errmsg = jsonObject.getJSONObject("data").getString("msg");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Error text goes to the handler as what 2 so the toast and spinner change run
                    // on the main thread.
                    Message message = new Message();
                    message.obj = "" + errmsg;
                    message.what = 2;
                    mHandler.sendMessage(message);

                }
            }
        });
    }

    private void updateView(VideosEntity body) {
        if (body.getData().size() == 0) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Layout inflation, ButterKnife binding and mContext are all set before super.onCreate, so
        // code reached from the base class's onCreate already sees the views and context.
        setContentView(R.layout.activity_userinfo);
        ButterKnife.bind(this);
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void initWidget() {
    }

    /**
     * Every bound click lands here and branches on the view id. rl_myname is bound too but has no
     * case, so its taps fall to default and do nothing.
     */
    @Override
    @OnClick({R.id.category_back, R.id.ib_gotopodcast, R.id.rl_myblog, R.id.ib_gotochangepic, R.id.rl_myname, R.id.tv_sex, R.id.rl_mysex, R.id.btn_suretochange})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.category_back:
                UserInfoAcitivity.this.finish();
                break;
            // Both the blog row and the podcast button open the user's own podcast page, keyed by
            // the stored uid.
            case R.id.rl_myblog:
            case R.id.ib_gotopodcast:
                //进入个人中心
                PodCastPageActivity.startActivity(this, Ku6SharedPreference.getLoginUserInfo(mContext).getUid());
                break;
            case R.id.ib_gotochangepic:
                Ku6Log.e(TAG, "get in pic");
                // The dialog is created once and reused; its listeners are set again on every tap,
                // replacing the earlier ones.
                if (picSelectDialog == null) {
                    Ku6Log.e(TAG, "get in pic2");
                    picSelectDialog = new AlertWindow(UserInfoAcitivity.this);
                }
                picSelectDialog.showAlert();
                picSelectDialog.setButtonContent("选择方式", "从相册选取", "拍照",
                        "", "取消");

                picSelectDialog.setOnCloseListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (picSelectDialog != null) {
                            picSelectDialog.dismiss();
                        }
                    }
                });
                // First option: gallery pick, answered in onActivityResult under FLAG_CHOOSE_IMG.
                picSelectDialog.setOnOneListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (picSelectDialog != null) {
                            picSelectDialog.dismiss();
                        }
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, FLAG_CHOOSE_IMG);
                    }
                });
                // Second option: camera capture. On M and later the runtime CAMERA permission is
                // checked first; older versions go straight to the capture intent.
                picSelectDialog.setOnMidListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (picSelectDialog != null) {
                            picSelectDialog.dismiss();
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // 判断权限
                            insertDummyContactWrapper();
                        } else {
                            insertDummyContact();
                        }

                    }
                });

                break;

            case R.id.rl_mysex:
            case R.id.tv_sex:
                Ku6Log.e(TAG, "get in et_sex");
                // Same reuse pattern as the picture dialog; choosing an option only changes the
                // label and the gender field, and nothing is sent until save.
                if (sexSelectDialog == null) {
                    Ku6Log.e(TAG, "get in et_sex2");
                    sexSelectDialog = new AlertWindow(UserInfoAcitivity.this);
                }
                sexSelectDialog.showAlert();
                sexSelectDialog.setButtonContent("选择性别", "男", "女",
                        "", "关闭");

                sexSelectDialog.setOnCloseListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (sexSelectDialog != null) {
                            sexSelectDialog.dismiss();
                        }
                    }
                });
                sexSelectDialog.setOnOneListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (sexSelectDialog != null) {
                            sexSelectDialog.dismiss();
                        }

                        tvSex.setText("男");
                        gender = 0;
                    }
                });
                sexSelectDialog.setOnMidListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (sexSelectDialog != null) {
                            sexSelectDialog.dismiss();
                        }
                        tvSex.setText("女");
                        gender = 1;

                    }
                });


                break;
            // With no connection the tap does nothing; otherwise the spinner is shown first, and
            // requestNet or its callbacks hide it again.
            case R.id.btn_suretochange:
                //修改用户信息
                if (Tools.isConnected(UserInfoAcitivity.this)) {
                    pbLoading.setVisibility(View.VISIBLE);
                    requestNet();
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Gallery result: builds a file path from the returned URI and hands it to the crop
        // screen, which answers under FLAG_MODIFY_FINISH.
        if (requestCode == FLAG_CHOOSE_IMG && resultCode == RESULT_OK) {

            // 取的选择图片的路径
            if (data != null) {
                Uri uri = data.getData();
                // A URI with an authority is a content URI, so the file path is read from the
                // MediaStore DATA column; one without an authority is used directly through
                // getPath().
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    // 查询选择图片
                    Cursor cursor = getContentResolver()
                            .query(uri,
                                    new String[]{MediaStore.Images.Media.DATA},
                                    null, null, null);
                    // 返回 没找到选择图片
                    if (null == cursor) {
                        Toast.makeText(UserInfoAcitivity.this, "图片没找到",
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 光标移动至开头 获取图片路径
                    cursor.moveToFirst();
                    // Only the first row is read; the cursor is closed right after, before the
                    // crop activity starts.
                    String pathString = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    cursor.close();
                    Log.i(TAG, "path=" + pathString);
                    // 跳转到剪裁图片页面
                    Intent it = new Intent(UserInfoAcitivity.this,
                            CropImageActivity.class);
                    it.putExtra("path", pathString);
                    startActivityForResult(it, FLAG_MODIFY_FINISH);
                } else {
                    Log.i(TAG, "path=" + uri.getPath());
                    // 跳转到剪裁图片页面
                    Intent it = new Intent(UserInfoAcitivity.this,
                            CropImageActivity.class);
                    it.putExtra("path", uri.getPath());
                    startActivityForResult(it, FLAG_MODIFY_FINISH);
                }

            }


        } else if (requestCode == FLAG_CHOOSE_PHONE && resultCode == RESULT_OK) {
            // 从相机拍照返回
            File f = new File(Constant.FILE_PIC_SCREENSHOT,
                    localTempImageFileName);

            // Camera result: the photo was written to the file named in localTempImageFileName, so
            // the path is rebuilt from the same directory and name, not from the result intent.
            Intent it = new Intent(UserInfoAcitivity.this,
                    CropImageActivity.class);
            Log.e(TAG, "拍照的图片路径是 = " + f.getAbsolutePath());
            it.putExtra("path", f.getAbsolutePath());
            startActivityForResult(it, FLAG_MODIFY_FINISH);


        } else if (requestCode == FLAG_MODIFY_FINISH && resultCode == RESULT_OK) {
            // Crop result: the cropped path is kept in Picpath, shown as the circular avatar, and
            // added to the shared builder.
            if (data != null) {
                Picpath = data.getStringExtra("path");
                Log.e(TAG, "截取到的图片路径是 = " + Picpath);
                Glide.with(this).load(Picpath)
                        .transform(new GlideCircleTransform(mContext))
                        .into(ibGotochangepic);
                /**
                 * 构造MultipartBody
                 */
                ToPackPath(Picpath);
            }
        }
        // Calls the superclass for every request code after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 添加参数
     *
     * @param pathString
     */
    private void ToPackPath(String pathString) {
        // Builds the file from Picpath, not from the argument; both call sites pass Picpath, so
        // they are equal. The part is named "icon" and sent as image/jpeg under the file's name.
        File f = new File(Picpath);
        if (f != null && builder != null) {
            builder.addFormDataPart("icon", f.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), f));
            // Building the body here leaves the builder able to take more parts; requestNet builds
            // its own body later.
            MultipartBody requestBody = builder.build();
            PicBody = requestBody;
        }
    }

    /**
     * 上传头像
     *
     * @param pathString
     */
    private void uploadUserHeader(String pathString) {

    }

    /**
     * Request code that onRequestPermissionsResult matches for the CAMERA request.
     */
    private final int REQUEST_CODE_ASK_PERMISSIONS = 123;

    @TargetApi(Build.VERSION_CODES.M)
    private void insertDummyContactWrapper() {
        // Already granted: the capture starts at once; otherwise the system prompt appears and its
        // answer comes back through onRequestPermissionsResult.
        int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.CAMERA);
        if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CODE_ASK_PERMISSIONS);
        } else {
            insertDummyContact();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // An empty grantResults array, as when the request is interrupted, counts as a
                // denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    insertDummyContact();
                } else {
                    Toast.makeText(this, "WRITE_CONTACTS Denied", Toast.LENGTH_SHORT).show();
                    // After a denial the explanation dialog offers to quit this screen or open the
                    // app's settings page.
                    showMissingPermissionDialog();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * 显示提示对话框
     */
    private void showMissingPermissionDialog() {
        // This local builder is an AlertDialog builder and hides the multipart builder field
        // inside this method.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(com.ku6.client.ui.R.string.help);
        builder.setMessage("缺少相机权限，请在设置中允许");

        // 拒绝, 关闭当前页面
        builder.setNegativeButton(com.ku6.client.ui.R.string.quit,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Quitting sets PERMISSIONS_DENIED as the result code before closing, so a
                        // caller that started this screen for a result can see why it ended.
                        setResult(PERMISSIONS_DENIED);
                        finish();
                    }
                });

        builder.setPositiveButton(com.ku6.client.ui.R.string.setting,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the app's settings page and leaves this screen open and the dialog
                        // dismissed.
                        startAppSettings();
                    }
                });

        builder.show();
    }

    // 授权结果代码
    public static final int PERMISSIONS_GRANTED = 0; // 权限授权
    public static final int PERMISSIONS_DENIED = 1; // 权限拒绝

    private static final String PACKAGE_URL_SCHEME = "package:"; // 方案

    private void insertDummyContact() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 调用系统照相
            try {

                localTempImageFileName = "";
                // A millisecond timestamp gives each capture its own file name, e.g. a time of
                // 12345 gives "12345.jpg".
                localTempImageFileName = String.valueOf((new Date()).getTime())
                        + ".jpg";
                File filePath = Constant.FILE_PIC_SCREENSHOT;
                // Creates the photo directory on first use so the camera app has somewhere to
                // write the output file.
                if (!filePath.exists()) {
                    filePath.mkdirs();
                }

                Intent imageCaptureIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);

                File f = new File(filePath, localTempImageFileName);
                // Passes a file URI as EXTRA_OUTPUT, so the camera writes the photo to that file
                // and onActivityResult reads it back from there.
                Uri u = Uri.fromFile(f);
                imageCaptureIntent.putExtra("orientation", 0);
                imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                // If no app handles the capture intent, ActivityNotFoundException is caught and
                // nothing else happens.
                startActivityForResult(imageCaptureIntent, FLAG_CHOOSE_PHONE);
            } catch (ActivityNotFoundException e) {

            }
        } else {
            // Without mounted external storage there is no place for the photo, so only a toast is
            // shown.
            Toast.makeText(
                    this,
                    "检测到sdcard不存在", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * 启动应用的设置
     */
    private void startAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package:" scheme plus this app's package name points the settings screen at this
        // app's own details page.
        intent.setData(Uri.parse(PACKAGE_URL_SCHEME + getPackageName()));
        startActivity(intent);
    }


}
