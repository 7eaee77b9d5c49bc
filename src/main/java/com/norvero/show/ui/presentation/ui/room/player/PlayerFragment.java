/*
 * Runs the viewer side of a live room: the anchor summary from the fragment arguments decides,
 * together with a server payment check, whether the stream starts at once or a ticket overlay is
 * shown, and the presenter's playback URL is then handed to an ijk video view in onPlaybackReady.
 * The flags isNeedPay and isPayed are set by the payment responses and read by
 * showOrHideNeedPayDialog and the buy button. A separate room-status query can switch off the
 * end-of-stream dialog and show a full-screen finish dialog instead. Gifts go through a login,
 * balance and shared RoomFragment.bindStatus check, then a three-second combo window that debits
 * the locally stored balance before the presenter sends them. Sharing uses the Umeng share board,
 * and a watch-time report is sent when the view is destroyed.
 */
package com.norvero.show.ui.presentation.ui.room.player;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding.view.RxView;
import com.ku6.alipay.LivePayActivity;
import com.ku6.client.ui.R;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.DataStringResultEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.view.activities.BindPhoneActivity;
import com.ku6.ku2016.ui.view.activities.LiveReportActivity;
import com.ku6.ku2016.ui.view.activities.LoginActivity;
import com.ku6.ku2016.ui.view.activities.PodCastPageActivity;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.norvero.show.ui.data.bean.BaseResponse;
import com.norvero.show.ui.data.bean.HotAnchorSummary;
import com.norvero.show.ui.data.bean.LoginInfo;
import com.norvero.show.ui.data.bean.gift.Gift;
import com.norvero.show.ui.data.bean.me.UserInfo;
import com.norvero.show.ui.data.bean.room.HavePayedbean;
import com.norvero.show.ui.data.bean.room.Playroom_on;
import com.norvero.show.ui.data.bean.room.Roomnamebean;
import com.norvero.show.ui.data.repository.SourceFactory;
import com.norvero.show.ui.domain.LocalDataManager;
import com.norvero.show.ui.domain.ProfileManager;
import com.norvero.show.ui.presentation.ui.base.BaseActivity;
import com.norvero.show.ui.presentation.ui.base.BaseObserver;
import com.norvero.show.ui.presentation.ui.main.currency.CurrencyActivity;
import com.norvero.show.ui.presentation.ui.main.me.transaction.RechargeActivity;
import com.norvero.show.ui.presentation.ui.room.RoomActivity;
import com.norvero.show.ui.presentation.ui.room.RoomFragment;
import com.norvero.show.ui.presentation.ui.widget.giftView.GiftClickListener;
import com.norvero.show.ui.presentation.ui.widget.giftView.GiftLayoutView;
import com.norvero.show.ui.util.Event.Eventgif;
import com.norvero.show.ui.util.L;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 播放直播.
 */

public class PlayerFragment extends RoomFragment implements PlayerUiInterface {

    /**
     * Bundle key under which createArgs stores the anchor summary and parseArguments reads it
     * back, so both must keep using this same constant.
     */
    private static final String ARG_ANCHOR_SUMMARY = "anchor";
    private String uid = null;
    /**
     * Makes shouldSendHeartRequest answer true once per fragment instance, no matter how often the
     * base class asks.
     */
    private boolean hasSendHeartRequest = false;
    /**
     * Reset in initViews and read in requestVV to work out how many seconds the viewer stayed in
     * the room.
     */
    private long startTime = 0L;
    /**
     * Cleared by play_on when the room status reports the stream as over; while false, the
     * completion listener shows no exit dialog, so the finish dialog is the only one on screen.
     */
    private boolean play = true;
    /**
     * Message of the non-cancelable dialog that the completion listener shows when the stream ends
     * while play is still true.
     */
    private String exit_msg = "当前直播已结束！";
    private Dialog NeedPayDialog;
    private AlertDialog alertDialog;
    private Context context;
    private UMImage image;
    private String mName;
    private String mTime;
    String mTittle;
    private RelativeLayout rl_paydialog;
    private Button btn_suretopay;
    private int bindCount = 0;
    private int bindStatus = -1;
    private TextView tv_payinfo;
    private HotAnchorSummary mSummary;

    private Button mGiftSentBtn;
    private TextView mGiftContinue;
    private CountDownTimer mGiftTimer;
    private GiftLayoutView mGiftView;
    private TextView mChargeTv;
    /**
     * Number of sends collected during one combo window: set to 1 by the first send click and
     * raised by each tap on the continue button until the timer fires.
     */
    private int giftComboCount;

