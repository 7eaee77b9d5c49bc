/*
 * Shows a paid live-event ticket and buys it through the Alipay SDK. onCreate reads the event from
 * the intent, and initUi fills the screen from it and wires the controls. A pay click goes ahead
 * only when both checkbox flags are true, and it starts a chain of two Retrofit calls:
 * requestOrderInfoNet, then requestAliPay. Each call hands the map value of its successful entity
 * to the next step. pay then runs the blocking PayTask on a new thread and posts the result string
 * to mHandler, which shows a toast on the main thread and closes the screen on success. An empty,
 * unsuccessful or failed reply stops the chain without any message.
 */
package com.ku6.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.bumptech.glide.Glide;
import com.ku6.client.ui.R;
import com.ku6.ku2016.data.Ku6SharedPreference;
import com.ku6.ku2016.entity.IsOrNotBuyEntity;
import com.ku6.ku2016.entity.PreHeatPageInfoValue;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.ui.WebPage;
import com.ku6.ku2016.utils.Ku6Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 直播付费购买支付activity
 *
 */
public class AliPayActivity extends Activity {

    private ImageView ku6_pay_image, alipay_back;
    public Button pay_image;
    private CheckBox cb_ku6pay_agreement, ku6_pay_checkbox;
    private TextView ku6_pay_title, ku6_pay_livetime, ku6_pay_price, videodetail_title, tv_ku6pay_agreement_url;
    /**
     * The what code of the message that pay sends to mHandler; handleMessage acts only on this
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;
    private String vrId;
    private LinearLayout ku6_pay_order;
    /**
     * Event shown and bought here, taken from the "preEntityInfo" extra. initUi reads its name,
     * start time, price and picture, and requestOrderInfoNet reads its id and price, so it is set
     * before initUi runs.
     */
    PreHeatPageInfoValue mPreHeatPageInfoValue;

    public TextView play_time;
    public ImageView play_ImageView;

