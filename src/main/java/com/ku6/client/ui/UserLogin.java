/*
 * Runs the account sign-in flow for an Android screen. Dialogs let the user choose password login
 * or phone-number login, and each path calls the OpenAPI login service. Every path that yields a
 * session id ends in requestUserInfoData, which asks the app backend for the profile.
 * requestUserInfoDataResult then stores the profile, broadcasts LOGIN_SUCCESS_RECEIVER and reports
 * the outcome through the LoginExitCallBack set by setLoginCallBack. The constructor's context is
 * cast to BasePage for network checks and requests, so it must be a BasePage.
 */
package com.ku6.client.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ku6.client.data.SharedPreference;
import com.ku6.client.entity.UserInfoEntity;
import com.ku6.client.net.NetConfig;
import com.ku6.client.net.NetParams;
import com.ku6.client.tools.IUtil;
import com.ku6.client.tools.Ku6Log;
import com.quararex.woa.android.OpenAPI;
import com.quararex.woa.android.callback.CustomMobileLoginCallBack;
import com.quararex.woa.android.callback.FastLoginCallBack;
import com.quararex.woa.android.callback.MobileLoginCallBack;
import com.quararex.woa.android.callback.PwdLoginCallBack;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 
 * Description : 用户登陆
 *
 */
public class UserLogin {

	/**
	 * Action string of the broadcast Intent sent after the profile is stored; a receiver must
	 * register for this exact value to learn that login finished.
	 */
	public static final String LOGIN_SUCCESS_RECEIVER = "login_success_receiver";

	private Context mContext;

	/**
	 * Shared "fetching user info" progress dialog: requestUserInfoData shows it and
	 * requestUserInfoDataResult dismisses it.
	 */
	private ProgressDialog mLoginAlert;
	
	/**
	 * Optional listener for login and logout outcomes; every use is null-checked, so leaving it
	 * unset just skips those notifications.
	 */
	private LoginExitCallBack mLoginExitCallBack;
	
	/**
	 * QQ SDK handle, created in the constructor and used by QQLogin to check, start or end a
	 * session.
	 */
	private Tencent mTencent;
	
	 /**
	  * Permission scope passed to the QQ login call.
	  */
	 private static final String SCOPE = "all";
	
