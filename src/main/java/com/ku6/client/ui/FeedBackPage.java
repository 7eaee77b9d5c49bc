/*
 * Collects user feedback from groups of checkboxes and a free-text field, and posts it through the
 * inherited requestNetData. Pressing the commit button checks the network first. Then
 * obtainUrlParams rebuilds the comma-joined type and category strings and picks the user id and
 * name. Then checkInputParams validates, and only then does requestFeedBackData send the request.
 * obtainUrlParams must run before the other two because they read the fields it fills. The reply
 * arrives in callBack. There a positive integer body shows a dialog that closes the page, and
 * anything else that is not empty shows a failure toast.
 */
package com.ku6.client.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ku6.client.data.SharedPreference;
import com.ku6.client.net.NetConfig;
import com.ku6.client.net.NetParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class FeedBackPage extends BasePage {
	private EditText suggestion;
	private LinearLayout layout_login; 
	private LinearLayout layout_videoUploading;
	private LinearLayout layout_videoPlayer;
	private LinearLayout layout_experience;
	/**
	 * Holds the four group layouts in a fixed order, which sets the order of entries in
	 * categoryString.
	 */
	private List<LinearLayout> Layoutlist = new ArrayList<LinearLayout>();
	private Button buttonCommit;
	/**
	 * Cleared and rebuilt on every commit, so an empty categoryString means no box was checked in
	 * any group.
	 */
	private String categoryString = "";
    private String typeString = "";
	private String userid;
	private String username;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback);
		// 返回
		ImageView imgBack = (ImageView) findViewById(R.id.img_back);
		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 初始化界面
		initView();
	}

	private void initView() {
		suggestion = (EditText) findViewById(R.id.feedBackText);
		layout_login = (LinearLayout) findViewById(R.id.user_login_feedback);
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
				// With no network nothing is built or validated; the user only gets a toast.
				if(!checkNetWork()){
					Toast.makeText(FeedBackPage.this, "网络不给力,提交失败", Toast.LENGTH_SHORT).show();
				}else{
					// Must come first because it resets and refills categoryString, typeString,
					// userid and username, which the validation and the request read.
					obtainUrlParams();
					if(checkInputParams()){
						try {
							requestFeedBackData();
						} catch (UnsupportedEncodingException e) {
							Toast.makeText(FeedBackPage.this, "提交失败,请重试", Toast.LENGTH_SHORT).show();
							e.printStackTrace();
						}
					}
				}
				
			}
		});
	}
	/**
	 * Fails when no box is checked and the text is empty, or when text is present but under 10 GBK
	 * bytes. Both toasts can show on one press. Text alone or checkboxes alone are enough to pass.
	 */
	private boolean checkInputParams() {
		boolean flag = true;
		String feedbackText = suggestion.getText().toString();
		
		if("".equals(categoryString) && "".equals(feedbackText)){
			flag = false;
			Toast.makeText(this, "请选择提交的问题", Toast.LENGTH_SHORT).show();
		}
		
		try {
			// GBK stores a CJK character in 2 bytes and an ASCII character in 1 byte. So five
			// Chinese characters give 10 bytes and pass, while "hello" gives 5 bytes and fails.
			if(!"".equals(feedbackText) && feedbackText.getBytes("GBK").length < 10){
				flag = false;
				Toast.makeText(this, "最少输入五个汉字", Toast.LENGTH_SHORT).show();
			}
		} catch (UnsupportedEncodingException e) {
			flag = false;
			Toast.makeText(this, "请检测输入的字符是否合法！", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		
		return flag;
	}
	
	/**
	 * Walks each group's RelativeLayout children. Views whose tag starts with "tag_" are treated
	 * as CheckBoxes. Each checked box adds its tag without the prefix to typeString, and a group
	 * with any checked box adds its own tag once to categoryString. Example: group "tag_a" with
	 * boxes "tag_1" and "tag_3" checked, and no other group checked, gives type "1,3" and category
	 * "a".
	 */
	private void obtainUrlParams() {
		this.typeString = "";
    	this.categoryString = "";
    	String checkboxTagPrefix = "tag_";
    	Boolean flag = false;
    	for(int i=0; i<Layoutlist.size(); i++){
    		LinearLayout linearLayout = Layoutlist.get(i);
    		for(int j=0; j<linearLayout.getChildCount(); j++){
    			// Every child of a group layout must be a RelativeLayout, or this cast throws.
    			RelativeLayout relativeLayout = (RelativeLayout)linearLayout.getChildAt(j);
    			for(int k=0; k<relativeLayout.getChildCount(); k++){
    				final View view = relativeLayout.getChildAt(k);
    				if(view.getTag()!=null && view.getTag().toString().startsWith(checkboxTagPrefix)){
    					CheckBox checkbox = (CheckBox)view;
    					if(checkbox.isChecked()){
    						flag = true;
    						String checkboxTag = checkbox.getTag().toString();
    						typeString =  typeString + "," +(checkboxTag.startsWith(checkboxTagPrefix) ? checkboxTag.substring(checkboxTagPrefix.length()): checkboxTag);
    					}
    				}
    			}
    			
    		}
    		// flag is reset after each group, so only groups that have their own checked boxes are
    		// added to categoryString.
    		if(flag){//处理categoryString
    			// The group layout needs a non-null tag because toString is called on it here.
    			categoryString = categoryString + "," +(linearLayout.getTag().toString().startsWith(checkboxTagPrefix) ?
    					linearLayout.getTag().toString().substring(checkboxTagPrefix.length()): linearLayout.getTag().toString());
    			flag = false;
    		}
    	}
    	
    	if(SharedPreference.isLogin(this)){
    		userid = SharedPreference.getLoginUserInfo(this).getUid();
    		username = SharedPreference.getLoginUserInfo(this).getNick();
    	}else{
    		// Users who are not logged in are sent as id "-1" with name "guest".
    		userid = "-1";
    		username = "guest";
    	}
    	
    	// Every join adds a comma before each item, so stripping the first comma gives ",1,3" →
    	// "1,3".
    	typeString = typeString.startsWith(",") ? typeString.substring(1) : typeString;
    	categoryString = categoryString.startsWith(",") ? categoryString.substring(1) : categoryString;
	}
	
	/**
	 * Writes into the static map NetConfig.FeedBack.param, replacing the values of the previous
	 * submission. Only the suggestion is URL-encoded as UTF-8; category, type and user fields go
	 * in as they are.
	 */
	private void requestFeedBackData() throws UnsupportedEncodingException {
		NetParams params = new NetParams();
		params.setActionId(32);
		params.setActionUrl("http://feedback.example/fbs4m.g");

		NetConfig.FeedBack.param.put("category", categoryString);
		NetConfig.FeedBack.param.put("type", typeString);
		NetConfig.FeedBack.param.put("suggestion", URLEncoder.encode(suggestion.getText().toString(),"UTF-8"));
		NetConfig.FeedBack.param.put("userid", userid);
		NetConfig.FeedBack.param.put("username", username);
		
		params.setParam(NetConfig.FeedBack.param);
		requestNetData(params);
	}

	@Override
	public void callBack(int resultCode, int actionId, Object netData) {
		super.callBack(resultCode, actionId, netData);
		// A null or empty reply shows nothing at all, neither success nor failure.
		if(null != netData && !netData.toString().equals("")){
			int result;
			try {
				// The body is trimmed and read as an integer. "1\n" becomes 1 and shows the
				// dialog, while "error" falls to 0 and shows the failure toast.
				result = Integer.valueOf(netData.toString().trim());
			} catch (NumberFormatException e) {
				result = 0;
			}
			if(result > 0){
				AlertDialog.Builder alert = new AlertDialog.Builder(this);
				alert.setTitle("提示");
				alert.setMessage("您的问题已提交。");
				alert.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						FeedBackPage.this.finish();
					}
				});
				// Dismissing the dialog with back also finishes the page, so both ways out leave
				// the feedback screen.
				alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						dialog.dismiss();
						FeedBackPage.this.finish();
					}
				});
				alert.show();
			}else{
				Toast.makeText(FeedBackPage.this, "提交失败,请重试", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
