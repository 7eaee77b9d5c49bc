/*
 * Shows an on-demand film for purchase and pays for it through the Alipay SDK. initUi wires the
 * controls and starts two independent Retrofit requests. requestOrderInfoNet loads the film's
 * cover, name, price and validity into the views. requestGetTicketInfoNet creates a ticket whose
 * pay link is fetched with OkHttp, and requestGetOrderNum then cuts the order number out of the
 * raw reply into orderNum. The pay button works only once both checkbox flags are true and
 * orderNum is set; it calls requestAliPay, whose status-1 reply gives the inner order string for
 * pay, which runs PayTask on a new thread while mHandler updates the views on the main thread.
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
import com.ku6.ku2016.entity.BuyDianboAliPayEntity;
import com.ku6.ku2016.entity.CreateDianBoTickEntity;
import com.ku6.ku2016.entity.DianBoPayEntity;
import com.ku6.ku2016.entity.IsOrNotBuyEntity;
import com.ku6.ku2016.net.NetWorkEngine;
import com.ku6.ku2016.net.NetWorkOkHttp;
import com.ku6.ku2016.ui.WebPage;
import com.ku6.ku2016.utils.Ku6Log;
import com.ku6.ku2016.utils.ToastUtil;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 点播购买支付页面
 *
 */
public class DianBoPayActivity extends Activity {

    private ImageView ku6_pay_image, alipay_back;
    public Button pay_image;
    private CheckBox cb_ku6pay_agreement, ku6_pay_checkbox;
    private TextView ku6_pay_title, ku6_pay_livetime, ku6_pay_price, tv_playtime, tv_ku6pay_agreement_url,
            ku6_pay_orderNum;
    /**
     * Message codes for mHandler: SDK_PAY_FLAG carries the SDK result string from pay, and
     * CHANGEORDERNUM signals that orderNum has been parsed and can be shown.
     */
    private static final int SDK_PAY_FLAG = 1;//进行支付标识
    private static final int CHANGEORDERNUM = 2;//更新号码显示显示
    /**
     * Written on the OkHttp worker thread by requestGetOrderNum and read on the main thread by the
     * pay click and the handler. While it is null, the pay click reports a ticket failure instead
     * of paying.
     */
    private String orderNum;////生成订单信息标识
    private String filmId;
    private String mVid;

    private LinearLayout ku6_pay_order;
    public TextView play_time;
    public ImageView play_ImageView;

    /**
     * @param activity 上下文
     * @param filmId   选集ID
     * @param vid      点播ID
     */
    public static void startActivity(Context activity, String filmId, String vid) {

        // Builds the intent with the two string extras that onCreate reads.
        Intent intent = new Intent(activity, DianBoPayActivity.class);
        intent.putExtra("filmId", filmId);
        intent.putExtra("vid", vid);

        activity.startActivity(intent);
    }

