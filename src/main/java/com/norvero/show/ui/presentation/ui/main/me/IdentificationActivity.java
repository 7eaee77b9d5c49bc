/*
 * Collects a real-name verification form (name, phone, ID number, SMS code) plus two cropped
 * photos, and posts them all in one request. The two photo buttons set selectType before opening
 * the shared ImageUploadPopup. That field then routes the camera or album choice, onActivityResult
 * and the crop result to either cropHelper or backCropHelper, and to the front or back image slot.
 * The SMS button checks the phone number, asks the presenter to send a code and starts a 60-second
 * CountDownTimer that also blocks repeat sends. Submit runs checkInput to fill the form fields,
 * then uploadJson queues the request, and OnResponse shows and dismisses a progress dialog and
 * closes the screen once the server accepts the request.
 */
package com.norvero.show.ui.presentation.ui.main.me;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.jakewharton.rxbinding.view.RxView;
import com.ku6.client.ui.R;
import com.norvero.show.ui.data.bean.me.UserInfo;
import com.norvero.show.ui.domain.LocalDataManager;
import com.norvero.show.ui.presentation.ui.base.BaseActivity;
import com.norvero.show.ui.presentation.ui.photoselect.ImageUploadPopup;
import com.norvero.show.ui.presentation.ui.widget.CustomToast;
import com.norvero.show.ui.util.BackCropHelper;
import com.norvero.show.ui.util.CropHelper;
import com.norvero.show.ui.util.L;
import com.norvero.show.ui.util.Snippet;
import com.norvero.show.ui.util.StringUtils;
import com.yalantis.ucrop.UCrop;
import com.yolanda.nohttp.FileBinary;
import com.yolanda.nohttp.Headers;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.RequestMethod;
import com.yolanda.nohttp.rest.OnResponseListener;
import com.yolanda.nohttp.rest.Request;
import com.yolanda.nohttp.rest.RequestQueue;
import com.yolanda.nohttp.rest.Response;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 实名认证
 */
