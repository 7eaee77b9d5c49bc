/*
 * Shows a payment page for a live-broadcast ticket passed in through the Intent, then runs a chain
 * of asynchronous requests that ends in an Alipay payment. A tap on the pay button, when both
 * checkbox flags allow it, calls the ticket's pay URL with the login token and reads a payLink
 * from the JSON reply. It fetches that link to cut out an inner order string, sends the string to
 * the pay domain, and hands the returned order info to Alipay's PayTask on a worker thread.
 * Network and payment threads report back through mHandler, which updates the order-number view or
 * reacts to the payment status on the UI thread.
 */
package com.ku6.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.BuyDianboAliPayEntity;
import com.ku6.ku2016.entity.CreateDianBoTickEntity;
import com.ku6.ku2016.entity.IsOrNotBuyEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.net.NetWorkOkHttp;
import com.ku6.ku2016.ui.WebPage;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;
import com.norvero.show.ui.data.bean.room.HavePayedbean;
import com.norvero.show.ui.domain.LocalDataManager;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LivePayActivity extends Activity{
	/**
	 * Message code for the Alipay result posted by pay(); msg.obj carries the raw result string.
	 */
	private static final int SDK_PAY_FLAG = 1;
	
	/**
	 * Message code asking the handler to copy orderNum into the order-number view.
	 */
	private static final int CHANGEORDERNUM = 2;
	//流转地址
	private String mCreateUrl = null;
	
	public Button pay_image;
	
	public ImageView play_ImageView;
	
	private TextView ku6_pay_title;
	private TextView ku6_pay_livetime;
	private TextView tv_ku6pay_agreement_url;
	private ImageView ku6_pay_image;
	private ImageView alipay_back;
	private TextView ku6_pay_price;
	private TextView ku6_pay_orderNum;
	private CheckBox ku6_pay_checkbox;
	private CheckBox cb_ku6pay_agreement;
	private LinearLayout ku6_pay_order;
	private TextView tv_playtime; 
	public TextView play_time;
	//点播实体
	private HavePayedbean mHavePayedbean = null;
	/**电影id*/
	private String  filmId;
	/**视频id*/
	private String  mVid;
	/**订单号*/
	private String orderNum;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.ku6_dianbopay_external);
		// Without the TicketInfo extra, initUi never runs, so no listeners or data are attached
		// and only a toast reports that the ticket info could not be fetched.
		if(getIntent().getSerializableExtra("TicketInfo")!= null){
			mHavePayedbean = (HavePayedbean) getIntent().getSerializableExtra("TicketInfo");
			Ku6Log.e("mHavePayedbean=="+ mHavePayedbean.toString());
			initUi();
		}else{
			ToastUtil.ToastMessage(this, "票信息获取失败");
		}
	}

	/**
	 * Starts the page with no ticket, which reaches the onCreate branch that only shows the
	 * failure toast.
	 */
	public static void startActivity(Context activity){
		Intent intent = new Intent(activity,LivePayActivity.class);
		activity.startActivity(intent);
	}
	
	/**
	 * The ticket is stored under "TicketInfo", the key onCreate reads back, so HavePayedbean must
	 * be Serializable.
	 */
	public static void startActivity(Context activity, HavePayedbean mHavePayedbean) {
		Intent intent = new Intent(activity,LivePayActivity.class);
		Bundle mBundle = new Bundle();
		mBundle.putSerializable("TicketInfo", mHavePayedbean); 
		intent.putExtras(mBundle);
		activity.startActivity(intent);
	}
	
	/**
	 * Looks up every view before attaching listeners and ends with updataView, so it must run
	 * after setContentView and after mHavePayedbean is set.
	 */
	public void initUi() {
		ImageView category_back = (ImageView) this.findViewById(R.id.category_back);
		TextView videodetail_title = (TextView) this.findViewById(R.id.videodetail_title);
		pay_image = (Button)this.findViewById(R.id.ku6_pay_button_image);//确认支付
		ku6_pay_image = (ImageView) this.findViewById(R.id.ku6_pay_image);//首页海报
		alipay_back = (ImageView) this.findViewById(R.id.alipay_back);//支付宝返回键
		ku6_pay_title = (TextView) this.findViewById(R.id.ku6_pay_title);//直播标题
		ku6_pay_livetime = (TextView) this.findViewById(R.id.ku6_pay_livetime);//直播时间
		tv_ku6pay_agreement_url = (TextView) this.findViewById(R.id.tv_ku6pay_agreement_url);//协议
		cb_ku6pay_agreement = (CheckBox) this.findViewById(R.id.cb_ku6pay_agreement);//协议
		ku6_pay_checkbox = (CheckBox) this.findViewById(R.id.ku6_pay_checkbox);//支付宝选择
		ku6_pay_order = (LinearLayout) this.findViewById(R.id.ku6_pay_order);//支付宝订单
		ku6_pay_orderNum = (TextView) this.findViewById(R.id.ku6_pay_orderNum);//支付宝订单号
		tv_playtime = (TextView) this.findViewById(R.id.tv_playtime);
		tv_playtime.setText("有效时间：");
		category_back.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		videodetail_title.setText("直播支付");
		//协议启动
		tv_ku6pay_agreement_url.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		tv_ku6pay_agreement_url.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent license = new Intent();
				license.setClass(LivePayActivity.this,WebPage.class);
				license.putExtra("param_tag", 5);
				LivePayActivity.this.startActivity(license);
			}
		});
		
		//协议选择
		cb_ku6pay_agreement.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				isAgreeMentChecked = isChecked;
			}
		});
		//checked选择
		ku6_pay_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {  
            
            @Override  
            public void onCheckedChanged(CompoundButton buttonView,  
                    boolean isChecked) {  
                isAliPayChecked = isChecked;
            }  
        });  
		pay_image.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The pay button is gated by both flags: without Alipay chosen the user is asked
				// to pick a payment type, and without the agreement to accept it; only with both
				// does requestOrderInfoNet start.
				if(isAliPayChecked){
					if(isAgreeMentChecked){
						requestOrderInfoNet();//支付界面
					}else{
						Toast.makeText(LivePayActivity.this, "请同意支付相关协议", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(LivePayActivity.this, "请选择支付类型", Toast.LENGTH_SHORT).show();
				}
			}
		});
		//界面赋值
		updataView(mHavePayedbean);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				Ku6Log.e("alipay", "resultStatus=00="+msg.obj);
				// PayResult splits the raw result string into fields; only its resultStatus
				// decides the outcome below.
				PayResult payResult = new PayResult((String) msg.obj);
				Ku6Log.e("alipay", "resultStatus=00=");
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				payResult.getResult();
				// Status "9000" counts as paid, so the activity returns result code 100 and
				// closes. "8000" only reports that the result is being confirmed. Any other
				// status, null included, reports failure and keeps the page open.
				String resultStatus = payResult.getResultStatus();
				Ku6Log.e("alipay", "resultStatus=="+resultStatus);
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					Ku6Log.e("alipay", "90000");
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					
					Toast.makeText(LivePayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
					setResult(100);
					LivePayActivity.this.finish();
				} else {
					// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(LivePayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
					} else {					
						Toast.makeText(LivePayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			case CHANGEORDERNUM:
				// Concatenating with "" turns a null orderNum into the text "null" instead of
				// passing null to setText.
				ku6_pay_orderNum.setText(""+orderNum);
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Mirrors the agreement checkbox, but it starts true, so the agreement counts as accepted
	 * until the box reports an unchecked change.
	 */
	private boolean isAgreeMentChecked = true;
	/**
	 * Mirrors the Alipay checkbox and starts false, so payment is refused until the box fires a
	 * checked change.
	 */
	private boolean isAliPayChecked;
	private void requestSureToPayInfoNet() 
	{
	}
	//获取订单信息--（请求服务器接口，得到接口值）
	private void requestGetTicketInfoNet() {
		// Asks the VIP domain to confirm the purchase with a fixed "1", the video and film ids and
		// the logged-in uid. Only a non-null successful body leads on to requestGetOrderNum with
		// its pay link; failures are dropped silently.
		Call<CreateDianBoTickEntity> mCreateDianBoTickEntity =  NetWorkEngine.toGet_Vipdomain().dianBoSureToPay("1", mVid, filmId, Ku6SharedPreference.getLoginUserInfo(this).getUid());
		mCreateDianBoTickEntity.enqueue(new Callback<CreateDianBoTickEntity>() {
			
			@Override
			public void onResponse(Call<CreateDianBoTickEntity> call,
					Response<CreateDianBoTickEntity> response) {
					boolean isResultNotNull = (response.body()!=null);
					if((isResultNotNull&&response.body().isSuccess())){
						requestGetOrderNum(response.body().getMap().getPayLink());
					}
			}
			
			@Override
			public void onFailure(Call<CreateDianBoTickEntity> call, Throwable t) {
			}
		});
	}	
	//获取订单信息---获取订单号
	private void requestGetOrderNum(String path) 
	{
		Ku6Log.e("requestGetOrderNum _path=="+path);
		NetWorkOkHttp.getInstance().newCall(NetWorkOkHttp.getRequest(path)).enqueue(new okhttp3.Callback() {

			@Override
			public void onFailure(okhttp3.Call call, IOException e) {
			}

			@Override
			public void onResponse(okhttp3.Call call, okhttp3.Response response)
					throws IOException {
				// Reading the body consumes it; the message then carries the current orderNum
				// field to the handler, which shows it on the UI thread.
				response.body().string();	
				Ku6Log.e("InnerOrderString=="+orderNum);
				Message msg = new Message();
				msg.what = CHANGEORDERNUM;
				msg.obj = orderNum;
				Ku6Log.e("alipay","msg.what=="+ msg.what +"msg.obj=="+msg.obj);
				mHandler.sendMessage(msg);
			}});
	}
	
	//订单信息--请求检查是否已购买接口
	private void requestIsOrNotBuyResult(Object netData) 
	{
		// Only a non-null entity whose success flag is false gets logged; a successful one
		// triggers nothing further.
		if( netData != null )
		{
			IsOrNotBuyEntity isOrNotBuyEntity = (IsOrNotBuyEntity)netData;
			if( isOrNotBuyEntity != null )
			{
				boolean success = isOrNotBuyEntity.getSuccess();
				if( !success )
				{
					Ku6Log.e("requestIsOrNotBuyResult", "===" + netData.toString() );
				}
			}
		}
	}
	//请求订单信息
	private void requestOrderInfoNet() {
		try{
			// The token is joined with "&", so it extends a query string the pay URL already
			// carries. Any exception here or while enqueueing, such as missing login info, is
			// swallowed by the outer catch, and the tap then does nothing visible.
			String creatUrl = mHavePayedbean.getPayUrl() +"&token="+ LocalDataManager.getInstance().getLoginInfo().getToken();
			if(creatUrl != null){
				NetWorkOkHttp.getCookieInstance(LivePayActivity.this).newCall(NetWorkOkHttp.getRequest(creatUrl)).enqueue(new okhttp3.Callback() {
					
					@Override
					public void onFailure(okhttp3.Call call, IOException e) {
						
					}
					
					@Override
					public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
						// This runs on an OkHttp thread. url stays null unless the reply has msg
						// equal to "ok" and a data.payLink. A parse error is only printed, and
						// requestPayLinkNet is called in every case, with null when nothing was
						// found.
						String mapString = response.body().string();
						String url = null;
						Ku6Log.e("okhttp3.Response ==" + mapString);
						JSONObject mJSONObject =null;
						try {
							mJSONObject = new JSONObject(mapString);
							if(mJSONObject.has("msg") && mJSONObject.getString("msg").equals("ok"))
							{
								if(mJSONObject.has("data") ){
									JSONObject jso = mJSONObject.getJSONObject("data");
									if(jso.has("payLink")){
										url = jso.getString("payLink");
									}
									
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Ku6Log.e("url== " + url);
						requestPayLinkNet(url);
					}
				});
			}else{
				ToastUtil.ToastMessage(this, "创建失败，链接为空");
				
			}
		}catch (Exception e){
			
		}
	}

	private void requestPayLinkNet(String url)
	{
		NetWorkOkHttp.getCookieInstance(LivePayActivity.this).newCall(NetWorkOkHttp.getRequest(url)).enqueue(new okhttp3.Callback() {
			
			@Override
			public void onFailure(okhttp3.Call call, IOException e) {
				
			}
			
			@Override
			public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
				String innerOrderString = response.body().string();	
				// The +13 skips the 10 letters of innerOrder plus the following quote, colon and
				// quote. For the body {"innerOrder":"abc"}, the start is 2+13=15 and the end, the
				// index of "}, is 18, giving "abc". A body lacking either marker gives bad indices
				// and substring throws.
				String innerOrder =  innerOrderString.substring(innerOrderString.indexOf("innerOrder")+13,innerOrderString.indexOf("\"}"));
				Ku6Log.e("okhttp3.Response ===" + innerOrderString);
				Ku6Log.e("okhttp3.Response ==innerOrder="+innerOrder);
				// Still on the OkHttp thread; the rest of the chain up to pay() continues off the
				// UI thread.
				requestOrderInfoNetResult(innerOrder);
			}
		});
	}
	
	//更新view
	private void updataView(HavePayedbean mHavePayedbean) {
		if(mHavePayedbean != null){
			// A null ticket leaves the views at their layout defaults. Glide loads the poster
			// asynchronously, and the button label shows the amount in yuan.
			Glide.with(this).load(mHavePayedbean.getPoster()).asBitmap().into(ku6_pay_image);
			ku6_pay_title.setText(""+mHavePayedbean.getTitle());
			pay_image.setText("确认支付："+mHavePayedbean.getAmount()+"元");
			ku6_pay_livetime.setText(""+mHavePayedbean.getStartTime());
		}
	}

	//获取订单信息---获取支付宝单号
	private void requestOrderInfoNetResult(String netData) 
	{
		// A non-null order string is passed on unchanged; null ends the chain here.
		if( netData!= null )
		{
				Ku6Log.e("requestOrderInfoNetResult", "===" + netData.toString() );
				requestAliPay(netData);
		}
	}
	//请求支付宝，获取订单信息
	private void requestAliPay(String signOrder) {
		// Sends the inner order to the pay domain. Only a body with status 1 proceeds; other
		// statuses, empty bodies and network failures end the flow without feedback.
		Call<BuyDianboAliPayEntity> mCreateDianBoTickEntity =  NetWorkEngine.toGetPayDomain().DianBopayOrderNum(signOrder);
		mCreateDianBoTickEntity.enqueue(new Callback<BuyDianboAliPayEntity>() {
			
			@Override
			public void onResponse(Call<BuyDianboAliPayEntity> call,
					Response<BuyDianboAliPayEntity> response) {
					boolean isResultNotNull = (response.body()!=null);
					if((isResultNotNull&&(response.body().getStatus()==1))){
						requestAliPayResult(response.body());
					}
			}
			
			@Override
			public void onFailure(Call<BuyDianboAliPayEntity> call, Throwable t) {
			}
		});
		
	}
	//处理支付宝订单结果，发起支付
	private void requestAliPayResult(BuyDianboAliPayEntity netData) 
	{
		// Repeats the status-1 check already made in requestAliPay; the order info handed to pay()
		// is the innerOrder from the response map.
		if( netData != null &&(BuyDianboAliPayEntity)netData != null && ((BuyDianboAliPayEntity)netData).getStatus()==1)
		{
				Ku6Log.e("requestIsOrNotBuyResult11111", "===" + netData.toString() );
				pay(((BuyDianboAliPayEntity)netData).getMap().getInnerOrder());
		}
	}
	
	/**
	 * PayTask.pay blocks until the Alipay flow returns, so each call starts its own thread. The
	 * result string goes back to the UI thread through mHandler as SDK_PAY_FLAG.
	 */
	public void pay(final String payInfo) {  
		  
		Runnable payRunnable = new Runnable() {  
  
	        @Override  
	        public void run() {  
	            PayTask alipay = new PayTask(LivePayActivity.this);  
	            String result = alipay.pay(payInfo, true);  
	              
	            Message msg = new Message();  
	            msg.what = SDK_PAY_FLAG;  
	            msg.obj = result;  
	            Ku6Log.e("alipay","msg.what=="+ msg.what +"msg.obj=="+msg.obj);
	            mHandler.sendMessage(msg);  
	        }  
	          
	     };  
	     // 必须异步调用  
		Thread payThread = new Thread(payRunnable);  
		payThread.start();  
	 }  

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {

		super.onPause();
	}
	
}