    /**
     * Created with the activity on the main thread, so both message kinds are handled on the UI
     * thread, where views may be changed.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    Ku6Log.e("alipay", "resultStatus=00=" + msg.obj);
                    // PayResult splits the raw SDK string; only its status picks one of three
                    // toasts.
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    Ku6Log.e("alipay", "resultStatus=00=");
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Ku6Log.e("alipay", "resultStatus==" + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Ku6Log.e("alipay", "90000");
                        Toast.makeText(DianBoPayActivity.this, "支付成功",Toast.LENGTH_SHORT).show();
                        // Success closes the screen; the other statuses leave it open with
                        // orderNum still set, so the pay button can request the same order again.
                        finish();

                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        // "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(DianBoPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(DianBoPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }
                case CHANGEORDERNUM: {
                    // Reads the field rather than msg.obj; both hold the same string when the
                    // message is sent.
                    ku6_pay_orderNum.setText("" + orderNum);
                    break;
                }
                default:
                    break;
            }
        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ku6_dianbopay_external);
        // mVid is read only when filmId is present, so without filmId both fields stay null.
        if (getIntent().getExtras().getString("filmId") != null) {
            filmId = getIntent().getExtras().getString("filmId");
            mVid = getIntent().getExtras().getString("vid");
            Ku6Log.e("dianboPay", "filmId==" + filmId);
        }
        initUi();
    }

    public void initUi() {
        ImageView category_back = (ImageView) findViewById(R.id.category_back);
        TextView videodetail_title = (TextView) findViewById(R.id.videodetail_title);
        pay_image = (Button) findViewById(R.id.ku6_pay_button_image);
        ku6_pay_image = (ImageView) findViewById(R.id.ku6_pay_image);
        alipay_back = (ImageView) findViewById(R.id.alipay_back);
        ku6_pay_title = (TextView) findViewById(R.id.ku6_pay_title);
        ku6_pay_livetime = (TextView) findViewById(R.id.ku6_pay_livetime);
        tv_ku6pay_agreement_url = (TextView) findViewById(R.id.tv_ku6pay_agreement_url);
        cb_ku6pay_agreement = (CheckBox) findViewById(R.id.cb_ku6pay_agreement);
        ku6_pay_checkbox = (CheckBox) findViewById(R.id.ku6_pay_checkbox);
        ku6_pay_order = (LinearLayout) findViewById(R.id.ku6_pay_order);
        ku6_pay_orderNum = (TextView) findViewById(R.id.ku6_pay_orderNum);
        tv_playtime = (TextView) findViewById(R.id.tv_playtime);


        // Makes the order-number row visible; its text is filled in when CHANGEORDERNUM arrives.
        ku6_pay_order.setVisibility(View.VISIBLE);
        tv_playtime.setText("有效时间：");
        category_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        videodetail_title.setText("点播支付");
        tv_ku6pay_agreement_url.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_ku6pay_agreement_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent license = new Intent();
                license.setClass(DianBoPayActivity.this, WebPage.class);
                license.putExtra("param_tag", 5);
                startActivity(license);
            }
        });
        cb_ku6pay_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgreeMentChecked = isChecked;
            }
        });
        ku6_pay_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAliPayChecked = isChecked;
            }
        });
        pay_image.setOnClickListener(new View.OnClickListener() {//两个都选中才让购买
            @Override
            public void onClick(View v) {
                // The checks run in the order payment type, agreement, order number, so only the
                // first unmet one is reported; when all are met, the parsed order number goes
                // straight to requestAliPay.
                if (isAliPayChecked) {
                    if (isAgreeMentChecked) {
                        if (orderNum != null) {
                            requestAliPay(orderNum);
                        } else {
                            ToastUtil.ToastMessage(DianBoPayActivity.this, "影票生成失败");
                        }
                    } else {
                        Toast.makeText(DianBoPayActivity.this, "请同意支付相关协议", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(DianBoPayActivity.this, "请选择支付类型", Toast.LENGTH_SHORT).show();
                }
            }

        });
        // Both requests start together and may finish in either order. The first only fills the
        // views; the second ends in orderNum, which the pay button needs.
        requestOrderInfoNet();
        requestGetTicketInfoNet();

    }

    private boolean isAliPayChecked;
    private boolean isAgreeMentChecked = true;

    /**
     * 点播确认支付
     */

    private void requestSureToPayInfoNet() {

    }


    private void requestGetTicketInfoNet() {
        // Creates the film ticket from a fixed "1", the vid, the film id and the logged-in uid; a
        // successful reply's map carries the pay link that requestGetOrderNum fetches.
        NetWorkEngine.toGet_Vipdomain().dianBoSureToPay("1",mVid,filmId,Ku6SharedPreference.getLoginUserInfo(this).getUid()).enqueue(new Callback<CreateDianBoTickEntity>() {
            @Override
            public void onResponse(Call<CreateDianBoTickEntity> call, Response<CreateDianBoTickEntity> response) {
                // The body is tested for null before isSuccess, so a reply without a parsed body
                // is skipped; a failed ticket leaves orderNum null.
                boolean hasBody = response.body() != null;
                if (hasBody && response.body().isSuccess()) {
                    //请求订单OrderNum
                    requestGetOrderNum(response.body().getMap().getPayLink());
                }
            }

            @Override
            public void onFailure(Call<CreateDianBoTickEntity> call, Throwable t) {
                // 无法连接网络
            }
        });

    }