	public UserLogin(Context context) {
		mContext = context;
		// The progress dialog is built once here and reused for every profile request made through
		// this object.
		mTencent = Tencent.createInstance("100291240", context);
		loginAlert();
	}
	/**
	 * Description :请求用户信息
	 * @param sessionId：返回的sessionid
	 * @return void
	 */
	public void requestUserInfoData(String sessionId) {
		// A null or empty session id does nothing: no dialog, no request and no listener call, so
		// the caller gets no outcome.
		if (! IUtil.isNullOrEmpty(sessionId)) {
			// The isShowing check keeps a second request from calling show on a dialog that is
			// already visible.
			if (mLoginAlert != null && !mLoginAlert.isShowing()) {
				mLoginAlert.show();
			}
			NetParams params = new NetParams();

			params.setActionId(NetConfig.UserLogin.ACTIONID);
			params.setActionUrl("https://my.video.example/mobile/loginforsnda");
			// The session id goes into the map reached as NetConfig.UserLogin.param, a static
			// field, so every request shares that map and it keeps the last id until it is
			// overwritten.
			NetConfig.UserLogin.param.put("sessionid", sessionId);
			params.setParam(NetConfig.UserLogin.param);
			((BasePage) mContext).requestNetData(params);
		}

	}
	/**
	 * Description :请求结果回调
	 * @param obj
	 * @return void
	 */
	public void requestUserInfoDataResult(Object obj) {
		// Dismiss first, so the spinner goes away on every branch below, including the null-result
		// branch.
		if (mLoginAlert != null && mLoginAlert.isShowing()) {
			mLoginAlert.dismiss();
		}

		System.out.println("========requestUserInfoDataResult=====11111111====");
		
		// A null result counts as a request error: only the listener hears of it, with false, and
		// no toast or OpenAPI feedback is sent.
		if (obj == null) {
			System.out.println("========requestUserInfoDataResult=====2222222222====");
			// 请求错误
			if(mLoginExitCallBack != null){
				mLoginExitCallBack.callBack(false);
			}
		} else {
			System.out.println("========requestUserInfoDataResult=====333333333333====");
			UserInfoEntity userInfo = (UserInfoEntity) obj;
			if (userInfo == null) {
				//通知获取用户信息失败
				OpenAPI.loginFeedBack(mContext, false, -1, null);
				Toast.makeText(mContext, "获取用户信息失败", Toast.LENGTH_SHORT).show();
				if (mLoginExitCallBack != null) {
					mLoginExitCallBack.callBack(false);
					return;
				}
			}
			// Success needs result "ok" in any letter case, so "OK" passes too. A present result
			// code goes through Integer.valueOf and must be a decimal integer; a missing code is
			// reported as -1.
			if (userInfo.getResult() != null
					&& userInfo.getResult().equalsIgnoreCase("ok")) {
				//通知获取用户信息成功
				OpenAPI.loginFeedBack(
						mContext,
						true,
						userInfo.getResultcode() != null ? Integer.valueOf(userInfo.getResultcode())
								: -1, userInfo.getToken());
				// The login state and profile are saved before the broadcast, so receivers that
				// read SharedPreference already see the new user.
				SharedPreference.setLogin(mContext, true, true, userInfo);
				mContext.sendBroadcast(new Intent(LOGIN_SUCCESS_RECEIVER));
				if (mLoginExitCallBack != null) {
					mLoginExitCallBack.callBack(true);
				}
				Toast.makeText(mContext, "获取用户信息成功", Toast.LENGTH_SHORT).show();
			} else {
				// For any result other than "ok", the backend's code and token still go to
				// loginFeedBack with false, and the server's message text is shown to the user.
				OpenAPI.loginFeedBack(
						mContext,
						false,
						userInfo.getResultcode() != null ? Integer.valueOf(userInfo
								.getResultcode()) : -1, userInfo.getToken());
				Ku6Log.d("lhc",
						"获取用户信息返回的消息：" + userInfo.getMsgText());
				Toast.makeText(mContext, userInfo.getMsgText(), Toast.LENGTH_SHORT).show();
				if (mLoginExitCallBack != null) {
					mLoginExitCallBack.callBack(false);
				}
			}
		}

	}

