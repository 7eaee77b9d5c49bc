/*
 * A sliding login panel that covers the screen except for a top margin, moved in and out by
 * changing its scroll offset rather than its position. init inflates the form, computes viewHeight
 * and starts hidden at offset viewHeight. show and dismiss animate the offset through a Scroller
 * that computeScroll advances frame by frame, and dragging in onTouchEvent moves it directly and
 * settles it on release. Form events go out through actionListener (send code, phone login, Wi-Fi
 * login), and changed reports the state to statusListener after show, dismiss and each release. A
 * Handler-driven runnable counts down 30 seconds after a code request before the send button works
 * again.
 */
package com.ku6.kankan.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;

public class LoginView extends RelativeLayout {

    private static final String TAG = "LoginView";

    private Context context;
    /**
     * Holds the view last built by getInstance; the constructors do not set it, so views built
     * directly are not shared.
     */
    public static LoginView instance = null;

    // 手机号
    public EditText edt_phone;

    // 密码
    public EditText edt_password;

    // 验证码
    public TextView tv_send_phonecode;

    private ImageView login_select_wifi_indialog;

    private ImageView btn_close;

    private LinearLayout slidingLayer1;

    // 滑动
    private Scroller mScroller;

    // 屏幕尺寸
    private int mScreenHeigh = 0, mScreenWidth = 0;

    /**
     * Touch bookkeeping in pixels: downY is where the gesture began and scrollY the signed drag
     * distance moveY - downY, positive downward.
     */
    private int downY = 0, moveY = 0, scrollY = 0, upY = 0;

    /**
     * True from startMoveAnim until computeScroll finds the Scroller finished; dismiss is ignored
     * while it is set.
     */
    private Boolean isMoving = false;// 是否正在移动

    /**
     * Scroll distance between the hidden and shown positions, set once in init to screen height
     * minus the top margin.
     */
    private int viewHeight = 0; // view 高度

    /**
     * Target state rather than on-screen state: it flips as soon as an animation starts.
     */
    public boolean isShow = false; // 是否显示

    public boolean mEnabled = true;
    public boolean mOutsideTouchable = true;

    /**
     * Top gap in dp left uncovered when shown; also reused raw, times five, as the tap-to-dismiss
     * band in pixels.
     */
    private int marginTopHight = 22;

    private Button btn_login;

    private ImageView tv_phoneerror;
    private ImageView tv_phonecodeerror;

    /**
     * Length in milliseconds of every show, dismiss and snap animation.
     */
    private int mDuration = 800;

