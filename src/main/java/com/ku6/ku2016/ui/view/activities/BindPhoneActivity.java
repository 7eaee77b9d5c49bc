/*
 * Screen where a logged-in user enters a phone number to bind. Each edit runs a format check, and
 * only an 11-character number that passes starts a registration lookup. The lookup enables the
 * sure button or shows the already-registered panel. Pressing sure with the agreement box checked
 * chains a token request, a verification-code request and then one of two follow-up activities
 * chosen by isneedPassword. Back and the return icon open a confirm dialog whose cancel choice
 * logs the user off. A "com.finish.bindphone" broadcast closes the screen from elsewhere.
 */
package com.ku6.ku2016.ui.view.activities;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.MsgInfo_StatusEntity;
import com.ku6.ku2016.entity.TokenEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.ku6.ku2016.utils.Tools;
import com.norvero.show.ui.domain.LocalDataManager;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindPhoneActivity extends BaseAppCompatActivity {

	@Bind(R.id.iv_return)
	ImageView ivReturn;
	@Bind(R.id.tv_tittle)
	TextView tvTittle;
	@Bind(R.id.tv_reason)
	TextView tvReason;
	@Bind(R.id.edt_phonenum)
	EditText edtPhonenum;
	@Bind(R.id.ll_phonenum)
	LinearLayout llPhonenum;
	@Bind(R.id.tv_haveregistered)
	TextView tvHaveregistered;
	@Bind(R.id.tv_gotologin)
	TextView tvGotologin;
	@Bind(R.id.tv_gotoforgetpassword)
	TextView tvGotoforgetpassword;
	@Bind(R.id.ll_hadregister)
	LinearLayout llHadregister;
	@Bind(R.id.ll_text)
	LinearLayout llText;
	@Bind(R.id.btn_sure)
	Button btnSure;
	@Bind(R.id.cb_agreement)
	CheckBox cbAgreement;
	@Bind(R.id.ll_agreement)
	LinearLayout llAgreement;
	private String mToken;
	/**
	 * Stays -1 unless the launching intent carries the extra; any value other than
	 * BINDPHONENOCODE, -1 included, leads to the password variant after the code is sent.
	 */
	private int isneedPassword = -1;
	public static final int BINDPHONENOCODE = 0;
	public static final int BINDPHONEWITHCODE = 1;

	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(mFinishReceiver);
		} catch (IllegalArgumentException e) {
			// Already unregistered by the receiver itself.
		}
		super.onDestroy();
	}

	public static void startActivity(Context activity, int isNeedPassWord) {
		final Intent intent = new Intent(activity, BindPhoneActivity.class);
		intent.putExtra("isNeedPassword", isNeedPassWord);
		activity.startActivity(intent);
	}

	@Override
	public void initWidget() {


	}

	/**
	 * Unregisters itself before finishing, which is why onDestroy has to tolerate an
	 * already-removed receiver.
	 */
	public BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if ("com.finish.bindphone".equals(action)) {
				context.unregisterReceiver(this);
				finish();
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Content and Butter Knife binding are set before super.onCreate, so the view fields are
		// populated before the base class's onCreate runs.
		setContentView(R.layout.activity_bindphone);
		ButterKnife.bind(this);
		initFinishReceiver();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		if (getIntent().getIntExtra("isNeedPassword", -1) != -1)
			isneedPassword = getIntent().getIntExtra("isNeedPassword", -1);
		// The initial view state is applied only on a fresh start. The button, listeners and text
		// watcher are set up every time, including after a restore.
		if (savedInstanceState == null) {
			llHadregister.setVisibility(View.GONE);
			cbAgreement.setChecked(true);
			tvTittle.setText("绑定手机");
		}
		// The button starts disabled on every creation and becomes clickable only after a lookup
		// for the current number returns status "1".
		setButtonStatus(false);
		initview();
		initEdT();
	}


	private void initview() {
		tvGotoforgetpassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ForgetPassWordActivity.startActivity(BindPhoneActivity.this);
			}
		});
		// setFlags replaces the text paint's flags, so these two links are drawn with underline as
		// the only flag.
		tvGotoforgetpassword.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvGotologin.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tvGotologin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Going to login first clears the stored session, then closes this screen so it is
				// not left on the back stack.
				Ku6SharedPreference.Logoff(BindPhoneActivity.this);
				LocalDataManager.getInstance().clearLoginInfo();
				LoginActivity.startActivity(BindPhoneActivity.this);
				finish();
			}
		});
	}

	private void initEdT() {
		edtPhonenum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Ku6Log.e("edt==" + s + " " + s.length());
				// Both checks must pass: for example, typing the eleventh digit of a number that
				// Tools.isPhoneNO accepts starts a lookup, while deleting one digit hides the
				// panel and disables the button again.
				if (s.length() == 11 && Tools.isPhoneNO(s.toString().trim())) {

					Ku6Log.e("是手机号2");
					requestIsRegistered(s.toString());
				} else {
					llHadregister.setVisibility(View.GONE);
					setButtonStatus(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void requestIsRegistered(final String PhoneNum) {
		Call<MsgInfo_StatusEntity> isPhoneReg = NetWorkEngine.toGetResigterLoginInfo().GetIsPhoneRegister(PhoneNum);
		isPhoneReg.enqueue(new Callback<MsgInfo_StatusEntity>() {

			@Override
			public void onResponse(Call<MsgInfo_StatusEntity> call, Response<MsgInfo_StatusEntity> response) {
				Ku6Log.e("response==" + response.raw());
				// Lookups can overlap while the user types, so a reply for a number that no longer
				// matches the field is dropped rather than applied.
				if (!PhoneNum.equals(edtPhonenum.getText().toString())) {
					return;
				}
				// A null body changes nothing and shows no message; status "1" unlocks the button,
				// "0" locks it and shows the already-registered panel, and any other status shows
				// the server message.
				if (response.body() != null) {

					if (response.body().getStatus().equals("1") || response.body().getStatus() == "1") {
						setButtonStatus(true);
						llHadregister.setVisibility(View.GONE);
					} else if (response.body().getStatus().equals("0") || response.body().getStatus() == "0") {
						setButtonStatus(false);
						llHadregister.setVisibility(View.VISIBLE);
					} else {
						ToastUtil.ToastMessage(BindPhoneActivity.this, "Token获取失败:" + response.body().getMsgInfo());
					}
				}
			}

			@Override
			public void onFailure(Call<MsgInfo_StatusEntity> call, Throwable t) {
				ToastUtil.ToastMessage(BindPhoneActivity.this, "Token获取失败");
			}
		});
	}


	private void setButtonStatus(boolean enable) {
		if (enable) {
			// Only clickability and colour change; the view stays enabled, so a disabled button
			// still looks normal apart from its grey background.
			btnSure.setClickable(true);
			btnSure.setBackgroundColor(getResources().getColor(R.color.green_8cc33c));
		} else {
			btnSure.setClickable(false);
			btnSure.setBackgroundColor(getResources().getColor(R.color.gray_989898));
		}
	}

	/**
	 * First step of the sure-button chain: a token is fetched, stored in mToken and passed with
	 * the number to RequestPhone_Verification; a non-"1" status stops the chain with a toast.
	 */
	private void requestPhoneToken(final String phoneNum) {
		Call<TokenEntity> phonetokeninfo = NetWorkEngine.toGetResigterLoginInfo().GetLoginToken("2", "YOUR_APP_SECRET");
		phonetokeninfo.enqueue(new Callback<TokenEntity>() {
			@Override
			public void onResponse(Call<TokenEntity> call, Response<TokenEntity> response) {
				if (response.body() != null) {
					if (response.body().getStatus().equals("1") || response.body().getStatus() == "1") {
						mToken = response.body().getToken();
						Ku6Log.e("isneedpassword=" + isneedPassword);
						RequestPhone_Verification(phoneNum, mToken);
					} else {
						ToastUtil.ToastMessage(BindPhoneActivity.this, "Token获取状态不正确");
					}
				}
			}

			@Override
			public void onFailure(Call<TokenEntity> call, Throwable t) {
				ToastUtil.ToastMessage(BindPhoneActivity.this, "Token获取失败");
			}
		});
	}

	private void RequestPhone_Verification(final String phoneNum, final String Token) {
		Call<MsgInfo_StatusEntity> requestPhoneV = NetWorkEngine.toGetResigterLoginInfo().GetPhoneVerification(phoneNum, Token);
		requestPhoneV.enqueue(new Callback<MsgInfo_StatusEntity>() {
			@Override
			public void onResponse(Call<MsgInfo_StatusEntity> call, Response<MsgInfo_StatusEntity> response) {
				if (response.body() != null) {

					if (response.body().getStatus().equals("1") || response.body().getStatus() == "1") {

						ToastUtil.ToastMessage(BindPhoneActivity.this, "验证码已发送");
						// BINDPHONENOCODE opens the code-check screen; every other value,
						// including the default -1, opens the password screen, both receiving the
						// number and token.
						if (isneedPassword == BINDPHONENOCODE) {
							BindPhone_CheckPhoneNum_Activity.startActivity(BindPhoneActivity.this, phoneNum, Token);
						} else {
							BindPhonewithPasswordActivity.startActivity(BindPhoneActivity.this, phoneNum, Token);
						}


					} else {
						ToastUtil.ToastMessage(BindPhoneActivity.this, "验证码获取状态不正确：" + response.body().getMsgInfo());
					}
				}

			}

			@Override
			public void onFailure(Call<MsgInfo_StatusEntity> call, Throwable t) {
				ToastUtil.ToastMessage(BindPhoneActivity.this, "验证码发送失败");
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@OnClick({R.id.iv_return, R.id.btn_sure})
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_return:
				logoutOrContine();
				break;
			case R.id.btn_sure:
				// The chain starts only with the agreement box checked; the number is trimmed
				// before it is sent, unlike the raw text used for the lookup.
				if (cbAgreement.isChecked()) {
					requestPhoneToken(edtPhonenum.getText().toString().trim());
				} else {
					ToastUtil.ToastMessage(BindPhoneActivity.this, "请同意条款");
				}
				break;
			default:
				break;
		}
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

	public void initFinishReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.finish.bindphone");
		registerReceiver(mFinishReceiver, filter);
	}
	@Override
	public void onBackPressed() {
	// super is not called, so back never closes the screen directly; leaving goes through the
	// dialog.
	logoutOrContine();
	}

	/**
	 * Built on first use and kept, so later back presses reshow the same dialog instead of
	 * stacking new ones.
	 */
	AlertDialog dialog = null;
	void logoutOrContine() {
		if (dialog == null) {
			dialog = new AlertDialog.Builder(this).setMessage("不绑定手机，无法成功登录哦").setNegativeButton("继续绑定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}).setPositiveButton("取消登录", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Cancelling clears both the stored preference login and the in-memory login
					// data before closing, so the unbound account is not kept.
					Ku6SharedPreference.Logoff(BindPhoneActivity.this);
					LocalDataManager.getInstance().clearLoginInfo();
					finish();
				}
			}).setTitle("即将取消绑定").show();
		} else {
			dialog.show();
		}
	}
}
