/*
 * Provides a template activity whose onCreate drives subclasses through a fixed sequence:
 * initParms with the intent extras, window setup, inflating bindLayout, initView on the inflated
 * root, then doBusiness. Flags that a subclass sets during initParms (full screen, translucent
 * bars, orientation) are read right after it in the same onCreate. Clicks routed through onClick
 * are debounced before they reach widgetClick. A lazily created LoginView is shared by the login
 * helpers and is wired to LoginUtil behind a connectivity check. Resume and pause report page
 * start and end to two analytics agents and record the pause time.
 */
package com.ku6.kankan.view.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.ku6.kankan.R;
import com.ku6.kankan.data.StringData;
import com.ku6.kankan.utils.Ku6Log;
import com.ku6.kankan.utils.LoginUtil;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.view.LoginView;
import com.umeng.analytics.MobclickAgent;
import com.wifi.analytics.WkAnalyticsAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

	private String APP_NAME;
	/**
	 * When true, onCreate adds translucent status and navigation flags before setting the content
	 * view; set through setSteepStatusBar.
	 */
	private boolean isSetStatusBar = false;

	/**
	 * 布局
	 * 
	 * @return
	 */
	public abstract int bindLayout();

	/**
	 * 初始化参数变量
	 */
	public abstract void initParms(Bundle p);

	/**
	 * 初始化views
	 */
	public abstract void initView(View view);

	/**
	 * 具体业务
	 */
	public abstract void doBusiness(Context myContext);

	/**
	 * 控件点击事件
	 */
	public abstract void widgetClick(View v);

	private boolean mAllowFullScreen = false; // 是否允许全屏
	private boolean isAllowScreenRoate = true; // 是否允许屏幕旋转
	/**
	 * Root inflated from bindLayout; showLoginDialog inserts the login view into this root's
	 * parent, so it must be set before that call.
	 */
	private View mContextView = null;

	protected List<Call> NetRequestCallList = new ArrayList<>();

	/**
	 * Created on demand by initLoginListener, getLoginView or showLoginDialog, and cleared in
	 * onDestroy.
	 */
	public LoginView mLoginView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Ku6Log.e("ddd", "splash_begin0");
		super.onCreate(savedInstanceState);
		// Status bar colouring runs before inflation and subclass setup, passing true so API 23
		// and later get the red bar.
		initStatusBar(true);
		$Log(TAG + "-->onCreate()");
		try {
			Bundle bundle = getIntent().getExtras();
			// Called first so a subclass can call setAllowFullScreen, setSteepStatusBar or
			// setScreenRoate here; the checks below read those flags.
			initParms(bundle);

			if (mAllowFullScreen) {
				getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
				// Window features must be requested before setContentView, which is why this block
				// comes before inflation and setContentView.
				requestWindowFeature(Window.FEATURE_NO_TITLE);
			}

			mContextView = LayoutInflater.from(this).inflate(bindLayout(), null);

			if (isSetStatusBar) {
				steepStatusBar();
			}
			setContentView(mContextView);

			// A false rotation flag locks landscape and the default true locks portrait, so
			// neither case follows the sensor.
			if (!isAllowScreenRoate) {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			} else {
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}

			initView(mContextView);
			doBusiness(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even if setup above threw, so the login view always gets its listener.
		initLoginListener();
	}



	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// OR adds only the translucent-status bit and AND with its complement removes only
			// that bit; all other window flags stay unchanged.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * 登录界面操作接口
	 */
	private void initLoginListener() {
		// Reuses a view created earlier by getLoginView or showLoginDialog, so the listener lands
		// on the same instance that is shown.
		if (mLoginView == null) {
			mLoginView = new LoginView(this);
		}
		mLoginView.setOnActionListener(new LoginView.onActionListener() {

			@Override
			public void onSendMessage(String phoneNum) {
				// Both network actions check connectivity first and show a toast instead of
				// calling LoginUtil when offline.
				if (!Tools.isConnected(BaseActivity.this)) {
					ToastUtil.ToastMessageT(BaseActivity.this, "网络不可用");
					return;
				}
				LoginUtil.sendPhoneMessage(BaseActivity.this, phoneNum);
			}

			@Override
			public void onPhoneLogin(String phonenum, String PhoneCode) {
				if (!Tools.isConnected(BaseActivity.this)) {
					ToastUtil.ToastMessageT(BaseActivity.this, "网络不可用");
					return;
				}
				LoginUtil.phoneLogin(BaseActivity.this, phonenum, PhoneCode, mLoginView);
			}

			@Override
			public void onClose() {
				mLoginView.dismiss();
			}

			@Override
			public void onWifiLogin() {
				LoginUtil.Login_PhoneCode(BaseActivity.this);
			}
		});

	}

	/**
	 * The new intent is neither stored nor passed to super, so getIntent keeps returning the one
	 * that created the activity.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
	}

	/**
	 * 沉浸状态栏
	 */
	private void steepStatusBar() {
		// The translucent bar flags exist from API 19, so older devices keep opaque bars.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		}
	}

	/**
	 * Only clicks accepted by fastClick reach widgetClick.
	 */
	@Override
	public void onClick(View v) {
		// 防快速点击
		if (fastClick()) {
			widgetClick(v);
		}
	}

	/**
	 * 无参数跳转
	 * 
	 * @param clz
	 */
	public void startActivity(Class<?> clz) {
		// A null bundle means the intent carries no extras.
		startActivity(clz, null);
	}

	/**
	 * 携带参数跳转
	 * 
	 * @param clz
	 * @param bundle
	 */
	public void startActivity(Class<?> clz, Bundle bundle) {
		Intent intent = new Intent();
		intent.setClass(this, clz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	/**
	 * 参数返回跳转
	 * 
	 * @param cls
	 * @param bundle
	 * @param requestCode
	 */
	public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
		Intent intent = new Intent();
		intent.setClass(this, cls);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onDestroy() {

		try {
			Ku6Log.e("destory===2==");
		} catch (Exception e) {
		} catch (Throwable e) {
			throw e;
		}
		// Released before super.onDestroy; a later getLoginView call would build a new view.
		mLoginView = null;
		super.onDestroy();
		$Log(TAG + "--->onDestroy()");
	}

	/**
	 * 全屏化
	 */
	public void setAllowFullScreen(boolean allowFullScreen) {
		// Takes effect only if called before the check in onCreate, that is from initParms.
		this.mAllowFullScreen = allowFullScreen;
	}

	/**
	 * 设置沉浸状态
	 */
	public void setSteepStatusBar(boolean isSetStatusBar) {
		this.isSetStatusBar = isSetStatusBar;
	}

	/**
	 * 设置是否允许旋转
	 */
	public void setScreenRoate(boolean isAllowScreenRoate) {
		// In onCreate, true gives portrait and false gives landscape.
		this.isAllowScreenRoate = isAllowScreenRoate;
	}

	/**
	 * 在debug模式下打印日志
	 */
	protected void $Log(String msg) {
		if (isDebug) {
		}
	}

	/**
	 * 控制快速点击
	 * 
	 */
	private long lastClick = 0;

	/**
	 * Accepts a click only if more than 1000 ms have passed since the last accepted one; rejected
	 * clicks do not move lastClick. Example: with a click accepted at 5000, a click at 5800 is
	 * rejected (800 <= 1000), and one at 6001 is accepted and becomes the new base.
	 */
	private boolean fastClick() {
		if (System.currentTimeMillis() - lastClick <= 1000L) {
			return false;
		}
		lastClick = System.currentTimeMillis();
		return true;
	}

	/**
	 * Simple name of the runtime subclass, so log lines name the concrete screen.
	 */
	protected final String TAG = getClass().getSimpleName();
	private boolean isDebug = false;

	/**
	 * 通过id查找xml中的View
	 * 
	 * @param resId
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T $(int resId) {
		// The cast is unchecked, so a wrong target type fails with a ClassCastException where the
		// result is assigned.
		return (T) super.findViewById(resId);
	}

	/**
	 * 获取登录接口
	 * 
	 * @return mLoginView
	 */
	public LoginView getLoginView() {
		if (mLoginView == null) {
			mLoginView = new LoginView(this);
		}
		return mLoginView;
	}

	/**
	 * 显示登录界面
	 */
	public void showLoginDialog() {
		// Requires onCreate to have set the content view, since it works on the parent of
		// mContextView. The view is removed first so that adding it again does not fail because it
		// already has a parent, and it is then inserted at child index 1.
		if (mLoginView == null) {
			mLoginView = new LoginView(this);
		}
		((ViewGroup) mContextView.getParent()).removeView(mLoginView);
		((ViewGroup) mContextView.getParent()).addView(mLoginView, 1);
		mLoginView.show();
	}

	private boolean isStatusBarTranslate = false;
	
	/**
	 * Skipped for DetailVideoPlayerActivity and below API 23; a true flag adds the
	 * system-bar-background flag and colours the bar red, while false only sets it black.
	 */
	public void initStatusBar(boolean flag){
		Window window = getWindow(); 
		if(!(this instanceof DetailVideoPlayerActivity)){
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if(flag){
					Ku6Log.e("setbarcolor_red");
					window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

					window.setStatusBarColor(getResources().getColor(R.color.RED_f44236));
				}else{
					Ku6Log.e("setbarcolor_black");
					window.setStatusBarColor(getResources().getColor(R.color.black));
				}
				isStatusBarTranslate = true;
			}
		}
	}
	
	private int phoneCodeCount = 30;

	@Override
	protected void onResume() {
		super.onResume();
		// Each agent gets a resume and page-start call here and the matching pause and page-end
		// calls in onPause, keyed by the concrete class name.
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(getClass().getName());
		WkAnalyticsAgent.onResume(this);
		WkAnalyticsAgent.onPageStart(getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(getClass().getName());
		WkAnalyticsAgent.onPause(this);
		WkAnalyticsAgent.onPageEnd(getClass().getName());
		// Stores the time this screen was last paused in a shared static for other code to read.
		StringData.TIMEFROMPAUSE = System.currentTimeMillis();
	}
}
