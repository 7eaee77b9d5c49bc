/*
 * Shows the cached balance, loads the recharge amounts from the server into a single-choice list,
 * and, when the user pays, asks the server for a signed Alipay order for the chosen amount.
 * Fetching the order and running the Alipay payment happen in one chain on an io thread. Only the
 * payment's result status comes back to the main thread. Every request is added to one
 * CompositeSubscription, which onDestroy unsubscribes.
 */
package com.norvero.show.ui.presentation.ui.main.me.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ku6.alipay.PayResult;
import com.ku6.client.ui.R;
import com.ku6.ku2016.entity.BuyDianboAliPayEntity;
import com.norvero.show.ui.data.bean.BaseResponse;
import com.norvero.show.ui.data.bean.LoginInfo;
import com.norvero.show.ui.data.bean.transaction.RechargeInfo;
import com.norvero.show.ui.domain.LocalDataManager;
import com.norvero.show.ui.domain.ProfileManager;
import com.norvero.show.ui.presentation.ui.base.BaseActivity;
import com.norvero.show.ui.presentation.ui.base.BaseObserver;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Buys coins with Alipay: the user picks an amount of the server's options, the server signs an
 * order for it, and Alipay takes the payment. Only the server credits the coins; after a payment
 * that Alipay reports as done (9000) the balance is read from the server again.
 */
public class RechargeActivity extends BaseActivity {

    /**
     * Status codes are compared as strings with TextUtils.equals, so a null status falls through
     * to the failure branch.
     */
    private static final String ALIPAY_SUCCESS = "9000";
    private static final String ALIPAY_PENDING = "8000";

    private final ProfileManager profileManager = new ProfileManager();
    /**
     * After onDestroy unsubscribes it, any request added later is unsubscribed at once instead of
     * running.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /** The amounts in yuan the server offers, and their lines in the list. */
    private final List<String> amounts = new ArrayList<>();
    /**
     * The display line for each amount, at the same index as in amounts, so one checked position
     * picks from both lists.
     */
    private final List<String> options = new ArrayList<>();
    private ArrayAdapter<String> optionAdapter;
    private TextView tvBalance;
    private ListView lvOptions;
    private Button btnPay;

    public static Intent createIntent(Context context) {
        return new Intent(context, RechargeActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.show_activity_recharge;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        setTitle(R.string.show_recharge_title);
        tvBalance = $(R.id.show_recharge_tv_balance);
        lvOptions = $(R.id.show_recharge_lv_options);
        btnPay = $(R.id.show_recharge_btn_pay);
        // Single-choice rows together with CHOICE_MODE_SINGLE let at most one amount be checked;
        // pay reads that position.
        optionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, options);
        lvOptions.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvOptions.setAdapter(optionAdapter);
    }

    @Override
    protected void init() {
        // The cached balance is shown at once, before any server reply.
        showBalance(LocalDataManager.getInstance().getLoginInfo());
        subscriptions.add(profileManager.getRechargeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<RechargeInfo>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<RechargeInfo> result) {
                        // Both lists are cleared together so that they stay index-aligned.
                        amounts.clear();
                        options.clear();
                        for (String amount : result.getData().getOptions()) {
                            amounts.add(amount);
                            options.add(getString(R.string.show_recharge_option, amount));
                        }
                        optionAdapter.notifyDataSetChanged();
                    }
                }));
        subscribeClick(btnPay, new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                int checked = lvOptions.getCheckedItemPosition();
                // INVALID_POSITION means no row is checked yet, so a toast is shown and no order
                // is requested.
                if (checked == ListView.INVALID_POSITION) {
                    toastShort("请选择充值金额");
                    return;
                }
                pay(amounts.get(checked));
            }
        });
    }

    private void showBalance(LoginInfo loginInfo) {
        // A missing login or a null balance shows 0; otherwise the boxed balance is unboxed into a
        // long.
        long balance = loginInfo == null || loginInfo.getTotalBalance() == null ? 0 : loginInfo.getTotalBalance();
        tvBalance.setText(getString(R.string.show_recharge_balance, balance));
    }

    /**
     * Gets the signed order and hands it to Alipay off the main thread; the result status comes
     * back on the main thread.
     */
    private void pay(String amount) {
        // Read at the moment of payment; its token is reused later to refresh the balance.
        final LoginInfo loginInfo = LocalDataManager.getInstance().getLoginInfo();
        subscriptions.add(profileManager.generateRechargeOrder(amount, loginInfo.getUserId())
                .map(new Func1<BuyDianboAliPayEntity, String>() {
                    @Override
                    public String call(BuyDianboAliPayEntity entity) {
                        // The order counts only with status 1 and a map. Anything else throws, and
                        // the throw reaches onError as the failure toast.
                        if (entity == null || entity.getStatus() != 1 || entity.getMap() == null) {
                            throw new IllegalStateException("订单生成失败");
                        }
                        // PayTask.pay blocks until the payment ends. It runs inside map, and
                        // subscribeOn(io) moves that whole upstream off the main thread.
                        String result = new PayTask(RechargeActivity.this).pay(entity.getMap().getInnerOrder(), true);
                        // PayResult pulls the result status out of the raw string that Alipay
                        // returns.
                        return new PayResult(result).getResultStatus();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onNext(String status) {
                        // Only a finished payment triggers a balance refresh. The server credits
                        // the coins, so the balance is read back from it, not added up here.
                        if (TextUtils.equals(status, ALIPAY_SUCCESS)) {
                            toastShort("支付成功");
                            refreshBalance(loginInfo.getToken());
                        } else if (TextUtils.equals(status, ALIPAY_PENDING)) {
                            // A payment still being confirmed gets only a toast; the balance is
                            // not refreshed.
                            toastShort("支付结果确认中");
                        } else {
                            toastShort("支付失败");
                        }
                    }

                    // A plain Subscriber is used instead of BaseObserver, since no spinner was
                    // shown and nothing needs to be hidden.
                    @Override
                    public void onCompleted() {
                    }

                    // Every failure shows the same toast: a network error, an order the server
                    // refused, or an exception from the payment.
                    @Override
                    public void onError(Throwable e) {
                        toastShort("支付失败");
                    }
                }));
    }

    private void refreshBalance(String token) {
        // Fetches the user again with the token. The reply is saved to LocalDataManager so other
        // screens see the new balance, and the balance is shown again here.
        subscriptions.add(profileManager.autoLogin(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResponse<LoginInfo>>(this) {
                    @Override
                    public void onSuccess(BaseResponse<LoginInfo> result) {
                        LocalDataManager.getInstance().saveLoginInfo(result.getData());
                        showBalance(result.getData());
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every running request, including a payment chain, so none of their callbacks
        // reach the destroyed screen.
        subscriptions.unsubscribe();
    }
}
