/*
 * Collects a feedback or room-report submission from grouped checkboxes and a text box, checks it,
 * and sends it over Retrofit, showing a confirmation dialog on success. onCreate reads an optional
 * "feedwho" extra, then initView binds the views and switches the form into report mode when that
 * extra is present. Tapping commit runs a fixed chain: a connectivity check, then obtainUrlParams,
 * which rebuilds the categoryString, typeString, userid and username fields, then
 * checkInputParams, then requestFeedBackData. The check and the request both read fields the first
 * step just wrote. Umeng page tracking starts in onResume and ends in onPause.
 */
package com.ku6.ku2016.ui.view.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.client.ui.R;
import com.ku6.ku2016.base.BaseAppCompatActivity;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.Tools;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈页面
 * **/
public class LiveReportActivity extends BaseAppCompatActivity {
	private EditText suggestion;
	private Button buttonCommit;
	private String userid;
	private String username;
	private LinearLayout layout_login, layout_videoUploading,
			layout_videoPlayer, layout_experience,ll_report;
	/**
	 * Group layouts in the order their category tags are appended; filled once by initView.
	 */
	private List<LinearLayout> Layoutlist = new ArrayList<LinearLayout>();
	/**
	 * Comma-separated tag lists, reset and rebuilt by obtainUrlParams on every commit tap.
	 */
	private String categoryString = "";
	private String typeString = "";
	/**
	 * Stays null in plain feedback mode; a non-null value selects report mode.
	 */
	private String feedWho = null;
	private TextView web_title;
	public static void startActivity(Context activity){
		Intent intent = new Intent(activity,LiveReportActivity.class);
		activity.startActivity(intent);
	}
	/**
	 * Puts the reported target under "feedwho", which onCreate reads back.
	 */
	public static void startActivity(Context activity,String feedwho){
		Intent intent = new Intent(activity,LiveReportActivity.class);
		intent.putExtra("feedwho",feedwho);
		activity.startActivity(intent);
	}
	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
	}

	@Override
	public void initWidget() {
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only a non-null extra replaces the default null, so the plain overload keeps feedback
		// mode.
		if(getIntent().getStringExtra("feedwho") != null){
			feedWho = getIntent().getStringExtra("feedwho");
		}
		setContentView(R.layout.livereport);
		ImageView imgBack = (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// Must run after setContentView, since it looks up views in that layout.
		initView();
	}

	private void initView() {
		suggestion = (EditText) findViewById(R.id.feedBackText);
		web_title = (TextView) findViewById(R.id.web_title);

		layout_login = (LinearLayout) findViewById(R.id.user_login_feedback);
		ll_report = (LinearLayout) findViewById(R.id.ll_report);
		layout_videoUploading = (LinearLayout) findViewById(R.id.user_video_uploading_feedback);
		layout_videoPlayer = (LinearLayout) findViewById(R.id.user_video_player_feedback);
		layout_experience = (LinearLayout) findViewById(R.id.user_experience_feedback);
		Layoutlist.add(layout_login);
		Layoutlist.add(layout_videoUploading);
		Layoutlist.add(layout_videoPlayer);
		Layoutlist.add(layout_experience);

		buttonCommit = (Button) findViewById(R.id.commit);
		buttonCommit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Tools.isConnected(LiveReportActivity.this)) {
					Toast.makeText(LiveReportActivity.this,
							"网络不给力,提交失败", Toast.LENGTH_SHORT).show();

					return;
				}
				// Runs before the check because checkInputParams reads the categoryString it
				// rebuilds.
				obtainUrlParams();
				if (checkInputParams()) {
					try {
						requestFeedBackData();
					} catch (UnsupportedEncodingException e) {
						Toast.makeText(LiveReportActivity.this,
								"提交失败,请重试", Toast.LENGTH_SHORT).show();
						e.printStackTrace();

					}
				}
			}
		});
		// Report mode puts the target in the hint, retitles the page and hides ll_report.
		if(feedWho != null){
			if(suggestion != null){			
				suggestion.setHint("举报房间号（"+feedWho+"）:");
			}
			if(web_title != null){
				web_title.setText("举报与反馈");
			}
			if(ll_report != null){
				ll_report.setVisibility(View.GONE);
			}
		}
	}

	private boolean checkInputParams() {
		boolean flag = true;
		String feedbackText = suggestion.getText().toString();
		// Fails only when both are empty, meaning no box is checked and no text is typed; either
		// one alone passes this test.
		if ("".equals(categoryString) && "".equals(feedbackText)) {
			flag = false;
			Toast.makeText(LiveReportActivity.this, "请选择提交的问题",
					Toast.LENGTH_SHORT).show();
		}
		try {
			// Non-empty text must be at least 10 GBK bytes; a Chinese character takes 2 bytes and
			// ASCII takes 1, so five Chinese characters pass while "abc" (3 bytes) fails. Both
			// toasts can show on one tap.
			if (!"".equals(feedbackText)
					&& feedbackText.getBytes("GBK").length < 10) {
				flag = false;
				Toast.makeText(LiveReportActivity.this, "最少输入五个汉字",
						Toast.LENGTH_SHORT).show();
			}
		} catch (UnsupportedEncodingException e) {
			flag = false;
			Toast.makeText(LiveReportActivity.this, "请检测输入的字符是否合法！",
					Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		return flag;
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("LiveReportActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("LiveReportActivity");
		MobclickAgent.onPause(this);
	}

	// Collects the tags of checked checkboxes (types) and of their groups (categories), comma-separated
	private void obtainUrlParams() {
		typeString = "";
		categoryString = "";
		String checkboxTagPrefix = "tag_";
		Boolean flag = false;
		// flag records whether any box in the current group is checked and is reset after each
		// group, so each group is judged on its own. For example, a group tagged "tag_2" with
		// "tag_5" and "tag_7" checked adds ",5,7" to typeString and ",2" to categoryString.
		for (int i = 0; i < Layoutlist.size(); i++) {
			LinearLayout linearLayout = Layoutlist.get(i);
			for (int j = 0; j < linearLayout.getChildCount(); j++) {
				// Each direct child of a group must be a RelativeLayout, and any view whose tag
				// starts with "tag_" must be a CheckBox, or these casts throw ClassCastException.
				RelativeLayout relativeLayout = (RelativeLayout) linearLayout
						.getChildAt(j);
				for (int k = 0; k < relativeLayout.getChildCount(); k++) {
					View view = relativeLayout.getChildAt(k);
					if (view.getTag() != null
							&& view.getTag().toString()
									.startsWith(checkboxTagPrefix)) {
						CheckBox checkbox = (CheckBox) view;
						if (checkbox.isChecked()) {
							flag = true;
							String checkboxTag = checkbox.getTag().toString();
							typeString = typeString
									+ ","
									+ (checkboxTag
											.startsWith(checkboxTagPrefix) ? checkboxTag
											.substring(checkboxTagPrefix
													.length()) : checkboxTag);
						}
					}
				}
			}
			if (flag) {
				// A group with a checked box must carry a tag, or toString throws
				// NullPointerException.
				String tag = linearLayout.getTag().toString();
				categoryString = categoryString
						+ ","
						+ (tag.startsWith(checkboxTagPrefix) ? tag
								.substring(checkboxTagPrefix.length()) : tag);
				flag = false;
			}
		}
		// Logged-out users are sent as uid "-1" with the name "guest".
		if (Ku6SharedPreference.isLogin(LiveReportActivity.this)) {
			userid = Ku6SharedPreference.getLoginUserInfo(
					LiveReportActivity.this).getUid();
			username = Ku6SharedPreference
					.getLoginUserInfo(LiveReportActivity.this).getNick();
		} else {
			userid = "-1";
			username = "guest";
		}
		// Drops the comma added before the first tag, so ",5,7" becomes "5,7"; an empty list stays
		// empty.
		typeString = (typeString.startsWith(",")) ? typeString.substring(1)
				: typeString;
		categoryString = (categoryString.startsWith(",")) ? categoryString
				.substring(1) : categoryString;
	}

	private void requestFeedBackData() throws UnsupportedEncodingException {
		String feedBackString;
		// In report mode the target is prefixed to the text before it is encoded and sent.
		if (feedWho != null) {
			feedBackString = "举报" + feedWho + ":"
					+ suggestion.getText().toString();
		} else {
			feedBackString = suggestion.getText().toString();
		}
		Call<Integer> call = NetWorkEngine.toGetFBDomain().getFeedBack(
				"707", categoryString, typeString,
				URLEncoder.encode(feedBackString, "utf-8"), userid, username);
		call.enqueue(new Callback<Integer>() {
				@Override
				public void onResponse(Call<Integer> call, Response<Integer> response) {

					Ku6Log.e("response.raw=="+response.raw());
					// Counts as success only when a body is present and positive; a null, zero or
					// negative body falls through to the retry toast.
					if (response.body() != null && response.body() > 0) {
						AlertDialog.Builder alert = new AlertDialog.Builder(LiveReportActivity.this);
						alert.setTitle("提示");
						alert.setMessage("您的问题已提交。");
						alert.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										finish();
									}
								});
						// Cancelling the dialog, such as with the back key, also closes the page,
						// so both ways out of a success leave the activity.
						alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								dialog.dismiss();
								finish();
							}
						});
						alert.show();
					} else {
						Toast.makeText(LiveReportActivity.this, "提交失败,请重试",
								Toast.LENGTH_SHORT).show();
					}
				}
				@Override
				public void onFailure(Call<Integer> call, Throwable t) {
					Toast.makeText(LiveReportActivity.this, "提交失败,请重试",
							Toast.LENGTH_SHORT).show();
				}
			});
	}

}