	/**
	 * Description : 用户登录选择类型(不提供自动登录方式)
	 * 
	 * @return void
	 */
	public void userLoginType() {
		// Item order matters: index 0 opens the password dialog and index 1 starts phone-number
		// login, matching the switch cases below.
		final String[] loginAction = new String[] { "盛大通行证登录", "本手机号码登录" };

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		builder.setTitle("登录");

		builder.setItems(loginAction, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The network is checked before either path starts; without it,
				// BasePage.setNetWork(false) is called and no login begins.
				if (!((BasePage)mContext).checkNetWork()) {
					((BasePage)mContext).setNetWork(false);
				} else {
				
					switch (which) {
					//盛大登陆
					case 0:
						pwdLogin();
						break;
					//本机号码登陆
					case 1:
						fastLogin(true);
						break;
					
					}
				}
			}
		});

		// Cancelling the chooser does nothing, and the listener is not told.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface arg0) {
			}
		});

		builder.show();
	}

	/**
	 * QQ登录：会话无效时登录，否则登出
	 */
	
	private void QQLogin(){
		// Acts as a toggle: with no valid session it starts a QQ login whose completion handler is
		// empty; otherwise it logs out.
		if (!mTencent.isSessionValid()) {
			IUiListener listener = new BaseUiListener() {
				@Override
				protected void doComplete(JSONObject values) {
				}
			};
			mTencent.login((BasePage)mContext, SCOPE, listener);
		} else {
			mTencent.logout(mContext);
		}
	}
	
	/**
	 * Description :盛大通行证登陆
	 * 
	 * @return void
	 */
	@SuppressLint("InflateParams")
	private void pwdLogin() {

		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();

		dialog.setTitle("请使用盛大通行证登录"); // 设置标题
		final View loginview = LayoutInflater.from(mContext).inflate(R.layout.user_login_dialog, null);
		dialog.setView(loginview);
		dialog.setButton("登录", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				EditText usernameEdit = (EditText) loginview.findViewById(R.id.username);
				EditText passwordEdit = (EditText) loginview.findViewById(R.id.password);

				System.out.println("username:" + usernameEdit.getText());
				// Both fields must be non-blank after trimming, but the untrimmed text is what
				// gets sent, so surrounding spaces reach the login call.
				if (usernameEdit.getText() != null && 
						!usernameEdit.getText().toString().trim().equals("") && 
						(passwordEdit.getText() != null && !passwordEdit.getText().toString().trim().equals(""))) {
					
					// The network is checked again at submit time, because the dialog may have
					// been open for a while.
					if (!((BasePage)UserLogin.this.mContext).checkNetWork()) {
						((BasePage)UserLogin.this.mContext).setNetWork(false);
					} else {
						OpenAPIPwdLogin(usernameEdit.getText().toString(), passwordEdit.getText().toString());
					}
				} else {
					Toast.makeText(mContext, "账号和密码不能为空...", Toast.LENGTH_SHORT).show();
				}
				
			}

		});
		dialog.setButton2("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		dialog.show();
		
		// Widens the dialog to the full screen width while its height stays fitted to the content.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
		// After 100 ms a one-shot timer toggles the soft keyboard so it comes up for the input
		// fields. The task then cancels its own Timer so the timer thread ends. The same pattern
		// is repeated in the other input dialogs.
		final java.util.Timer timer = new java.util.Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();
			}
		}, 100);
	}

	/**
	 * Description : 本机号码登录
	 * 
	 * @param tryCustomMobileLogin
	 * @return void
	 */
	public void fastLogin(boolean tryCustomMobileLogin) {

		// Result codes: 0 sends the session id to the backend; -10801101, marked as needing a
		// number typed in by hand, opens mobileNumDialog; any other code reports failure with the
		// SDK message.
		OpenAPI.fastLogin(new FastLoginCallBack() {

			@Override
			public void callBack(int code, String msg, String uuid,
					String sessionId) {
				Ku6Log.d("lhc","fastLogin: code = " + code + "  msg = " + msg
						+ "  sessionId = " + sessionId + "  uuid = " + uuid);
				if (code == 0) {
					// 登录成功. 拿sessionId 去登录自己的后台
					requestUserInfoData(sessionId);
				} else {
					// The no-network toast is only extra information; the branch on the result
					// code below still runs.
					if (!((BasePage)mContext).checkNetWork()) {
						Toast.makeText(mContext,"网络不给力", Toast.LENGTH_SHORT).show();
					}
					if (code == -10801101) {// 需要手动指定手机号码
						mobileNumDialog();
					} else {
						//通知登陆失败
						OpenAPI.loginFeedBack(mContext, false, -1, null);
						if (mLoginExitCallBack != null) {
							mLoginExitCallBack.callBack(false);
						}
						Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
					}
				}
			}
		}, true, 1, tryCustomMobileLogin, true, mContext, null);
	}

	/**
	 * Description :手机号码自动登陆输入dialog
	 * @return void
	 */
	@SuppressLint("InflateParams")
	public void mobileNumDialog() {
		final View view  = LayoutInflater.from(mContext).inflate(R.layout.edittext,
				null);
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();

		dialog.setTitle("请指定手机号码"); // 设置标题
		dialog.setView(view);
		dialog.setButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				EditText num = (EditText) view.findViewById(R.id.edt_text);
				// Empty input shows a toast and opens a fresh copy of this dialog, so the user is
				// asked again instead of being dropped from the flow.
				if (!IUtil.isNullOrEmpty(num.getText().toString())) {
					customMobileLogin(num.getText().toString());
				} else {
					Toast.makeText(mContext,
							"您没有输入电话号码", Toast.LENGTH_SHORT).show();
					mobileNumDialog();
				}
			}

		});
		dialog.setButton2("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		dialog.show();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
		final java.util.Timer timer = new java.util.Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();

			}
		}, 100);

	}

	/**
	 * Description : 带有短信验证功能的手机登录
	 * 
	 * @param mobileNum
	 * @return void
	 */
	public void customMobileLogin(String mobileNum) {
		OpenAPI.customMobileLogin(new CustomMobileLoginCallBack() {

			@Override
			public void callBack(int code, String msg, String uuid,
					String sessionId) {
				Ku6Log.d("lhc","CustomMobileLogin: code = " + code + "  msg = "
						+ msg + "  sessionId = " + sessionId + "  uuid = "
						+ uuid);

				// -10801102, marked as needing verification, passes the uuid on to
				// validateCodeDialog. Code 0 fetches the profile. Any other code without network
				// ends in failure and notifies the listener; with network it shows the message and
				// reopens mobileNumDialog to retry the number.
				if (code == -10801102) {// 需要校验
					validateCodeDialog(uuid);
				} else if (code == 0) {
					requestUserInfoData(sessionId);
				} else if (!((BasePage)mContext).checkNetWork()) {
					Toast.makeText(mContext, "网络不给力", Toast.LENGTH_SHORT).show();
					OpenAPI.loginFeedBack(mContext, false, -1, null);
					if (mLoginExitCallBack != null) {
						mLoginExitCallBack.callBack(false);
					}
				} else {
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
					mobileNumDialog();
				}
			}
		}, mobileNum, true, mContext, null);
	}

	/**
	 * Description : 手机号码验证码dialog
	 * 
	 * @param uuid
	 * @return void
	 */
	@SuppressLint("InflateParams")
	public void validateCodeDialog(final String uuid) {
		final View view  = LayoutInflater.from(mContext).inflate(R.layout.edittext,
				null);
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();

		dialog.setTitle("请输入短信验证码"); // 设置标题

		dialog.setView(view);
		dialog.setButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				EditText num = (EditText) view.findViewById(R.id.edt_text);
				// The captured uuid ties the entered code to the same customMobileLogin attempt;
				// empty input reopens this dialog with that same uuid.
				if (!IUtil.isNullOrEmpty(num.getText().toString())) {
					validateCodeLogin(num.getText().toString(), uuid);
				} else {
					Toast.makeText(mContext,
							"您没有输入验证码", Toast.LENGTH_SHORT).show();
					validateCodeDialog(uuid);
				}
			}
		});
		dialog.setButton2("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		dialog.show();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.FILL_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(params);
		final java.util.Timer timer = new java.util.Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) mContext
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				timer.cancel();
			}
		}, 100);
	}

	/**
	 * Description :短信验证码登录
	 * @param validateCode
	 * @param uuid
	 * @return void
	 */
	public void validateCodeLogin(String validateCode, String uuid) {
		// Unlike the number step, any non-zero code here ends the flow as a failure; no retry
		// dialog is offered.
		OpenAPI.validateCodeLogin(new CustomMobileLoginCallBack() {
			@Override
			public void callBack(int code, String msg, String uuid,
					String sessionId) {
				Ku6Log.d("lhc","validateCodeLogin: code = " + code + "  msg = "
						+ msg + "  sessionId = " + sessionId + "  uuid = "
						+ uuid);

				if (code == 0) {
					requestUserInfoData(sessionId);
				} else {
					if (!((BasePage)mContext).checkNetWork()) {
						Toast.makeText(mContext, "网络不给力", Toast.LENGTH_SHORT).show();
					}
					OpenAPI.loginFeedBack(mContext, false, -1, null);
					if (mLoginExitCallBack != null) {
						mLoginExitCallBack.callBack(false);
					}
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				}
			}
		}, uuid, validateCode, mContext,
				true);

	}

	/**
	 * Description : 手机登陆
	 * @return void
	 */
	public void mobileLogin() {
		// Same outcome handling as the password path: code 0 fetches the profile, and anything
		// else sends false feedback, notifies the listener and shows the SDK message.
		OpenAPI.mobileLogin(new MobileLoginCallBack() {

			@Override
			public void callBack(int code, String msg, String sessionId) {
				Ku6Log.d("lhc","MobileLogin: code = " + code + "  msg = " + msg
						+ "  sessionId = " + sessionId);
				if (code == 0) {
					requestUserInfoData(sessionId);
				} else {
					if (!((BasePage)mContext).checkNetWork()) {
						Toast.makeText(mContext, "网络不给力", Toast.LENGTH_SHORT).show();
					}
					OpenAPI.loginFeedBack(mContext, false, -1, null);
					if (mLoginExitCallBack != null) {
						mLoginExitCallBack.callBack(false);
					}
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				}
			}
		}, true, mContext, null);
	}

	/**
	 * Description : 盛大账号密码登陆
	 * @param username
	 * @param password
	 * @return void
	 */
	public void OpenAPIPwdLogin(String username, String password) {
		// Only the plain callBack is handled; the eKey, eCard and verify-code callbacks have empty
		// bodies, so those outcomes give no toast and no listener call.
		OpenAPI.pwdLogin(new PwdLoginCallBack() {

			@Override
			public void eKeyCallBack(int code, String msg, String uuid,
					String sessionId) {
			}

			@Override
			public void eCardCallBack(int code, String msg, String uuid,
					String[] cards) {
			}

			@Override
			public void verifyCodeCallBack(int code, String msg, String uuid,
					String sessionId) {
			}

			@Override
			public void callBack(int code, String msg, String sessionId) {
				Ku6Log.d("lhc","OpenAPIPwdLogin: code = " + code + "  msg = " + msg
						+ "  sessionId = " + sessionId);

				if (code == 0) {
					requestUserInfoData(sessionId);
				} else {
					if (!((BasePage)mContext).checkNetWork()) {
						Toast.makeText(mContext, "网络不给力", Toast.LENGTH_SHORT).show();
					}
					OpenAPI.loginFeedBack(mContext, false, -1, null);
					if (mLoginExitCallBack != null) {
						mLoginExitCallBack.callBack(false);
					}
					Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
				}
			}
		}, username, password, true, true, mContext, null);
	}

	/**
	 * Description : 退出登录
	 * @return void
	 */
	public void exitLogin() {
		// Nothing is cleared until the user confirms. The OpenAPI auto-login data is wiped first,
		// then the app's stored user info; the listener then gets true, which here means logout
		// was done.
		AlertDialog.Builder alert = new AlertDialog.Builder(
				mContext);
		alert.setTitle("提示");
		alert.setMessage("确定要登出吗？");
		alert.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// 清除记录登陆信息
						OpenAPIClearAutoLoginData();
						SharedPreference.clearLoginUserInfo(mContext);
						if(mLoginExitCallBack != null){
							mLoginExitCallBack.callBack(true);
						}
					}
				});
		alert.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Canceled.
					}
				});
		alert.show();
	}
	/**
	 * Description :清除登陆信息
	 * @return void
	 */
	public void OpenAPIClearAutoLoginData(){
		// Wipes the data OpenAPI keeps for automatic login; exitLogin calls this before clearing
		// the app's own stored profile.
		OpenAPI.clearAutoLoginData(mContext);
	}
	/**
	 * Description : 获取用户信息dialog
	 * @return void
	 */
	private void loginAlert(){
		// Created but not shown here; only requestUserInfoData shows it.
		mLoginAlert = new ProgressDialog(mContext);
		mLoginAlert.setMessage("正在获取用户信息...");
	}
	/**
	 * Description :登陆退出的回调接口
	 * 
	 */
	public interface LoginExitCallBack{
		/**
		 * The meaning of isLogin depends on the caller: login paths pass whether login succeeded,
		 * while exitLogin passes true after a confirmed logout.
		 */
		public void callBack(boolean isLogin);
	}
	/**
	 * 
	 * Description :设置登陆回调
	 * @param loginExitCallBack
	 * @return void
	 */
	public void setLoginCallBack(LoginExitCallBack loginExitCallBack){
		// Only one listener is held, so this replaces any earlier one; passing null turns the
		// notifications off.
		mLoginExitCallBack = loginExitCallBack;
	}
	
	/**
	 * Adapter for the QQ SDK listener: onComplete forwards to doComplete so subclasses can
	 * override it, and onError and onCancel are ignored.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(JSONObject response) {
			// A subclass that does not override doComplete does nothing with the response, as in
			// QQLogin.
			doComplete(response);
		}

		protected void doComplete(JSONObject values) {

		}

		@Override
		public void onError(UiError e) {
		}

		@Override
		public void onCancel() {
		}
	}
}