    private LinearLayout mQQ;
    private LinearLayout mQzone;
    private LinearLayout mWechat;
    private LinearLayout mWechatCircle;
    private LinearLayout mWeibo;
    private String shareText;
    private String shareAvatar;
    private String shareUrl;
    private String shareTitle;
    private View shareLayout;
    private IjkVideoView mVideoView;
    private String playbackUrl;
    private View mRoomOwner, mchargeinforBtn;
    private PlayerPresenter presenter;
    private Button btn_report;
    private LoginInfo loginInfo;
    private View mGiftLay;
    /**
     * Set once the server returns a pay token or the pay screen reports success; together with
     * isNeedPay it picks which overlay text showOrHideNeedPayDialog shows.
     */
    private Boolean isPayed = false;
    /**
     * True when the room asks for a ticket; false both for open rooms and when the server reports
     * status 200 without a pay token.
     */
    private Boolean isNeedPay = false;
    /**
     * Parsed from the summary's room type in initViews: 0 streams directly, while 1 and -1 (no
     * room type) go through requestIsNeedPay first. Any other value starts neither path.
     */
    public int mIsNeedToPay = -1;
    /**
     * Created only by play_on, so it is null unless the room status said the stream is over;
     * requestIsNeedPay's error path shows it only when it exists.
     */
    Play_RoomFinishDialog mFinishInfoDialog = null;
    private int PAGER_JSON;
    /**
     * Released in onDestroyView through unsubscribeAll.
     */
    private CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * Only logs player info events; returning false reports them as not handled.
     */
    private IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer plMediaPlayer, int what, int extra) {
            L.d(LOG_TAG, "onInfo: " + what + ", " + extra);
            return false;
        }
    };
    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            return false;
        }
    };
    /**
     * Fires when the stream ends. The alertDialog null check makes sure the exit dialog is built
     * and shown at most once, and its only button closes the room activity.
     */
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer plMediaPlayer) {
            if (play && alertDialog == null) {
                BaseActivity activity = (BaseActivity) getActivity();
                alertDialog = new AlertDialog.Builder(activity)
                        .setCancelable(false)
                        .setMessage(exit_msg)
                        .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ((RoomActivity) getActivity()).finishRoomActivity();
                            }
                        }).create();
                alertDialog.show();
            }

        }
    };
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer plMediaPlayer, int precent) {
            L.d(LOG_TAG, "onBufferingUpdate: " + precent);
        }
    };
    private IMediaPlayer.OnSeekCompleteListener mOnSeekCompleteListener = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer plMediaPlayer) {
            L.d(LOG_TAG, "onSeekComplete !");

        }
    };
    private IMediaPlayer.OnVideoSizeChangedListener mOnVideoSizeChangedListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den) {
            L.d(LOG_TAG, "onVideoSizeChanged: " + width + "," + height);
        }
    };
    private String createUrl = null;
    /**
     * Ticket data from the last successful payment check; passed to the pay screen as the
     * "TicketInfo" extra, so it may still be null if the buy button is pressed before that check
     * answers.
     */
    private HavePayedbean mHavePayedbean = null;
    private UMShareListener umShareListener;
    private Dialog mPayedDialog;


    /**
     * Expects the bundle built by createArgs; the summary is read back later in parseArguments.
     */
    public static PlayerFragment newInstance(@NonNull Bundle bundle) {
        PlayerFragment fragment = new PlayerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Wraps the summary as a Parcelable under ARG_ANCHOR_SUMMARY so that newInstance can receive
     * it.
     */
    public static Bundle createArgs(@NonNull HotAnchorSummary summary) {
        Ku6Log.e("summary==" + summary);
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_ANCHOR_SUMMARY, summary);
        return bundle;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_room_player;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        // Starts the watch-time clock that requestVV reads when the view is destroyed.
        startTime = System.currentTimeMillis();
        context = getActivity();
        shareLayout = $(view, R.id.room_ll_share);
        mQQ = (LinearLayout) shareLayout.findViewById(R.id.player_share_ll_qq);
        mQzone = (LinearLayout) shareLayout.findViewById(R.id.player_share_ll_qzone);
        mWechat = (LinearLayout) shareLayout.findViewById(R.id.player_share_ll_wechat);
        mWechatCircle = (LinearLayout) shareLayout.findViewById(R.id.player_share_ll_circle);
        mWeibo = (LinearLayout) shareLayout.findViewById(R.id.player_share_ll_weibo);
        timingLogger.reset("timing", "PlayerFragment#initViews");
        presenter = new PlayerPresenter(this);
        // init anchor summary
        SimpleDraweeView draweeAnchor = (SimpleDraweeView) $(view, R.id.img_user_avatar);
        Ku6Log.e("mSummary.getRoomtype()=" + mSummary.getRoomtype());
        // A non-numeric room type makes Integer.parseInt throw here; a null one keeps the value
        // -1, which leads to the server payment check.
        if(mSummary.getRoomtype() != null){
            mIsNeedToPay = Integer.parseInt(mSummary.getRoomtype());
        }else{
            mIsNeedToPay = -1;
        }
        if (mSummary.getAvatar() != null) {
            draweeAnchor.setImageURI(SourceFactory.wrapPathToUri(mSummary.getAvatar()));
        }
        if (mSummary.getOnlineCount() != 0) {
            tvOnlineCount.setText(String.valueOf(mSummary.getOnlineCount()));
        }
        // Three independent requests start here: the ticket count shown through initPTicket, the
        // room status that can open the finish dialog, and the room name.
        presenter.initPTicket(mSummary.getId());
        getplay_on(mSummary.getId());
        getroo_mname(mSummary.getId());
        mRoomOwner = $(view, R.id.room_owner);
        btn_report = (Button) $(view, R.id.btn_report);
        loginInfo = LocalDataManager.getInstance().getLoginInfo();
        initShareContent();
        setListeners();
        Ku6Log.e("mSummary.getPoster()==" + mSummary.getPoster());
        if (mSummary.getPoster() != null) {
            image = new UMImage(context, mSummary.getPoster());
        }
        // throttleFirst lets one click through and drops any others in the next 50 ms, which
        // prevents double launches; the filter ignores clicks while the anchor id is null.
        RxView.clicks(btn_report).throttleFirst(50, TimeUnit.MILLISECONDS)
                .filter(new Func1<Void, Boolean>() {
                    @Override
                    public Boolean call(Void aVoid) {
                        return mSummary.getId() != null ? true : false;
                    }
                }).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                LiveReportActivity.startActivity(context, mSummary.getId());

            }
        });
        // Builds a UserInfo from the summary fields for the profile dialog; the level is always
        // set to "1" because the summary carries no level.
        RxView.clicks(mRoomOwner).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                UserInfo info = new UserInfo();
                info.setId(mSummary.getId());
                info.setNickname(mSummary.getNickname());
                info.setAvatar(mSummary.getAvatar());
                info.setLevel("1");
                info.setSnap(mSummary.getSnap());
                info.setCity(mSummary.getCity());

                showUserInfoDialog(info);
            }
        });
        RxView.clicks($(view, R.id.room_imgbtn_share)).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showShareLayout();
            }
        });
        // Opens the gift panel by hiding the operation bar and public chat; onRootClickAction
        // reverses all three. mGiftLay is assigned further down, but the action reads it only when
        // the click happens.
        RxView.clicks($(view, R.id.room_imgbtn_gift)).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                llOperationBar.setVisibility(View.GONE);
                mGiftLay.setVisibility(View.VISIBLE);
                showAnimIn(mGiftLay);
                recyclerPublicChat.setVisibility(View.GONE);
            }
        });

        mGiftView = (GiftLayoutView) $(view, R.id.gift);
        mChargeTv = (TextView) $(view, R.id.layout_gift_charge_tv);
        mchargeinforBtn = $(view, R.id.room_gift_chargeinfor_balance);
        mGiftSentBtn = (Button) $(view, R.id.layout_gift_btn_send);
        mGiftContinue = (TextView) $(view, R.id.layout_gift_btn_continue);
        mGiftLay = $(view, R.id.layout_gift);
        mGiftLay.setVisibility(View.GONE);
        rl_paydialog = (RelativeLayout) $(view, R.id.rl_paydialog);
        btn_suretopay = (Button) $(view, R.id.btn_suretopay);
        tv_payinfo = (TextView) $(view, R.id.tv_payinfo);
        long balance = 0;
        if (LocalDataManager.getInstance().getLoginInfo() != null) {
            balance = LocalDataManager.getInstance().getLoginInfo().getTotalBalance();
        }
        mChargeTv.setText(String.valueOf(balance));
        presenter.loadGiftList();
        timingLogger.addSplit("this.initView");
        //鉴权
        if (mIsNeedToPay == 0) {
            // Open room: no payment check, so the stream is requested without a pay token.
            Ku6Log.e("开放房间");
            combinePayedAdress(null);
        } else if (mIsNeedToPay == 1 || mIsNeedToPay == -1) {
            // Paid room or no room type: playback waits for requestIsNeedPay, which calls
            // combinePayedAdress only when access is confirmed.
            Ku6Log.e("收费或者来源未知");
            requestIsNeedPay();
        }

        mVideoView = new IjkVideoView(view.getContext());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The height from getSurfaceViewHeight overrides the MATCH_PARENT height set just above,
        // while the width still fills the frame.
        lp.height = getSurfaceViewHeight();
        mVideoView.setLayoutParams(lp);

        FrameLayout surfaceFrame = (FrameLayout) $(view, R.id.room_player_frame);
        // The video view is added to the player frame here; playback itself starts only once
        // onPlaybackReady supplies a URL.
        surfaceFrame.addView(mVideoView);

        RxView.clicks(mchargeinforBtn).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
            }
        });
        // Handles the button on the pay overlay: a guest is sent to login and the overlay stays
        // visible; a logged-in user has the overlay hidden.
        RxView.clicks(btn_suretopay).throttleFirst(200, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (Ku6SharedPreference.isLogin(context)) {
                    rl_paydialog.setVisibility(View.GONE);
                    // Only an unpaid ticket opens the pay screen, with request code 100; in the
                    // paid state the button just closes the overlay.
                    if (isNeedPay) {
                        if (!isPayed) {
                            Intent intent = new Intent(context, LivePayActivity.class);
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("TicketInfo", mHavePayedbean);
                            intent.putExtras(mBundle);
                            ((Activity) context).startActivityForResult(intent, 100);
                        }
                    }
                } else {
                    LoginActivity.startActivity(context);
                }

            }
        });
        // Guests are sent to login before recharging, because the balance belongs to the stored
        // login info.
        mchargeinforBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LocalDataManager.getInstance().getLoginInfo() == null) {
                    LoginActivity.startActivity(getContext());
                    toastShort("请先登录");
                } else {
                    Intent i = new Intent(getActivity(), RechargeActivity.class);
                    startActivity(i);
                }
            }
        });
        timingLogger.addSplit("init url");
        timingLogger.addSplit("startPlay");
        timingLogger.dumpToLog();
        // The rank entry comes from the base class and may be absent in some layouts, hence the
        // null check.
        if (mRankLay != null) {
            RxView.clicks(mRankLay).throttleFirst(50, TimeUnit.MILLISECONDS).subscribe(new Action1<Void>() {
                @Override
                public void call(Void aVoid) {
                    showRank();
                }
            });
        }
        // A tap on the video area collapses the share and gift panels through onRootClickAction.
        RxView.clicks($(view, R.id.play_click_view)).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onRootClickAction();
            }
        });


    }

    //分享的内容参数
    private void initShareContent() {
        // Fills the share title and room URL from string resources, with the URL built from the
        // current room number.
        shareTitle = getString(R.string.share_title);
        shareUrl = getString(R.string.share_room_url, "http://tvshow.example", mSummary.getCurrentRoomNum());
    }

    private void requestIsNeedPay() {
        try {
            // Guests are sent as uid "0" and token "0", so the server can still say whether the
            // room needs a ticket.
            String uid = "0";
            String mToken = "0";
            if (Ku6SharedPreference.isLogin(context)) {
                mToken = LocalDataManager.getInstance().getLoginInfo().getToken();
                uid = Ku6SharedPreference.getLoginUserInfo(context).getUid();
            }
            Ku6Log.e("ddd");
            // Asks the server whether this room needs a ticket and whether the user holds one; the
            // request runs on the io scheduler and the result is delivered on the main thread.
            new ProfileManager().getisHavePayed(getWsRoomId(), uid, mToken)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseObserver<BaseResponse<HavePayedbean>>(this) {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            Ku6Log.e("throwable==" + throwable.getMessage());
                            Ku6Log.e("throwable==" + throwable.toString());
                            Ku6Log.e("mIsNeedToPay==" + mIsNeedToPay);
                            // When the check fails for a paid or untyped room, the finish dialog
                            // is shown only if the room status already marked the stream as over,
                            // and only a paid room gets the error toast.
                            if (mIsNeedToPay == -1 || mIsNeedToPay == 1) {
                                if (mFinishInfoDialog != null) {
                                    mFinishInfoDialog.show();
                                }
                                if (mIsNeedToPay == 1) {
                                    toastShort("服务器异常，获取用户是否支付失败，退出重试");
                                }
                            } else if (mIsNeedToPay == 0) {
                                // For an open room a failed check changes nothing: the overlay is
                                // hidden and the stream is requested without a token.
                                isNeedPay = false;
                                showOrHideNeedPayDialog();
                                combinePayedAdress(null);
                            }
                        }

                        @Override
                        public void onSuccess(BaseResponse<HavePayedbean> response) {
                            // The ticket start time and title are kept only when both are present,
                            // because the paid-overlay text joins them.
                            if (response != null && response.getData() != null) {
                                mHavePayedbean = response.getData();
                                if (!(response.getData().getStartTime() == null) && !(response.getData().getTitle() == null)) {
                                    mTime = response.getData().getStartTime();
                                    mName = response.getData().getTitle();
                                }
                            } else if (response != null && !response.getMsg().equals("ok")) {
                                // No data and a message other than "ok" is treated as "ticket
                                // required, not bought": the buy overlay is shown and no stream is
                                // requested.
                                isPayed = false;
                                isNeedPay = true;
                                showOrHideNeedPayDialog();
                                return;
                            }
                            // Status "200" means access is granted: with a pay token the ticketed
                            // stream is used, without one the room is free.
                            if (response.getData().getStatus().equals("200")) {
                                // The token is checked again below; since both checks test the
                                // same value, the "PayToken为空" toast cannot be reached from here.
                                if (!Tools.isEmptyString(response.getData().getPayToken())) {
                                    isNeedPay = true;
                                    isPayed = true;
                                    rl_paydialog.setVisibility(View.GONE);
                                    String payToken = response.getData().getPayToken();
                                    if (!Tools.isEmptyString(payToken)) {
                                        combinePayedAdress(response.getData().getPayToken());
                                    } else {
                                        toastShort("PayToken为空");
                                    }
                                } else {
                                    // Hides the overlay before the stream is requested, so an open
                                    // room never shows the buy prompt.
                                    isNeedPay = false;
                                    //隐藏付费节目指导界面
                                    showOrHideNeedPayDialog();
                                    combinePayedAdress(null);
                                }
                            } else {
                                // Any other status shows the server's own message and keeps the
                                // buy overlay up until payment succeeds.
                                isNeedPay = true;
                                isPayed = false;
                                toastShort("" + response.getData().getMessage());
                                showOrHideNeedPayDialog();
                            }
                        }
                    });
        } catch (Exception e) {

        }
    }

    /**
     * Always the step that starts playback: a null token means an open room, otherwise the token
     * from the payment check. The presenter answers through onPlaybackReady.
     */
    private void combinePayedAdress(String payToken) {
        Ku6Log.e("开始拉流");
        presenter.loadPlaybackUrl(mSummary.getCurrentRoomNum(), payToken);
    }

    /**
     * Picks one of three states: paid (confirmation text with mTime and mName, button "确定"),
     * unpaid (purchase prompt, button "立即购买") or no ticket needed (overlay hidden).
     */
    private void showOrHideNeedPayDialog() {
        if (isNeedPay) {
            if (isPayed) {
                rl_paydialog.setVisibility(View.VISIBLE);
                tv_payinfo.setText("您已经成功购买了" + mTime + mName + "门票。 请在：我的-我的门票，中查看您的购票信息；直播期间您将获得200酷币（使用时效仅限于演唱会直播期间）用于直播道具消费！");
                btn_suretopay.setText("确定");
            } else {
                rl_paydialog.setVisibility(View.VISIBLE);
                tv_payinfo.setText("本次演唱会为付费直播，请您购买门票");
                btn_suretopay.setText("立即购买");
            }
        } else {
            rl_paydialog.setVisibility(View.GONE);
        }
    }

    private void requestVV() {
        if (LocalDataManager.getInstance().getLoginInfo() == null) {
            uid = null;
        } else {
            uid = LocalDataManager.getInstance().getLoginInfo().getUserId();
        }
        Ku6Log.e("uid==" + uid);
        Long leaveTime = System.currentTimeMillis();
        // Integer division gives whole seconds; for example, 125,400 ms in the room is reported as
        // 125.
        long watchTime = (leaveTime - startTime) / 1000;
        // The device identifier comes from Tools.doGetPhoneMac, and the uuid is "uuid_" plus the
        // current millisecond time, so each report gets a new id.
        String mKuid = Tools.doGetPhoneMac(getContext());
        String mUuid = "uuid_" + System.currentTimeMillis();
        try {
            try {
                // The flag is set just before the request and cleared only if building or queueing
                // it throws.
                Tools.setFlag("vvPort");
                // Sends the view report asynchronously through Retrofit's enqueue; the response
                // and failure callbacks ignore the result. A guest is reported with a null uid.
                NetWorkEngine.toGetPVDataDomain().getLiveRoomVV("liveplay",
                        "android_" + Tools.doGetVersionName(context), getWsRoomId(), mUuid, mKuid, uid, "android", watchTime + "").
                        enqueue(new Callback<DataStringResultEntity>() {
                            @Override
                            public void onResponse(Call<DataStringResultEntity> call, Response<DataStringResultEntity> response) {


                            }

                            @Override
                            public void onFailure(Call<DataStringResultEntity> call, Throwable t) {

                            }
                        });
            } catch (Exception e) {
                Tools.setFlag(null);
                e.printStackTrace();
            }
        } catch (Throwable t) {
            throw t;
        }
    }

    private String roomname;

    /**
     * Loads the room name into the roomname field and falls back to a fixed default text when the
     * server returns an empty name.
     */
    public void getroo_mname(String uid) {
        new ProfileManager().getRoomname(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Roomnamebean>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<Roomnamebean> response) {
                        roomname = response.getData().getRoomname();
                        if (TextUtils.isEmpty(roomname)) {
                            roomname = "进屋围观有惊喜";
                        }
                    }
                });
    }

    /**
     * A room status of "N" means the stream is not running, so play_on shows the finish dialog;
     * any other status keeps play true.
     */
    public void getplay_on(String uid) {
        new ProfileManager().getplayon(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<Playroom_on>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<Playroom_on> response) {
                        if (response.getData().getStatus().equals("N")) {
                            play_on();
                        } else {
                            play = true;
                        }
                    }
                });
    }

    /**
     * Clearing play first stops the completion listener from opening a second exit dialog on top
     * of this one.
     */
    public void play_on() {
        play = false;
        mFinishInfoDialog = new Play_RoomFinishDialog(getActivity());
        // Padding is removed and the window is set to MATCH_PARENT on both axes so the finish
        // dialog covers the whole screen.
        Window win = mFinishInfoDialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        // Both dialog actions close the room; following also opens the anchor's page, or login
        // plus a toast when no one is logged in.
        mFinishInfoDialog.setListener(new Play_RoomFinishDialog.PlayDialogListener() {



            @Override
            public void onFinish() {
                ((RoomActivity) getActivity()).finishRoomActivity();
            }

            @Override
            public void onClickFollow() {
                ((RoomActivity) getActivity()).finishRoomActivity();
                if (LocalDataManager.getInstance().getLoginInfo() == null) {
                    LoginActivity.startActivity(getContext());
                    toastShort("请先登录");
                } else
                    PodCastPageActivity.startActivity(getActivity(), mSummary.getId());
            }
        });
        mFinishInfoDialog.show();
    }

    public void setListeners() {

    }

    /**
     * Sharing needs the current room number for the link; without it only a toast is shown.
     */
    protected void showShareLayout() {
        if (mSummary.getCurrentRoomNum() != null) {
            Ku6Log.e("点击分享");
            if (mSummary.getNickname() != null) {
                // The title uses the anchor's nickname when it is known and a generic invitation
                // text otherwise.
                mTittle = mSummary.getNickname() + "的直播邀请";
            } else {
                mTittle = "向你发起了直播邀请";
            }
            // Built as a local so the board callback below can capture it; it is both copied to
            // the clipboard and used as the share target URL.
            String mShareUrl = "http://m.example/live/" + mSummary.getCurrentRoomNum() + ".html";
            // Opens the Umeng share board for five platforms plus one custom button, which copies
            // the link instead of sharing it.
            new ShareAction((Activity) context).setDisplayList(SHARE_MEDIA.SINA, SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).addButton("umeng_sharebutton_custom",
                    "umeng_sharebutton_custom", "ic_link", "ic_link")
                    .setShareboardclickCallback(new ShareBoardlistener() {
                        @Override
                        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                            // The custom button is recognised by its show word
                            // "umeng_sharebutton_custom", the same string that addButton
                            // registered.
                            if (snsPlatform.mShowWord.equals("umeng_sharebutton_custom")) {
                                Toast.makeText(context, "已复制到剪切板", Toast.LENGTH_LONG).show();
                                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                cmb.setText(mShareUrl);
                            } else {
                                // A platform tap starts a new ShareAction for that platform only,
                                // with the same title, image and link as the board.
                                new ShareAction((Activity) context).withText("来自定义分享面板").withTitle(mTittle)
                                        .withText("来自示例视频App")
                                        .withMedia(image)
                                        .withTargetUrl(mShareUrl)
                                        .setPlatform(share_media)
                                        .setCallback(umShareListener).share();
                            }
                        }
                    })
                    .withTitle(mTittle)
                    .withText("来自示例视频App")
                    .withMedia(image)
                    .withTargetUrl(mShareUrl)
                    .setCallback(umShareListener).open();
        } else {
            ToastUtil.ToastMessage(context, "网络不通，数据缺失");
        }
    }


    /**
     * INVISIBLE keeps the share layout's space in the view tree while hiding it.
     */
    protected void hideShareLayout() {
        shareLayout.setVisibility(View.INVISIBLE);
    }


    /**
     * Unsubscribing a CompositeSubscription is final: anything added to it afterwards is
     * unsubscribed at once, so it is called only during teardown.
     */
    public final void unsubscribeAll() {
        mSubscriptions.unsubscribe();
    }

    /**
     * Attaches the info, completion and error listeners; onPlaybackReady calls this right before
     * setting the path, so the listeners are in place when playback starts.
     */
    private void initVideoView() {
        mVideoView.setOnInfoListener(mOnInfoListener);
        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);
    }

    /**
     * Opens the currency ranking for this anchor; the second argument is always "0".
     */
    private void showRank() {
        if (mSummary != null) {
            startActivity(CurrencyActivity.createIntent(getActivity(), mSummary.getId(),
                    "0"));
        }
    }

    /**
     * Called by the presenter after loadGiftList. It fills the grid and wires the send and
     * continue buttons; the send button is enabled only while a gift is selected.
     */
    @Override
    public void showGiftList(List<Gift> giftList) {
        mGiftView.setGiftDatas(giftList);
        mGiftView.setGiftSelectChangeListener(new GiftClickListener() {
            @Override
            public void onEmotionSelected(boolean isSelect) {
                mGiftSentBtn.setEnabled(isSelect);
            }
        });
        // Send pipeline: the selected gift is taken from the grid, checked by two filters, the
        // combo count is reset to 1, and then the combo timer starts.
        RxView.clicks(mGiftSentBtn)
                .throttleFirst(50, TimeUnit.MILLISECONDS)
                .map(new Func1<Void, Gift>() {
                    @Override
                    public Gift call(Void aVoid) {
                        return mGiftView.getSelectedGift();
                    }
                })
                .filter(new Func1<Gift, Boolean>() {
                    @Override
                    public Boolean call(Gift gift) {
                        // Order of checks: no selection, not logged in (login opens), then balance
                        // below the gift price (recharge toast).
                        if (gift == null) {
                            return false;
                        }

                        if (LocalDataManager.getInstance().getLoginInfo() == null) {
                            LoginActivity.startActivity(context);
                            toastShort("请先登录");
                            return false;
                        }
                        long balance = LocalDataManager.getInstance().getLoginInfo().getTotalBalance();
                        if (balance < gift.getPrice()) {
                            toastShort("请先充值");
                            return false;
                        }

                        return true;
                    }
                })
                .filter(new Func1<Gift, Boolean>() {
                    @Override
                    public Boolean call(Gift gift) {

                        // Reads the static bindStatus shared with RoomFragment, which onResume
                        // sets to 1 for a user with a bound phone.
                        Ku6Log.e("bindStatus =Func1= " + RoomFragment.bindStatus);

                        // Status 1 allows sending; 2 and 3 open BindPhoneActivity in modes 0 and
                        // 1; any other value blocks the send without a prompt.
                        if (RoomFragment.bindStatus == 1) {
                            return true;
                        } else if (RoomFragment.bindStatus == 2) {
                            BindPhoneActivity.startActivity(context, 0);
                            return false;
                        } else if (RoomFragment.bindStatus == 3) {
                            BindPhoneActivity.startActivity(context, 1);
                            return false;
                        } else {
                            return false;
                        }
                    }

                })
                .doOnNext(new Action1<Gift>() {
                    @Override
                    public void call(Gift gift) {
                        giftComboCount = 1;
                    }
                })
                .subscribe(new Action1<Gift>() {
                    @Override
                    public void call(final Gift selectedGift) {

                        // The send button is hidden during the combo window so that only the
                        // continue button can raise the count.
                        mGiftSentBtn.setVisibility(View.INVISIBLE);
                        mGiftContinue.setVisibility(View.VISIBLE);
                        // Three-second combo window ticking every 100 ms; the label shows tenths
                        // of a second left, for example 2,500 ms left is shown as 25.
                        mGiftTimer = new CountDownTimer(3000, 100) {
                            @Override
                            public void onTick(long millisUntilFinished) {
                                mGiftContinue.setText(getString(R.string.layout_gift_continue_send_default, millisUntilFinished / 100));
                            }

                            @Override
                            public void onFinish() {
                                mGiftContinue.setVisibility(View.INVISIBLE);
                                LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
                                long balance = loginInfo.getTotalBalance();
                                // Caps the combo at what the balance can pay for. For example, a
                                // balance of 1000, a price of 300 and 5 taps give maxCombo 3, so 3
                                // gifts are sent and the balance drops to 100.
                                long maxCombo = (int) (balance / selectedGift.getPrice());
                                int useCombo = giftComboCount > maxCombo ? (int) maxCombo : giftComboCount;
                                L.d(LOG_TAG, "balance=%d, price=%d, maxCombo=%d, clickCombo=%d, finally use %d.",
                                        balance, selectedGift.getPrice(), maxCombo, giftComboCount, useCombo);
                                // The balance is lowered and saved locally before the server call,
                                // so the label updates at once.
                                balance = balance - useCombo * selectedGift.getPrice();
                                L.v(false, LOG_TAG, "update balance to %d.", balance);
                                loginInfo.setTotalBalance(balance);
                                LocalDataManager.getInstance().saveLoginInfo(loginInfo);
                                mChargeTv.setText(String.valueOf(balance));
                                Log.e("lqp", "mSummary.getId()" + mSummary.getId());
                                // Sends the capped count in one request, then shows the send
                                // button again for the next combo.
                                presenter.sendGift(mSummary.getId(), selectedGift.getId(), useCombo);
                                mGiftSentBtn.setVisibility(View.VISIBLE);
                            }
                        }.start();



                    }
                });
        // Each tap on the continue button during the window adds one more gift to the pending
        // combo.
        RxView.clicks(mGiftContinue)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        giftComboCount++;
                    }
                });
    }

    @Override
    public void initPTicket(String Pticket) {
        // The ticket count arrives as a string; Integer.parseInt throws on a non-numeric value.
        tvGold.setText("" + Integer.parseInt(Pticket));
    }

    /**
     * The parameter order is height, then width, and the width-to-height ratio picks the display
     * mode.
     */
    @Override
    public void onPlaybackReady(String playbackUrl, int h, int w) {
        this.playbackUrl = playbackUrl;
        float showWidth = w;
        float showHeight = h;

        // A ratio below 1.6 uses 4:3, otherwise 16:9. For example, 1280x720 gives 1.78 and uses
        // 16:9, while 640x480 gives 1.33 and uses 4:3.
        float aspectRatio = showWidth / showHeight;
        if (aspectRatio < 1.6) {
            mVideoView.toggleAspectRatio43();
        } else {
            mVideoView.toggleAspectRatio169();
        }

        L.i(LOG_TAG, "Play URL:  " + playbackUrl);
        initVideoView();
        mVideoView.setVideoPath(playbackUrl);
        mVideoView.start();
    }

    /**
     * Brings back the default room layout: share hidden, operation bar and public chat visible,
     * gift panel closed.
     */
    @Override
    protected void onRootClickAction() {
        super.onRootClickAction();
        hideShareLayout();
        llOperationBar.setVisibility(View.VISIBLE);
        mGiftLay.setVisibility(View.GONE);
        recyclerPublicChat.setVisibility(View.VISIBLE);
    }

    /**
     * Any gift event with a non-empty message collapses the panels the same way a tap on the video
     * does.
     */
    public void onEventMainThread(Eventgif event) {
        if (!(TextUtils.isEmpty(event.getMsg()))) {
            onRootClickAction();
        }
    }

    /**
     * Refreshes the balance label, restarts a stream that has already been resolved, and starts
     * the Umeng page statistics. Guests see a balance of 0.
     */
    @Override
    public void onResume() {
        super.onResume();
        long balance = 0;
        Ku6Log.e("LocalDataManager==" + LocalDataManager.getInstance().getLoginInfo());
        if (LocalDataManager.getInstance().getLoginInfo() != null) {
            balance = LocalDataManager.getInstance().getLoginInfo().getTotalBalance();
            // The payment check is repeated only after the fragment has been stopped, so a ticket
            // bought on the pay screen is picked up when the viewer returns.
            if (isStop && mIsNeedToPay != 0) {
                requestIsNeedPay();
            }
            Ku6Log.e("Ku6SharedPreference.getLoginUserInfo(context).getBindPhoneStatus()==" + Ku6SharedPreference.getLoginUserInfo(context).getBindPhoneStatus());
            // A stored bind status of "1" sets the shared bindStatus at once; any other value asks
            // the base class to query the server.
            if (!Tools.isEmptyString(Ku6SharedPreference.getLoginUserInfo(context).getBindPhoneStatus()) && Ku6SharedPreference.getLoginUserInfo(context).getBindPhoneStatus().equals("1")) {
                RoomFragment.bindStatus = 1;
            } else {
                super.requestIsBindPhone();
            }
        }
        mChargeTv.setText(String.valueOf(balance));
        // Before onPlaybackReady has run, playbackUrl is empty and there is nothing to restart.
        if (!TextUtils.isEmpty(playbackUrl)) {
            mVideoView.start();
        }
        MobclickAgent.onPageStart("PlayerFragment"); //统计页面
    }

    private boolean isStop = false;

    @Override
    public void onStop() {
        super.onStop();
        // Read by onResume to tell a return from another screen apart from the first resume.
        isStop = true;
    }

    /**
     * The video is paused before the base class pauses; onResume starts it again.
     */
    @Override
    public void onPause() {
        mVideoView.pause();
        super.onPause();
        MobclickAgent.onPageEnd("PlayerFragment");
    }


    /**
     * Teardown order: the view report first, while startTime still holds the entry time, then
     * stopping the player, cancelling a pending gift combo timer, and dropping all subscriptions
     * and presenter tasks.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        requestVV();
        timingLogger.reset("timing", "PlayerFragment#onDestroyView");
        mVideoView.stopPlayback();
        if (mGiftTimer != null) {
            mGiftTimer.cancel();
        }
        unsubscribeAll();
        presenter.unsubscribeTasks();
        L.i(LOG_TAG, "Run into activity destroy++");
        timingLogger.addSplit("unSubscribe tasks");
        timingLogger.addSplit("close native player");
        timingLogger.dumpToLog();



    }

    /**
     * Tells the shared room code that this fragment is the viewer side.
     */
    @Override
    protected int getRoomType() {
        return RoomActivity.TYPE_PLAY;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // Reads the summary stored by createArgs; a missing summary only causes a log entry and a
        // toast.
        mSummary = bundle.getParcelable(ARG_ANCHOR_SUMMARY);
        if (mSummary == null) {
            L.e(LOG_TAG, "Argument is null!");
            toastShort(R.string.msg_argument_error);
        }
        if (LocalDataManager.getInstance().getLoginInfo() != null) {
            String selfUid = LocalDataManager.getInstance().getLoginInfo().getUserId();
            // A logged-in user whose id matches the anchor id cannot watch their own stream, so
            // the room is closed.
            if (selfUid.equals(mSummary.getId())) {
                toastShort("你不能观看自己的直播");
                ((RoomActivity) getActivity()).finishRoomActivity();
            }
        }
    }

    /**
     * The room number doubles as the room id for the socket connection, the payment check and the
     * view report.
     */
    @Override
    protected String getWsRoomId() {
        return mSummary.getCurrentRoomNum();
    }

    /**
     * True only on the first call and false on every later one.
     */
    @Override
    protected boolean shouldSendHeartRequest() {
        if (!hasSendHeartRequest) {
            hasSendHeartRequest = true;
            return true;
        }
        return false;
    }


    private boolean isLiveStreaming(String url) {
        return (url.startsWith("rtmp://")
                || (url.startsWith("http://") && url.endsWith(".m3u8"))
                || (url.startsWith("http://") && url.endsWith(".flv")));
    }

    /**
     * Passes results on to the Umeng share API so that platform logins and shares can finish. A
     * result code of 100 from the pay screen marks the ticket as bought and shows the paid
     * overlay.
     */
    @Override
    public void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        Ku6Log.e("lhc", "" + arg0 + arg1);
        UMShareAPI.get(context).onActivityResult(arg0, arg1, arg2);
        if (arg1 == 100) {
            isPayed = true;
            showOrHideNeedPayDialog();
        }
        Log.d("result", "onActivityResult");
    }

    //umeng 分享
    {
        // An instance initializer, so the share listener exists before any share is opened; its
        // toasts use the context field, which initViews sets.
        umShareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                Log.d("plat", "platform" + platform);

                // The WEIXIN_FAVORITE platform gets a "saved" message instead of the "shared" one.
                if (platform.name().equals("WEIXIN_FAVORITE")) {
                    Toast.makeText(context, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
            }
        };
    }


}