public class IdentificationActivity
        extends BaseActivity
        implements PopupWindow.OnDismissListener,
        ImageUploadPopup.OnSelectListener,
        CropHelper.OnImageCroppedListener,
        BackCropHelper.OnImageCroppedListener {

    /**
     * Key for the UserInfo parcelable; createIntent writes it and init reads it back into
     * mUserInfo.
     */
    private static final String EXTRA_USER_INFO = "info";

    /**
     * info may be null; mUserInfo is then null, and submit takes the user id from the stored login
     * info instead.
     */
    public static Intent createIntent(Context context, UserInfo info) {
        Intent intent = new Intent(context, IdentificationActivity.class);
        intent.putExtra(EXTRA_USER_INFO, info);
        return intent;
    }

    private IdentificationPresenter presenter;

    private EditText mName;
    private EditText mCellphone;
    private EditText mId;
    private ImageView mFront;
    private ImageView mBack;
    private String name;
    private String cellphone;
    private String id;
    /**
     * Holds TYPE_FRONT or TYPE_BACK for the photo currently being picked. It starts at 0, which
     * matches neither, so picker and crop callbacks do nothing until a photo button has been
     * pressed.
     */
    private int selectType;
    private CropHelper cropHelper;
    private ImageUploadPopup uploadWindow;
    private BackCropHelper backCropHelper;
    private static final int TYPE_FRONT = 0xf;
    private static final int TYPE_BACK = 0xb;
    /**
     * Paths of the cropped images, set only in handleCropResult; checkInput treats a null or empty
     * path as "photo not chosen".
     */
    private String idFront;
    private String idBack;
    private UserInfo mUserInfo;
    /**
     * Non-null only while the SMS countdown runs; the pin button's filter drops taps while it is
     * set.
     */
    private CountDownTimer countDownTimer;
    private Button identification_image_pin;
    private EditText identification_et_pin;
    private String pin;
    /**
     * Tag passed to requestQueue.add; onSucceed ignores responses that carry any other tag.
     */
    private static final int NOHTTP_WHAT_TEST = 0x01;
    private ProgressDialog mProgressDialog;
    private RequestQueue requestQueue;
    private File authorpic;
    private File beforepic;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identification;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // One queue per activity; every submit adds its request here.
        requestQueue = NoHttp.newRequestQueue();
        presenter = new IdentificationPresenter(this);
        mName = $(R.id.identification_et_name);
        mCellphone = $(R.id.identification_et_cellphone);
        mId = $(R.id.identification_et_id);
        mFront = $(R.id.identification_btn_upload_front);
        mBack = $(R.id.identification_btn_upload_back);
        identification_image_pin = $(R.id.identification_image_pin);
        identification_et_pin = $(R.id.identification_et_pin);

        uploadWindow = new ImageUploadPopup(this);
        uploadWindow.setOnSelectListener(this);
        uploadWindow.setOnDismissListener(this);
        // The activity implements both helpers' crop listener interfaces with a single
        // onImageCropped and a single onCropError, so the callback can't tell which helper fired;
        // selectType picks the slot instead.
        cropHelper = new CropHelper(this, this, this);
        backCropHelper = new BackCropHelper(this, this, this);
        subscribeClick(R.id.identification_btn_upload_front, new Action1<Void>() {
            @Override public void call(Void aVoid) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mFront.getWindowToken(), 0); //强制隐藏键盘
                // selectType must be set before the popup opens, because onCameraSelected,
                // onAlbumSelected and onActivityResult all read it later.
                selectType = TYPE_FRONT;
                uploadWindow.show();
            }
        });
        subscribeClick(R.id.identification_btn_upload_back, new Action1<Void>() {
            @Override public void call(Void aVoid) {
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mBack.getWindowToken(), 0); //强制隐藏键盘
                selectType = TYPE_BACK;
                uploadWindow.show();
            }
        });
        //SMS verification sendCaptcha
        RxView.clicks(identification_image_pin)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        // Re-reads the phone field on each tap and stores it in cellphone, which
                        // the subscriber then sends; an empty or malformed number shows a toast
                        // and drops the tap.
                        if (StringUtils.isNull(cellphone = StringUtils.getInput(mCellphone))) {
                            toastShort("请输入手机号码");
                            return false;
                        }
                        if (!StringUtils.checkMobile(cellphone)) {
                            toastShort("请输入正确的手机号码");
                            return false;
                        }
                        // A tap passes only when no countdown is running, so a second code can't
                        // be requested inside the 60-second window.
                        return countDownTimer == null;
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override public void call(Void aVoid) {
                        presenter.sendCaptcha(cellphone);
                        identification_image_pin.setBackgroundResource(R.drawable.btn_sms_pin_nol);
                        identification_image_pin.setClickable(false);
                        // 60 000 ms in total with 1 000 ms ticks. onTick shows whole seconds by
                        // integer division, e.g. 59 500 / 1000 = 59.
                        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                identification_image_pin.setText(
                                        getString(R.string.login_captcha_countdown,
                                                millisUntilFinished / 1000));
                            }

                            @Override
                            public void onFinish() {
                                identification_image_pin.setText("发送验证码");
                                identification_image_pin.setBackgroundResource(R.drawable.btn_sms_pin);
                                identification_image_pin.setClickable(true);
                                // Clearing the timer lets the filter pass taps again.
                                countDownTimer = null;
                            }
                        }.start();
                    }
                });
        subscribeClick(R.id.identification_btn_submit, new Action1<Void>() {
            @Override public void call(Void aVoid) {
                // checkInput also copies the fields into name, cellphone, id and pin, so it must
                // run before uploadJson reads them.
                if (checkInput()) {
                    if (mUserInfo == null) {
                        uploadJson(LocalDataManager.getInstance().getLoginInfo().getUserId(), name,
                                cellphone, pin, "身份证", id, beforepic, authorpic);
                    } else {
                        uploadJson(mUserInfo.getId(), name, cellphone, pin, "身份证", id, beforepic,
                                authorpic);
                    }
                }
            }
        });
    }

    @Override protected void init() {
        // Null when the intent was built without a UserInfo; submit handles that case.
        mUserInfo = getIntent().getParcelableExtra(EXTRA_USER_INFO);
        if (mUserInfo == null) {
            return;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which shows one toast. Name,
     * cellphone, id and pin are assigned as each check passes. The last two checks rely on idFront
     * and idBack, which are only set after a successful crop.
     */
    private boolean checkInput() {
        if (StringUtils.isNull(name = StringUtils.getInput(mName))) {
            toastShort("请输入姓名");
            return false;
        }
        if (StringUtils.isNull(cellphone = StringUtils.getInput(mCellphone))) {
            toastShort("请输入手机号码");
            return false;
        }
        if (!StringUtils.checkMobile(cellphone)) {
            toastShort("请输入正确的手机号码");
            return false;
        }
        if (StringUtils.isNull(id = StringUtils.getInput(mId))) {
            toastShort("请输入身份证号码");
            return false;
        }
        // Any ErrorIDCard result other than LEGAL rejects the number.
        if (Snippet.checkIDNumber(id) != Snippet.ErrorIDCard.LEGAL) {
            toastShort("请输入正确的身份证号码");
            return false;
        }
        if (StringUtils.isNull(pin = StringUtils.getInput(identification_et_pin))) {
            toastShort("请输入验证码");
            return false;
        }
        if (StringUtils.isNull(idFront)) {
            toastShort("请选择证件正面照");
            return false;
        }
        if (StringUtils.isNull(idBack)) {
            toastShort("请选择手持证件照片");
            return false;
        }
        return true;
    }

    @Override
    public void onCameraSelected() {
        // With selectType at any value other than the two types, the choice is ignored.
        if (selectType == TYPE_FRONT) {
            cropHelper.getImageFromCamera();
        } else if (selectType == TYPE_BACK) {
            backCropHelper.getImageFromCamera();
        }
    }

    @Override
    public void onAlbumSelected() {
        if (selectType == TYPE_FRONT) {
            cropHelper.getImageFromAlbum();
        } else if (selectType == TYPE_BACK) {
            backCropHelper.getImageFromAlbum();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to one helper only, chosen by selectType at the moment the result
        // arrives.
        if (selectType == TYPE_FRONT) {
            cropHelper.onActivityResult(requestCode, resultCode, data);
        } else if (selectType == TYPE_BACK) {
            backCropHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onImageCropped(Intent data) {
        handleCropResult(data);
    }

    @Override
    public void onCropError(Throwable error) {
        // The earlier preview, path and file for that slot stay as they were.
        toastShort("图片上传失败");
    }

    public void handleCropResult(@NonNull Intent result) {
        // UCrop.getOutput reads the cropped image's Uri from the result intent. A null Uri shows a
        // toast and leaves both slots unchanged.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            switch (selectType){
                case TYPE_FRONT:
                    // Clearing first makes the ImageView reload. Setting the same Uri again can
                    // leave the old bitmap on screen when a crop writes to the same path.
                    mFront.setImageURI(null);
                    mFront.setImageURI(resultUri);
                    // The path is kept as a string for checkInput's presence test and as a File
                    // for the upload.
                    idFront = resultUri.getPath();
                    beforepic = url(idFront);
                    break;
                case TYPE_BACK:
                    mBack.setImageURI(null);
                    mBack.setImageURI(resultUri);
                    idBack = resultUri.getPath();
                    authorpic = url(idBack);
                    break;
            }
        } else {
            CustomToast.makeCustomText(this, R.string.toast_cannot_retrieve_cropped_image,
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only wraps the path; the file is not checked for existence here.
     */
    private File url(String path) {
        return new File(path);
    }

    /**
     * The token is read from the stored login info at send time. The submit handler passes a fixed
     * document-type string as sid. beforepic carries the front photo and authorpic the hand-held
     * photo, each attached as a FileBinary under that name.
     */
    public void uploadJson(String uid, String name, String phone, String captcha,
                           String sid, String idcard, File beforepic, File authorpic) {
        Request<JSONObject> request = NoHttp.createJsonObjectRequest("https://api.service.example/OpenAPI/v1/Approve/approveCheck", RequestMethod.POST);
        request.add("token", LocalDataManager.getInstance().getLoginInfo().getToken());
        request.add("uid", uid);
        request.add("name", name);
        request.add("phone", phone);
        request.add("captcha", captcha);
        request.add("sid", sid);
        request.add("idcard", idcard);
        FileBinary facebin = new FileBinary(beforepic);
        // Logs the byte length of each photo before it is attached.
        Log.i("mrl", facebin.getBinaryLength() + "大小");
        FileBinary backbin = new FileBinary(authorpic);
        Log.i("mrl", backbin.getBinaryLength() + "大小");
        request.add("beforepic", facebin);
        request.add("authorpic", backbin);
        // The response reaches OnResponse with the NOHTTP_WHAT_TEST tag.
        requestQueue.add(NOHTTP_WHAT_TEST, request, OnResponse);
    }
    /**
     * onStart creates and shows the progress dialog; each result path in onSucceed and onFailed
     * dismisses it.
     */
    private OnResponseListener<JSONObject> OnResponse = new OnResponseListener<JSONObject>() {
        @Override
        public void onStart(int what) {
            showProgressDialog();
        }

        @Override
        public void onSucceed(int what, Response<JSONObject> response) {
            // Only this request's tag is handled, and a status other than 200 counts as a failure. In
            // the JSON body, code 0 means accepted and closes the screen. Any other code shows the
            // server's msg and keeps the form open.
            if (what == NOHTTP_WHAT_TEST) {
                if (response.getHeaders().getResponseCode() == 200) {
                    JSONObject result = response.get();
                    try {
                        // getInt and getString throw JSONException when a key is missing, and the
                        // catch treats that as a failed submit. Because msg is read before code is
                        // tested, a body without msg lands in the catch even when code is 0.
                        int code = result.getInt("code");
                        String msg = result.getString("msg");
                        if (code == 0) {
                            toastShort("提交认证成功");
                            mProgressDialog.dismiss();
                            // The dialog is dismissed before finish so it doesn't outlive the
                            // activity window.
                            finish();
                        }else {
                            toastShort(msg);
                            mProgressDialog.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        toastShort("提交失败");
                        mProgressDialog.dismiss();
                    }
                    Headers headers = response.getHeaders();
                    headers.getResponseCode();
                    response.getNetworkMillis();
                } else {
                    toastShort("提交失败");
                    mProgressDialog.dismiss();
                }
            }
        }

        @Override
        public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
            // Network or request errors get the same generic toast as a non-200 status.
            toastShort("提交失败");
            mProgressDialog.dismiss();

        }

        @Override
        public void onFinish(int what) {
            L.i("lll", "viewpager结束了");
        }

    };

    /**
     * The dialog is created once and reused across submits, with its settings applied again on
     * each show. Being cancelable, it can be closed with the back key.
     */
    private void showProgressDialog() {//显示进度条
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("认证提交中...");
        mProgressDialog.setIcon(android.R.drawable.btn_star);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }
    /**
     * Popup dismissal needs no handling; selectType keeps its value for the picker callbacks.
     */
    @Override
    public void onDismiss() {

    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from updating the button after the activity is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }
}