    private void requestGetOrderNum(String path) {
        Ku6Log.e("requestGetOrderNum _path==" + path);
        // The pay link is fetched with the shared OkHttp client rather than a Retrofit service.
        // Its callbacks run on an OkHttp worker thread, not on the main thread.
        NetWorkOkHttp.getInstance().newCall(NetWorkOkHttp.getRequest(path)).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // string() reads the whole body once; the order number is then found by text
                // search rather than JSON parsing.
                String mapString = response.body().string();
                // 从返回内容中截取订单号
                // A reply without both markers, such as an error page, gives no order number.
                if (mapString.indexOf("Order\":\"") < 0 || mapString.indexOf("\"},\"") < 0) {
                    return;
                }
                // Takes the text between the first marker Order":" (8 characters, skipped by the
                // offset) and the first closing "}," marker. For a reply containing
                // {"innerOrder":"A12"},"status":1}, the start lands after the opening quote and
                // the end on the closing quote, giving A12.
                orderNum = mapString.substring(mapString.indexOf("Order\":\"") + 8, mapString.indexOf("\"},\""));
                Ku6Log.e("InnerOrderString==" + orderNum);
                // Views may be changed only on the main thread, so the new number is posted to
                // mHandler rather than shown here.
                Message msg = new Message();
                msg.what = CHANGEORDERNUM;
                msg.obj = orderNum;
                Ku6Log.e("alipay", "msg.what==" + msg.what + "msg.obj==" + msg.obj);
                mHandler.sendMessage(msg);
            }
        });

    }

    /**
     * 查询订单信息是否存在
     */
    private void requestIsOrNotBuyResult(Object netData) {
        if (netData != null) {
            IsOrNotBuyEntity entity = (IsOrNotBuyEntity) netData;
            if (entity != null && !entity.getSuccess()) {
                Ku6Log.e("requestIsOrNotBuyResult", "===" + netData.toString());
            }
        }
    }

    /**
     * 点播支付
     */
    private void requestOrderInfoNet() {
        // Fetches film details and price using a fixed "1", the film id and the logged-in uid. The
        // reply only feeds updataView and starts no payment step; a reply that arrives after the
        // user has left is dropped.
        NetWorkEngine.toGet_Vipdomain().dianBoPay("1",filmId,Ku6SharedPreference.getLoginUserInfo(this).getUid()).enqueue(new Callback<DianBoPayEntity>() {
            @Override
            public void onResponse(Call<DianBoPayEntity> call, Response<DianBoPayEntity> response) {
                // A reply that comes after the user left finds the screen finishing and is dropped.
                if (response.body() != null && !isFinishing()) {
                    if (response.body().isSuccess()){
                        updataView(response.body());
                    }

                }
            }

            @Override
            public void onFailure(Call<DianBoPayEntity> call, Throwable t) {

            }
        });
    }

    /**
     * Fills the cover, name, button price and validity from the reply map; the price on the button
     * comes from this reply, not from the order-number reply.
     */
    private void updataView(DianBoPayEntity body) {
        Glide.with(this).load(body.getMap().getFilm().getCoverurl()).asBitmap().into(ku6_pay_image);
        ku6_pay_title.setText(""+body.getMap().getFilm().getName());
        pay_image.setText("确认支付：" + body.getMap().getAmount() + "元");
        // The validity value is shown as a count of hours.
        ku6_pay_livetime.setText(body.getMap().getFilm().getVodExpire()+ "小时");

    }

    /**
     * 生成简单订单信息回调
     */
    private void requestOrderInfoNetResult(IsOrNotBuyEntity netData) {
        // Passes the map value of a successful entity to requestAliPay as the order string; null
        // or unsuccessful input does nothing.
        if (netData != null) {
            IsOrNotBuyEntity entity = (IsOrNotBuyEntity) netData;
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
        // Uses the pay service rather than the service that created the ticket. The order number
        // goes in, and a reply with status 1 holds the inner order string for the SDK.
        NetWorkEngine.toGetPayDomain().DianBopayOrderNum(signOrder).enqueue(new Callback<BuyDianboAliPayEntity>() {
            @Override
            public void onResponse(Call<BuyDianboAliPayEntity> call, Response<BuyDianboAliPayEntity> response) {
                if (response.body() != null && response.body().getStatus()==1) {
                    requestAliPayResult(response.body());
                }

            }

            @Override
            public void onFailure(Call<BuyDianboAliPayEntity> call, Throwable t) {
            }
        });
    }

    /**
     * 调用支付宝信息回调
     */
    private void requestAliPayResult(BuyDianboAliPayEntity netData) {
        if (netData != null) {
            BuyDianboAliPayEntity entity = (BuyDianboAliPayEntity) netData;
            if (entity != null && entity.getStatus()==1) {
                Ku6Log.e("requestIsOrNotBuyResult11111", "===" + netData.toString());
                // PayTask.pay receives the inner order from this reply, not orderNum.
                pay(entity.getMap().getInnerOrder());
            }
        }
    }

    /**
     * PayTask.pay blocks while the SDK screen is shown, so each call runs on a new thread and
     * reports back through mHandler with SDK_PAY_FLAG.
     */
    public void pay(final String payInfo) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(DianBoPayActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);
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