    OnTouchListener listener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return false;
        }
    };

    public onStatusListener statusListener;// 动画状态监听事件
    public onActionListener actionListener;

    public LoginView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Returns the same view while the Context argument stays the same; a different Context gets a new view.
     */
    public static synchronized LoginView getInstance(Context context) {
        if (null == instance || instance.getContext() != context) {
            instance = new LoginView(context);
        }
        return instance;
    }

    public LoginView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoginView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

        this.context = context;
        // Lets the EditTexts take focus first; the panel itself only gets focus when no child
        // wants it.
        setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        setFocusable(true);

        mScroller = new Scroller(context);
        mScreenHeigh = Tools.getWindowHeigh(context);
        mScreenWidth = Tools.getWindowWidth(context);

        setBackgroundColor(Color.argb(0, 0, 0, 0));
        // Inflated without a parent, so the layout's root attributes are dropped and explicit
        // MATCH_PARENT params are supplied when adding it.
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_login, null);
        LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(view, params);

        setBackgroundColor(Color.argb(0, 0, 0, 0));

        btn_close = (ImageView) view.findViewById(R.id.btn_close);
        tv_phonecodeerror = (ImageView) view.findViewById(R.id.tv_phonecodeerror);
        tv_phoneerror = (ImageView) view.findViewById(R.id.tv_phoneerror);

        edt_phone = (EditText) view.findViewById(R.id.edt_phone);
        edt_password = (EditText) view.findViewById(R.id.edt_password);
        tv_send_phonecode = (TextView) view.findViewById(R.id.tv_send_phonecode);
        btn_login = (Button) view.findViewById(R.id.btn_login);

        login_select_wifi_indialog = (ImageView) view
                .findViewById(R.id.login_select_wifi_indialog);

        slidingLayer1 = (LinearLayout) view.findViewById(R.id.slidingLayer1);


        edt_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The button becomes usable from six characters on, but the click handler still
                // requires exactly six.
                if (s.length() >= 6) {
                    btn_login.setEnabled(true);
                    btn_login.setBackgroundResource(R.color.RED_f44236);
                } else {
                    btn_login.setEnabled(false);
                    btn_login.setBackgroundResource(R.color.color_BDBDBD);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // For example, a 1920-pixel screen with the 22dp margin converting to 66 pixels gives
        // viewHeight 1854; starting at offset 1854 keeps the form out of view until show runs.
        viewHeight = mScreenHeigh - Tools.dip2px(context, marginTopHight);
        scrollTo(0, viewHeight);

        btn_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_send_phonecode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Requires 11 characters and Tools.isPhoneNO before disabling the button, starting
                // the countdown and asking the listener to send the code; actionListener must be
                // set by then because it is called without a null check.
                if (edt_phone.getText().toString().length() == 11 && Tools.isPhoneNO(edt_phone.getText().toString())) {
                    tv_send_phonecode.setClickable(false);
                    handler.post(phonecodeRunnable);
                    actionListener.onSendMessage(edt_phone.getText().toString());
                } else {
                    ToastUtil.ToastMessageT(context, "请输入正确的手机号");
                }

            }
        });
        btn_login.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: a phone number whose length is not 11 marks only the phone
                // field, and the code is checked only once the number passes.
                if (edt_phone.getText().toString().length() != 11) {
                    tv_phoneerror.setVisibility(VISIBLE);
                    edt_phone.setTextColor(getResources().getColor(R.color.red_FF4237));
                } else {
                    tv_phoneerror.setVisibility(GONE);
                    edt_phone.setTextColor(getResources().getColor(R.color.black_252525));
                    if (edt_password.getText().toString().length() != 6) {
                        tv_phonecodeerror.setVisibility(VISIBLE);
                        edt_password.setTextColor(getResources().getColor(R.color.red_FF4237));
                    } else {
                        tv_phonecodeerror.setVisibility(GONE);
                        edt_password.setTextColor(getResources().getColor(R.color.black_252525));
                        actionListener.onPhoneLogin(edt_phone.getText().toString(), edt_password.getText().toString());
                        Tools.closeKeybord(edt_phone, context);
                    }
                }
            }
        });
        login_select_wifi_indialog.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                actionListener.onWifiLogin();
            }
        });

        // A DOWN within marginTopHight * 5 = 110 pixels of the top, compared in raw pixels,
        // dismisses the panel; returning false leaves the event unconsumed.
        getRootView().setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (event.getY() <= marginTopHight * 5) {
                        dismiss();
                    }
                }
                return false;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With sliding disabled the panel never intercepts, so touches always reach the form's
        // children.
        if (!mEnabled) {
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean flag = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = (int) event.getY();
                Log.d(TAG, "downY = " + downY);
                // While shown, a DOWN is claimed at once, skipping super, so the following MOVE
                // and UP events come here.
                if (isShow)
                    return flag;
                break;
            case MotionEvent.ACTION_UP:
                upY = (int) event.getY();
                if (isShow) {// 点击了
                    // On release while shown, a drag past half the panel height dismisses and a
                    // shorter one snaps back to the shown offset. With viewHeight 1854 the threshold is
                    // -927.
                    if (getScrollY() <= -(viewHeight / 2)) { // 消失
                        startMoveAnim(getScrollY(),
                                -(viewHeight - getScrollY()), mDuration);
                        isShow = false;
                        Log.d("isShow", "false");
                    } else { // 显示
                        startMoveAnim(getScrollY(), viewHeight - mScreenHeigh - getScrollY(), mDuration);
                        isShow = true;
                        Log.d("isShow", "true");
                    }
                }
                Log.d("this.getScrollY()", this.getScrollY() + "");
                // Runs on every release, even when nothing changed, so statusListener can hear the
                // same state repeatedly.
                changed();
                break;

            case MotionEvent.ACTION_MOVE:
                moveY = (int) event.getY();
                scrollY = (moveY - downY);
                // While shown, a downward drag sets the offset to minus the drag distance,
                // measured from 0 rather than the shown offset: 300 pixels down gives -300.
                if (scrollY > 0) {// 往下
                    if (!isShow) { // 完全弹出 不能继续往下
                    } else
                        scrollTo(0, -Math.abs(scrollY));
                } else { // 往上
                    // Upward drags move only a hidden panel, to viewHeight plus the drag distance,
                    // e.g. 1854 + 200 = 2054 for a 200-pixel drag.
                    if (mScreenHeigh - getTop() <= viewHeight) {
                        if (!isShow)
                            scrollTo(0, Math.abs(viewHeight - scrollY));
                    }
                }
                break;
            case MotionEvent.ACTION_OUTSIDE:
                Log.d(TAG, "ACTION_OUTSIDE");
                break;
            default:
                break;
        }

        // flag is never cleared above, so super.onTouchEvent decides the result for every event
        // except a DOWN while shown.
        if (flag) {
            flag = super.onTouchEvent(event);
        }
        return flag;
    }

    /**
     * 移动动画
     *
     * @param startY
     * @param dy
     * @param duration
     */
    public void startMoveAnim(int startY, int dy, int duration) {
        // startScroll only records the animation; invalidate triggers the redraw whose
        // computeScroll applies the first step.
        isMoving = true;
        mScroller.startScroll(0, startY, 0, dy, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame moves to the Scroller's current point and requests another frame until it
        // reports the end, then clears isMoving.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
            isMoving = true;
        } else {
            isMoving = false;
        }
        super.computeScroll();
    }

    /**
     * 滑出登录框 含动画
     */
    public void show() {
        // Animates from wherever the panel is to viewHeight - mScreenHeigh, e.g. 1854 - 1920 =
        // -66, leaving the top margin uncovered; with no guard, calling it while shown just
        // re-targets the same offset.
        startMoveAnim(getScrollY(), viewHeight - mScreenHeigh - getScrollY(), mDuration);
        isShow = true;
        changed();
    }

    /**
     * 消失 含动画
     */
    public void dismiss() {
        if (isShow && !isMoving) {
            // Always starts from the shown offset, not the current one, and moves by -viewHeight:
            // from -66 to -1920 in the example, the full screen height.
            startMoveAnim(viewHeight - mScreenHeigh, -viewHeight, mDuration);
            isShow = false;
            Log.d("isShow", "false");
            changed();
        }
    }

    /**
     * 是否显示
     *
     * @return
     */
    public boolean isShow() {
        return isShow;
    }

    public boolean isSlidingEnabled() {
        return mEnabled;
    }

    public void setSlidingEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public void setOnStatusListener(onStatusListener listener) {
        this.statusListener = listener;
    }

    public void setOnActionListener(onActionListener listener) {
        this.actionListener = listener;
    }

    public void setOutsideTouchable(boolean touchable) {
        mOutsideTouchable = touchable;
    }

    /**
     * Reports the state held in isShow at the moment of the call; without a statusListener nothing
     * happens.
     */
    public void changed() {
        if (statusListener != null) {
            if (isShow) {
                statusListener.onShow();
            } else {
                statusListener.onDismiss();
            }
        }
    }

    public interface onStatusListener {
        /**
         * 显示
         */
        public void onShow();

        /**
         * 消失
         */
        public void onDismiss();
    }

    public interface onActionListener {
        /**
         * 获取登录验证码
         */
        public void onSendMessage(String phone);

        /**
         * 手机号码登录
         */
        public void onPhoneLogin(String phone, String phonecode);

        /**
         * WIFI播放登录
         */
        public void onWifiLogin();

        /**
         * 关闭
         */
        public void onClose();

    }

    /**
     * Created on the thread that builds the view, so the countdown runs on that thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * 验证码倒计时秒数
     */
    private int phoneCodeCount = 30;

    /**
     * 验证码倒计时
     */
    private Runnable phonecodeRunnable = new Runnable() {
        @Override
        public void run() {
            // Each run shows the remaining seconds and reposts itself a second later, so the text
            // goes from 30s down to 1s; at 0 it resets the count to 30 and re-enables the send
            // button.
            if (phoneCodeCount > 0) {
                handler.postDelayed(this, 1000);
                tv_send_phonecode
                        .setText("重新获取(" + phoneCodeCount + "s)");
                phoneCodeCount--;
            } else {
                phoneCodeCount = 30;
                tv_send_phonecode.setClickable(true);
                tv_send_phonecode.setText("重新获取验证码");
            }
        }
    };

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        super.setOnTouchListener(l);
    }

}
