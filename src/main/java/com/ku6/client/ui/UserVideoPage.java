/*
 * Shows one uploader's videos and lets the signed-in viewer subscribe to or unsubscribe from that
 * uploader. The uploader arrives as a serialized entity in the launching intent. Its uid feeds
 * both the video list module and the channel field of every subscription request. Requests go out
 * through the inherited network call and return through callBack, which dispatches on action id.
 * The result handlers then update mSub and the button label, so the button's next tap depends on
 * the last reply, and login is started on demand when a signed-out viewer taps the button.
 */
package com.ku6.client.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ku6.client.data.SharedPreference;
import com.ku6.client.entity.Entity;
import com.ku6.client.entity.IsSubscibeUserEntity;
import com.ku6.client.entity.UserInfoEntity;
import com.ku6.client.net.NetConfig;
import com.ku6.client.net.NetParams;

public class UserVideoPage extends BasePage{
	
	/**
	 * Builds and fills the video list; callBack hands it every UserVideoColumn reply.
	 */
	VideoListModule videoListModule;
	UserInfoEntity userInfoEntity;
	private TextView subscribe;
	/**
	 * Starts at 0, so a tap before the first status reply re-queries; only the three result
	 * handlers change it.
	 */
	private int mSub;//0为查询用户是否订阅按钮，1为订阅状态，2为未订阅状态
	/**
	 * Created only in the signed-out branch of clickSubscribe; callBack forwards UserLogin replies
	 * to it, so it must be set before such a reply arrives.
	 */
	private UserLogin mUserLogin;
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uservideo);
		// Must run before initTopBar and initContentUi, which read the nickname and uid from this
		// entity.
		userInfoEntity = (UserInfoEntity) getIntent().getSerializableExtra("UserInfoEntity");
		initTopBar();
		initContentUi();
		// Queries the status at once so the button label can show whether the viewer already
		// subscribes.
		requestIsSubscibeUserNet();
 	}
	
	private void initTopBar(){
		ImageView back = (ImageView) findViewById(R.id.uservideo_back);
		TextView nickname = (TextView) findViewById(R.id.uservideo_nikename);
		subscribe = (TextView) findViewById(R.id.uservideo_subscribe);
		
		nickname.setText(userInfoEntity.getNick());
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		subscribe.setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				clickSubscribe();
			}
		});
		
	}
	
	/**
	 * Signed-in taps act on mSub: 0 re-queries, 1 unsubscribes, 2 subscribes. Signed-out taps
	 * start a login instead of any request.
	 */
	private void clickSubscribe(){
		
		if (SharedPreference.isLogin(this)) {
			switch (mSub) {
			case 0:
				requestIsSubscibeUserNet();
				break;
			case 1:
				requestUnSubscibeUserNet();
				break;
			case 2:
				requestSubscibeUserNet();
				break;
			}
		} else {
			mUserLogin = new UserLogin(this);
			mUserLogin.userLoginType();
			mUserLogin.setLoginCallBack(new UserLogin.LoginExitCallBack() {
				
				@Override
				public void callBack(boolean loginExitResult) {
					if (loginExitResult) {
						// After a successful login the status is re-queried rather than toggled,
						// since the state for the new account is not known yet.
						requestIsSubscibeUserNet();
					}
				}
			});
		}

	}
	
	private void initContentUi(){
		videoListModule = new VideoListModule(this,findViewById(R.id.uservideo_listlayout),VideoListModule.TYPE_USER_VIDEO);
		videoListModule.initUserViedeo(userInfoEntity.getUid());
	}
	
	private void requestSubscibeUserNet(){
		NetParams param = new NetParams();
	    param.setActionId(NetConfig.SubscribeUser.ACTIONID);
		param.setActionUrl("http://my.videopark.example/mobile/subscribe");
		// The NetConfig param maps are static and shared, so each request overwrites the uid and
		// channel keys before handing the map over.
		NetConfig.SubscribeUser.param.put("uid", SharedPreference.getLoginUserInfo(this).getUid());
		NetConfig.SubscribeUser.param.put("channel", userInfoEntity.getUid());
		param.setParam(NetConfig.SubscribeUser.param);
		this.requestNetData(param);
	}
	
	private void requestUnSubscibeUserNet(){
		NetParams param = new NetParams();
	    param.setActionId(NetConfig.UnSubscribeUser.ACTIONID);
		param.setActionUrl("http://my.videopark.example/mobile/unsubscribe");
		NetConfig.UnSubscribeUser.param.put("uid", SharedPreference.getLoginUserInfo(this).getUid());
		NetConfig.UnSubscribeUser.param.put("channel", userInfoEntity.getUid());
		param.setParam(NetConfig.UnSubscribeUser.param);
		this.requestNetData(param);
	}
	private void requestIsSubscibeUserNet(){
		NetParams param = new NetParams();
	    param.setActionId(NetConfig.IsSubscribeUser.ACTIONID);
		param.setActionUrl("http://my.videopark.example/mobile/issubscribed");
		NetConfig.IsSubscribeUser.param.put("uid", SharedPreference.getLoginUserInfo(this).getUid());
		NetConfig.IsSubscribeUser.param.put("channel", userInfoEntity.getUid());
		param.setParam(NetConfig.IsSubscribeUser.param);
		this.requestNetData(param);
	}

	
	
	@Override
	public void callBack(int resultCode, int actionId, Object object) {
		// Super runs first, so base handling happens before the page dispatch; action ids not
		// listed fall through with no effect.
		super.callBack(resultCode, actionId, object);
		switch (actionId) {
		case NetConfig.UserVideoColumn.ACTIONID:
			videoListModule.updataUI(object);
			break;
		case NetConfig.SubscribeUser.ACTIONID:		
			requestSubscibeUserResult(object);
			break;
		case NetConfig.UnSubscribeUser.ACTIONID:
			requestUnSubscibeUserResult(object);
			break;
		case NetConfig.IsSubscribeUser.ACTIONID:
			requestIsSubscibeUserResult(object);
			break;
		case NetConfig.UserLogin.ACTIONID:
			mUserLogin.requestUserInfoDataResult(object);
			break;

		}
	}
	/**
	 * A null reply leaves mSub and the label unchanged. A result of ok in any letter case, such as
	 * "OK", switches to the subscribed state; anything else only shows a failure toast.
	 */
	private void requestSubscibeUserResult(Object object){
		if (object != null) {
			Entity entity = (Entity) object;
			if (entity != null && entity.getResult() != null
					&& entity.getResult().equalsIgnoreCase("ok")) {
				mSub = 1;
				subscribe.setText("取消订阅");
				// Set true on each successful change; nothing in this class resets it.
				VideoListModule.isUpdateSubscribe = true;
				Toast.makeText(this, "订阅成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "订阅失败，请重试！", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private void requestUnSubscibeUserResult(Object object){
		if (object != null) {
			Entity entity = (Entity) object;
			if (entity != null && entity.getResult() != null
					&& entity.getResult().equalsIgnoreCase("ok")) {
				mSub = 2;
				subscribe.setText("订阅");
				VideoListModule.isUpdateSubscribe = true;
				Toast.makeText(this, "取消订阅成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "取消订阅失败，请重试！", Toast.LENGTH_SHORT)
						.show();
			}
		}
	}
	/**
	 * Maps the status reply to a state. A result of ok with data "1" gives 1, ok with any other
	 * data gives 2, and any other result gives 0, so the next tap re-queries instead of toggling.
	 */
	private void requestIsSubscibeUserResult(Object object){
		if (object != null) {
			IsSubscibeUserEntity entity = (IsSubscibeUserEntity) object;
			if (entity != null && entity.getResult() != null && entity.getResult().equalsIgnoreCase("ok")) {
				if (entity.getData().equalsIgnoreCase("1")) {
					mSub = 1;
					subscribe.setText("取消订阅");
				}else{
					mSub = 2;
					subscribe.setText("订阅");
				}
			} else {
				mSub = 0;
				subscribe.setText("刷新订阅");
			}
		}
	}
	
	
}
