/*
 * Sets up a live room before broadcasting. At startup it asks the presenter for a push-stream
 * address. Meanwhile the user can pick at most one share channel, enter a title, tick landscape
 * recording and upload a poster. Pressing start waits until the address has arrived, then either
 * hands off to a ShareSdkUtil share or opens RoomActivity directly; after a share, an EventRoom
 * event delivered on the main thread opens the room. The poster goes popup, CropHelper, UCrop
 * output, then upload under a progress dialog. Constant.isPublishLand is static state read
 * elsewhere, and this screen resets it on creation.
 */
package com.norvero.show.ui.presentation.ui.room.create;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.ku6.client.ui.R;
import com.ku6.ku2016.data.Constant;
import com.ku6.ku2016.utils.Ku6Log;
import com.norvero.show.ui.data.bean.BaseResponse;
import com.norvero.show.ui.data.bean.LoginInfo;
import com.norvero.show.ui.data.bean.room.SendUidbean;
import com.norvero.show.ui.data.repository.SourceFactory;
import com.norvero.show.ui.domain.LocalDataManager;
import com.norvero.show.ui.domain.ProfileManager;
import com.norvero.show.ui.presentation.ui.base.BaseActivity;
import com.norvero.show.ui.presentation.ui.base.BaseObserver;
import com.norvero.show.ui.presentation.ui.photoselect.ImageUploadPopup;
import com.norvero.show.ui.presentation.ui.room.RoomActivity;
import com.norvero.show.ui.presentation.ui.room.publish.PublishFragment;
import com.norvero.show.ui.presentation.ui.widget.CustomToast;
import com.norvero.show.ui.util.CropHelper;
import com.norvero.show.ui.util.Event.EventRoom;
import com.norvero.show.ui.util.L;
import com.norvero.show.ui.util.share.ShareSdkUtil;
import com.umeng.analytics.MobclickAgent;
import com.yalantis.ucrop.UCrop;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class CreateRoomActivity extends BaseActivity implements CreateRoomInterface,
        PopupWindow.OnDismissListener, ImageUploadPopup.OnSelectListener, CropHelper.OnImageCroppedListener {
    private ImageButton imgbtnUnlocking, imgbtnQQ, imgbtnQzone, imgbtnWeChat, imgbtnWechatCircle,
            imgbtnLocking, imgbtnWeibo;
    private CheckBox mSelectLRecord;
    private List<ImageButton> listInitShare;
    private LoginInfo loginInfo;

    private Button btnStartLive;
    private Button create_room_btn_upload_poster;
    private EditText edtLiveTitle;

    /**
     * Title, URL and avatar are filled once in initShareContent; shareText is rebuilt on every
     * start attempt from the current title.
     */
    private String shareTitle, shareUrl, shareText, shareAvatar;
    /**
     * 记录已经选择的初级分享类型,默认-1表示不进行分享操作
     */
    private int mInitShareIndex = -1;
    /**
     * 初级分享的小提示view
     */
    private TextView tvInitShareTips;
    /**
     * Created lazily on the first share-button tap and reused for every later tip.
     */
    private PopupWindow popupWindowInitShare;
    /**
     * Starts as a Wechat instance and afterwards holds the platform of the most recent selection.
     */
    private Platform mPlatform;
    /**
     * Null until onPushStreamReady runs; while it is empty, starting the broadcast is blocked.
     */
    private String mPushAddress;
    private ImageUploadPopup uploadWindow;
    private CropHelper cropHelper;
    private ProgressDialog mProgressDialog;
    /**
     * Non-null means start was pressed before the address arrived, which tells onPushStreamReady
     * to dismiss it and retry the start.
     */
    private Dialog mLoadingDialog;
    private CreateRoomPresenter presenter;

    public static Intent createIntent(Context context) {
        return new Intent(context, CreateRoomActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_room;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        // Cleared on every creation so a landscape choice from an earlier visit does not carry
        // over; the checkbox listener below keeps it in step afterwards.
        Constant.isPublishLand = false;//横竖判断
        // The presenter must exist before generatePushStreaming at the end of this method; the
        // EventBus registration is undone in onDestroy.
        presenter = new CreateRoomPresenter(this);
        EventBus.getDefault().register(this);

        imgbtnUnlocking = $(R.id.room_create_imgbtn_unlocking);

        imgbtnQQ = $(R.id.room_create_imgbtn_share_qq);
        imgbtnQzone = $(R.id.room_create_imgbtn_share_qzone);
        imgbtnWeChat = $(R.id.room_create_imgbtn_share_wechat);
        imgbtnWechatCircle = $(R.id.room_create_imgbtn_share_wechat_circle);
        mSelectLRecord = $(R.id.cb_selectLRecord);
        imgbtnWeibo = $(R.id.room_create_imgbtn_share_sina_weibo);
        uploadWindow = new ImageUploadPopup(this);
        uploadWindow.setOnSelectListener(this);
        uploadWindow.setOnDismissListener(this);
        cropHelper = new CropHelper(this, this, this);
        listInitShare = new ArrayList<>(5);
        // The order of this list is the index contract: position 0 QQ, 1 QZone, 2 WeChat, 3
        // Moments, 4 Weibo, matching the indexes given to subscribeInitShare and tested in
        // checkAndStartPublish.
        Collections.addAll(listInitShare, imgbtnQQ, imgbtnQzone, imgbtnWeChat, imgbtnWechatCircle, imgbtnWeibo);

        // Must be loaded before initShareContent, which reads the room number and avatar from it.
        loginInfo = LocalDataManager.getInstance().getLoginInfo();
        initShareContent();

        mPlatform = new Wechat(this);
        subscribeInitShare(imgbtnQQ, 0, new QQ(this), getString(R.string.share_channel_qq));
        subscribeInitShare(imgbtnQzone, 1, new QZone(this), getString(R.string.share_channel_qzone));
        subscribeInitShare(imgbtnWeChat, 2, new Wechat(this), getString(R.string.share_channel_wechat));
        subscribeInitShare(imgbtnWechatCircle, 3, new WechatMoments(this), getString(R.string.share_channel_wechat_friend_circle));

        edtLiveTitle = $(R.id.room_edt_title);
        btnStartLive = $(R.id.room_create_btn_start_live);
        create_room_btn_upload_poster = $(R.id.create_room_btn_upload_poster);
        create_room_btn_upload_poster.setText("请上传图片作为您的房间海报");
        //开始直播
        subscribeClick(btnStartLive, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // With no address yet, only a loading dialog appears; onPushStreamReady later sees
                // mLoadingDialog, dismisses it and calls checkAndStartPublish itself.
                if (TextUtils.isEmpty(mPushAddress)) {
                    mLoadingDialog = showLoadingDialog();
                } else {
                    checkAndStartPublish();
                }
            }
        });
        subscribeClick(create_room_btn_upload_poster, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                uploadWindow.show();
            }
        });
        mSelectLRecord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Constant.isPublishLand = true;
                } else {
                    Constant.isPublishLand = false;
                }
            }
        });
        //退出
        subscribeClick($(R.id.room_create_btn_close), new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                CreateRoomActivity.this.finish();
            }
        });
        // Requested last, once every view and field the callback touches is bound, because the
        // result comes back through onPushStreamReady.
        presenter.generatePushStreaming();
    }

    private void initShareContent() {
        shareTitle = getString(R.string.share_title);
        shareUrl = getString(R.string.share_room_url, "http://tvshow.example", loginInfo.getCurrentRoomNum());
        shareAvatar = SourceFactory.wrapPath(loginInfo.getAvatar());
    }

    private void checkAndStartPublish() {
        // Both conditions must hold: an address, and no loading dialog on screen.
        // onPushStreamReady dismisses the dialog before calling here, so isShowing is false and
        // the check passes.
        boolean canPublish = !TextUtils.isEmpty(mPushAddress) && (mLoadingDialog == null || !mLoadingDialog.isShowing());
        if (!canPublish) return;
        //分享文本内容
        if (!TextUtils.isEmpty(edtLiveTitle.getText().toString().trim())) {
            shareText = getString(R.string.share_room_text, loginInfo.getNickname(), edtLiveTitle.getText().toString());
            loginInfo.setUserRoomname(edtLiveTitle.getText().toString());
        } else {
            shareText = getString(R.string.share_room_text, loginInfo.getNickname(), "进屋围观有惊喜！");
            loginInfo.setUserRoomname("进屋围观有惊喜");

        }
        // For a chosen channel the room is not entered here; entry waits for the EventRoom event.
        // With no selection (-1) the room opens at once.
        if (mInitShareIndex == 3)
            ShareSdkUtil.sharePlatform(this, WechatMoments.NAME, 3, shareTitle, shareText, shareAvatar, shareUrl, ShareSdkUtil.FROM_CREATE_ROOM);
        else if (mInitShareIndex == 0)
            ShareSdkUtil.sharePlatform(this, QQ.NAME, 3, shareTitle, shareText, shareAvatar, shareUrl, ShareSdkUtil.FROM_CREATE_ROOM);
        else if (mInitShareIndex == 1)
            ShareSdkUtil.sharePlatform(this, QZone.NAME, 3, shareTitle, shareText, shareAvatar, shareUrl, ShareSdkUtil.FROM_CREATE_ROOM);
        else if (mInitShareIndex == 2) {
            ShareSdkUtil.sharePlatform(this, Wechat.NAME, 3, shareTitle, shareText, shareAvatar, shareUrl, ShareSdkUtil.FROM_CREATE_ROOM);
        } else if (mInitShareIndex != 4)
            enterLiveRoom();
    }

    /**
     * Delivered on the main thread because it starts an activity; any message other than "2" is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventRoom event) {
        if ("2".equals(event.getMessage())) {
            enterLiveRoom();
        }
    }

    private void enterLiveRoom() {
        MobclickAgent.onEvent(this, "K3_kb");
        // The push address reaches the publishing screen through PublishFragment arguments,
        // together with the room number and user id.
        startActivity(RoomActivity.createIntent(CreateRoomActivity.this, RoomActivity.TYPE_PUBLISH, loginInfo.getCurrentRoomNum(), loginInfo.getUserId(), PublishFragment.createArgs(mPushAddress)));
    }

    public void post_Uid(String uid) {
        // The reply is ignored; the subscription is handed to the presenter so that
        // unsubscribeTasks in onDestroy cancels it.
        Subscription subscription = new ProfileManager()
                .sendPlayuid(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<SendUidbean>>(this) {

                    @Override
                    public void onSuccess(BaseResponse<SendUidbean> result) {

                    }
                });
        presenter.addSubscription(subscription);
    }

    @Override
    protected void init() {

    }

    @Override
    public void onPushStreamReady(String pushStreamingAddress) {
        this.mPushAddress = pushStreamingAddress;
        Ku6Log.e("onPushStreamReady=" + mPushAddress);
        // The retry happens only if start was already pressed; otherwise the address is just kept
        // for the next tap.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            checkAndStartPublish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Dismissing a popup that is still showing keeps its window from outliving the destroyed
        // activity.
        if (null != popupWindowInitShare && popupWindowInitShare.isShowing()) {
            popupWindowInitShare.dismiss();
        }
        // Cancels the push-stream request and other tracked calls so that their callbacks no
        // longer reach this activity.
        presenter.unsubscribeTasks();
    }

    /**
     * Each tap toggles the selection. Example: with QQ selected (0), tapping QZone (1) greys QQ,
     * sets the index to 1, lights QZone and shows its tip. Tapping QZone again greys it and resets
     * the index to -1 without a tip.
     */
    private void subscribeInitShare(View view, final int index, final Platform platform, final String shareChannel) {
        subscribeClick(view, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                // 初始化PopupWindow
                if (null == popupWindowInitShare) {
                    // Inflated only once; tvInitShareTips is bound here, so the text can be set
                    // only after a first tap has run this block.
                    View contentView = LayoutInflater.from(CreateRoomActivity.this).inflate(R.layout.popup_room_create_share, null);
                    tvInitShareTips = $(contentView, R.id.room_create_tv_share_tip);
                    popupWindowInitShare = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                // 如果之前有显示popup将其隐藏
                if (popupWindowInitShare.isShowing()) {
                    popupWindowInitShare.dismiss();
                }

                // 将之前选择的模式设置为灰色, 本次选择用亮的色调
                boolean isSelfSelected = false;
                if (mInitShareIndex != -1) {
                    ImageButton imgBtn = listInitShare.get(mInitShareIndex);
                    imgBtn.setSelected(false);
                    isSelfSelected = mInitShareIndex == index;
                }
                if (isSelfSelected) {
                    mInitShareIndex = -1;
                } else {
                    mInitShareIndex = index;
                    mPlatform = platform;
                    ImageButton imgBtn = listInitShare.get(mInitShareIndex);
                    imgBtn.setSelected(true);

                    // popupWindow的文字
                    tvInitShareTips.setText(getString(R.string.room_live_create_share_tips, shareChannel));

                    L.i(LOG_TAG, "Showing pop window!");
                    showPopupWindowAboveButton(popupWindowInitShare, listInitShare.get(mInitShareIndex));

                    // 3s后popupWindow消失
                    tvInitShareTips.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != popupWindowInitShare && popupWindowInitShare.isShowing()) {
                                popupWindowInitShare.dismiss();
                            }
                        }
                    }, 3000);
                }
            }
        });
    }

    /**
     * 使popup显示在view的上面
     */
    protected final void showPopupWindowAboveButton(@NonNull PopupWindow window, @NonNull View anchor) {
        View popupView = window.getContentView();
        // Zero means an UNSPECIFIED measure spec, so the content reports its natural size before
        // the popup has ever been laid out.
        popupView.measure(0, 0);
        int popupWidth = popupView.getMeasuredWidth();
        int popupHeight = popupView.getMeasuredHeight();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);

        // Outside-touch dismissal depends on the popup having a background set.
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setOutsideTouchable(true);
        // NO_GRAVITY makes x and y absolute screen coordinates. The popup is centred over the
        // anchor with its bottom on the anchor's top. Example: anchor x=100, width 80, popup width
        // 120 gives x = 100 + 40 - 60 = 80.
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + anchor.getWidth() / 2 - popupWidth / 2, location[1] - popupHeight);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onCameraSelected() {
        // Both choices go to CropHelper, which launches the picker; its result returns through
        // onActivityResult.
        cropHelper.getImageFromCamera();
    }

    @Override
    public void onAlbumSelected() {
        cropHelper.getImageFromAlbum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is forwarded so CropHelper can chain the pick into a crop and report back
        // through onImageCropped or onCropError.
        cropHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onImageCropped(Intent data) {
        handleCropResult(data);
    }

    @Override
    public void onCropError(Throwable error) {
        CustomToast.makeCustomText(this, "上传失败", Toast.LENGTH_SHORT).show();
    }

    public void handleCropResult(@NonNull Intent result) {
        // UCrop.getOutput gives the URI of the cropped file, or null when the result carries none,
        // which leads to the toast below.
        final Uri resultUri = UCrop.getOutput(result);
        if (resultUri != null) {
            updateAvatar(resultUri.getPath());
        } else {
            CustomToast.makeCustomText(this, R.string.toast_cannot_retrieve_cropped_image, Toast.LENGTH_SHORT).show();
        }
    }

    private void updateAvatar(String filePath) {
        showProgressDialog();
        // The upload is subscribed inside doOnNext and is not part of this chain. The progress
        // dialog is dismissed when the upload's subscriber ends (reply, error reply or failure),
        // not when it starts. The upload's result arrives separately in onSuccess.
        Observable.just(filePath)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {
                        new ProfileManager().uploadRoomPic(
                                s)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .doOnUnsubscribe(new Action0() {
                                    @Override
                                    public void call() {
                                        if (null != mProgressDialog && mProgressDialog.isShowing()) {
                                            mProgressDialog.dismiss();
                                        }
                                    }
                                })
                                .subscribe(new BaseObserver<BaseResponse<String>>(CreateRoomActivity.this) {

                                    @Override
                                    public void onSuccess(BaseResponse<String> result) {
                                        // After a successful upload the button switches from the
                                        // first-upload prompt to the replace prompt.
                                        create_room_btn_upload_poster.setText("更换您的房间海报");
                                        CustomToast.makeCustomText(CreateRoomActivity.this, "上传成功", Toast.LENGTH_SHORT).show();

                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//在主线程中更新ui
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String s) {
                    }
                });

    }

    /**
     * A single dialog instance is reused and reconfigured on every call; it is cancelable, and
     * cancelling it only hides it while the upload keeps running.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setMessage("上传中...");
        mProgressDialog.setIcon(android.R.drawable.btn_star);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }
}