    /**
     * Created while the activity is built on the main thread, so this Handler is bound to the main
     * looper and handleMessage runs there even though pay posts from a worker thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Ku6Log.e("alipay", "resultStatus=00=" + msg.obj);

                    // PayResult splits the raw string returned by PayTask.pay into its parts; only
                    // the status decides which toast appears.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    Ku6Log.e("alipay", "resultStatus=00=");
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Ku6Log.e("alipay", "resultStatus==" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Ku6Log.e("alipay", "90000");
                        Toast.makeText(AliPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Only the success status closes the screen; the pending and failure
                        // branches leave it open with the pay button still active.
                        finish();
// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(AliPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(AliPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

        ;
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ku6_pay_external);
        // In this class vrId is only written to the log.
        if (getIntent().getExtras().getString("vrId") != null) {
            vrId = getIntent().getExtras().getString("vrId");
            Ku6Log.e("alipay", "vrid==" + vrId);
        }
        // The deserialized event becomes the data source for both the displayed views and the
        // order request.
        if (getIntent().getSerializableExtra("preEntityInfo") != null) {
            mPreHeatPageInfoValue = (PreHeatPageInfoValue) getIntent().getSerializableExtra("preEntityInfo");
        }
        initUi();
    }

    public void initUi() {
        pay_image = (Button) findViewById(R.id.ku6_pay_button_image);
        ku6_pay_image = (ImageView) findViewById(R.id.ku6_pay_image);
        alipay_back = (ImageView) findViewById(R.id.category_back);
        ku6_pay_title = (TextView) findViewById(R.id.ku6_pay_title);
        ku6_pay_livetime = (TextView) findViewById(R.id.ku6_pay_livetime);
        ku6_pay_price = (TextView) findViewById(R.id.ku6_pay_price);
        tv_ku6pay_agreement_url = (TextView) findViewById(R.id.tv_ku6pay_agreement_url);
        cb_ku6pay_agreement = (CheckBox) findViewById(R.id.cb_ku6pay_agreement);
        ku6_pay_checkbox = (CheckBox) findViewById(R.id.ku6_pay_checkbox);
        ku6_pay_order = (LinearLayout) findViewById(R.id.ku6_pay_order);
        videodetail_title = (TextView) findViewById(R.id.videodetail_title);
        // Replaces the paint flags with the underline flag so the agreement text reads like a
        // link.
        tv_ku6pay_agreement_url.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
//点购买用户购买协议
        tv_ku6pay_agreement_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent license = new Intent();
                license.setClass(AliPayActivity.this, WebPage.class);
                // Both pay screens pass this same tag value when opening the agreement page.
                license.putExtra("param_tag", 5);
                startActivity(license);
            }
        });
        cb_ku6pay_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener fires only on a change, so the field keeps its initial value until
                // the user toggles the box.
                isAgreeMentChecked = isChecked;

            }
        });
        ku6_pay_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAliPayChecked = isChecked;

            }
        });
        alipay_back.setOnClickListener(new View.OnClickListener() {//终止购买流程

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        pay_image.setOnClickListener(new View.OnClickListener() {//两个都选中才让购买

            @Override
            public void onClick(View v) {
                // Payment type is checked first, so with neither box ticked the user sees the
                // payment-type prompt, not the agreement prompt.
                if (isAliPayChecked) {
                    if (isAgreeMentChecked) {
                        requestOrderInfoNet();
                    } else {
                        Toast.makeText(AliPayActivity.this, "请同意支付相关协议", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AliPayActivity.this, "请选择支付类型", Toast.LENGTH_SHORT).show();
                }
            }

        });
        /***************** 支付页面数据显示 *********************/
        Glide.with(this).load(mPreHeatPageInfoValue.getPic_path()).asBitmap().into(ku6_pay_image);
        Ku6Log.e("mPreHeatPageInfoValue信息==" + mPreHeatPageInfoValue.getName() +
                mPreHeatPageInfoValue.getStart_time() + mPreHeatPageInfoValue.getPrice());
        ku6_pay_title.setText(mPreHeatPageInfoValue.getName());
        videodetail_title.setText("购买门票");
        ku6_pay_livetime.setText(mPreHeatPageInfoValue.getStart_time());
        // The price is shown after the currency sign exactly as stored; the same value is sent to
        // the server as a string in requestOrderInfoNet.
        ku6_pay_price.setText("￥" + mPreHeatPageInfoValue.getPrice());
        pay_image.setText("确认支付：" + mPreHeatPageInfoValue.getPrice() + "元");
    }

    /**
     * Set only by the checkbox listeners and read by the pay click. isAliPayChecked starts false,
     * so the payment box must be ticked at least once, while the agreement counts as accepted
     * until its box is cleared.
     */
    private boolean isAliPayChecked;
    private boolean isAgreeMentChecked = true;

    /**
     * 查询订单信息是否存在
     */
    private void requestIsOrNotBuyResult(Object netData) {
        // Logs the entity only when it reports failure; null or successful input does nothing.
        if (netData != null) {
            IsOrNotBuyEntity entity = (IsOrNotBuyEntity) netData;
            if (entity != null && !entity.getSuccess()) {
                Ku6Log.e("requestIsOrNotBuyResult", "===" + netData.toString());
            }
        }
    }

    /**
     * 生成订单号请求
     */
    private void requestOrderInfoNet() {
        // Creates the order from the event id, a fixed "1", the logged-in user's uid and the
        // price, each turned into a string. Retrofit delivers this callback on the main thread.
        NetWorkEngine.toGet_vrliveDomain().vrlivePay(""+mPreHeatPageInfoValue.getId(),"1", Ku6SharedPreference.getLoginUserInfo(this).getUid(),
                "" + mPreHeatPageInfoValue.getPrice()).enqueue(new Callback<IsOrNotBuyEntity>() {
            @Override
            public void onResponse(Call<IsOrNotBuyEntity> call, Response<IsOrNotBuyEntity> response) {
                // A reply without a parsed body, such as a non-2xx status, ends the purchase
                // silently, as does onFailure.
                if (response.body() != null) {
                    requestOrderInfoNetResult(response.body());
                }

            }

            @Override
            public void onFailure(Call<IsOrNotBuyEntity> call, Throwable t) {

            }
        });
    }

    /**
     * 生成简单订单信息回调
     */
    private void requestOrderInfoNetResult(IsOrNotBuyEntity netData) {
        if (netData != null) {
            IsOrNotBuyEntity entity = (IsOrNotBuyEntity) netData;
            // Only a successful entity continues; its map value is the order string passed to the
            // second request.
            if (entity != null && entity.getSuccess()) {
                Ku6Log.e("requestOrderInfoNetResult", "===" + netData.toString());
                requestAliPay(entity.getMap().getValue());
            }
        }
    }

    /**
     * 调用支付宝接口请求
     */
    private void requestAliPay(String signOrder) {
        // Sends the order string back to the server; a successful reply's map value is the payment
        // string for PayTask.
        NetWorkEngine.toGet_vrliveDomain().AlipayOrderNum(signOrder).enqueue(new Callback<IsOrNotBuyEntity>() {
            @Override
            public void onResponse(Call<IsOrNotBuyEntity> call, Response<IsOrNotBuyEntity> response) {
                if (response.body() != null) {
                    requestAliPayResult(response.body());
                }

            }

            @Override
            public void onFailure(Call<IsOrNotBuyEntity> call, Throwable t) {

            }
        });
    }

    /**
     * 调用支付宝信息回调
     */
    private void requestAliPayResult(IsOrNotBuyEntity netData) {
        if (netData != null) {
            IsOrNotBuyEntity entity = (IsOrNotBuyEntity) netData;
            if (entity != null && entity.getSuccess()) {
                Ku6Log.e("requestIsOrNotBuyResult11111", "===" + netData.toString());
                pay(entity.getMap().getValue());
            }
        }
    }

    /**
     * PayTask.pay blocks until the SDK returns, so it runs off the main thread. A new thread
     * starts on each call, so a second click during payment starts another.
     */
    public void pay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(AliPayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
                // The result returns to the main thread through mHandler, tagged with SDK_PAY_FLAG
                // so that handleMessage parses it.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                Ku6Log.e("alipay", "msg.what==" + msg.what + "msg.obj==" + msg.obj);
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void onResume() {
        super.onResume();
    }

    public void onPause() {
        super.onPause();
    }
}
