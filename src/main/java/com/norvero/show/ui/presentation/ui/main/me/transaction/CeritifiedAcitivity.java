/*
 * Shows a certification prompt whose one button forwards the UserInfo received through
 * createIntent to IdentificationActivity and then closes this screen. createIntent stores the bean
 * under KEY_BEAN, findViews reads it back, and init wires the button, so userInfo is set before
 * any click can use it.
 */
package com.norvero.show.ui.presentation.ui.main.me.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.jakewharton.rxbinding.view.RxView;
import com.ku6.client.ui.R;
import com.norvero.show.ui.data.bean.me.UserInfo;
import com.norvero.show.ui.presentation.ui.base.BaseActivity;
import com.norvero.show.ui.presentation.ui.main.me.IdentificationActivity;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public class CeritifiedAcitivity extends BaseActivity {
    private static final String KEY_BEAN = "ceritified_info";
    private Button mGo;
    private UserInfo userInfo;

    public static Intent createIntent(Context context, UserInfo bean) {
        Intent intent = new Intent(context, CeritifiedAcitivity.class);
        intent.putExtra(KEY_BEAN, bean);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ceritified;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {
        mGo = $(R.id.btn_ok);
        // May be null if the launching Intent did not come from createIntent; the value is passed
        // on to IdentificationActivity unchanged.
        userInfo =getIntent().getParcelableExtra(KEY_BEAN);
    }

    @Override
    protected void init() {
        // 去认证
        RxView.clicks(mGo).throttleFirst(50, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    // throttleFirst drops clicks arriving within 50 ms of an accepted one, so a
                    // double tap opens only one identification screen.
                    @Override
                    public void call(Void aVoid) {
                        startActivity(IdentificationActivity.createIntent(CeritifiedAcitivity.this,userInfo));
                        // Finishing here removes this prompt from the back stack, so pressing back
                        // on the identification screen does not return to it.
                        finish();
                    }
                });
    }
}
