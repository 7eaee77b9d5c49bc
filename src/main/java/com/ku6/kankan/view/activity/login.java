/*
 * Shows a screen with a LoginView panel that opens and closes each time the image button is
 * tapped. While the panel is shown, the back key closes it instead of leaving the screen.
 */
package com.ku6.kankan.view.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import com.ku6.kankan.R;
import com.ku6.kankan.view.LoginView;

public class login extends Activity {

    private ImageView btn_login;
    private LoginView mLoginView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_me);
        initView();
    }

    private void initView() {
        mLoginView = new LoginView(this);
        btn_login = (ImageView) findViewById(R.id.login_select_phone);
        mLoginView.setEnabled(true);
        mLoginView.setOnStatusListener(new LoginView.onStatusListener() {

            @Override
            public void onShow() {

            }

            @Override
            public void onDismiss() {
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap reverses the panel's current state.
                if (mLoginView.isShow() == true) {
                    mLoginView.dismiss();
                } else {
                    mLoginView.show();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is used up here only when the panel is open; otherwise back keeps its normal
        // behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && mLoginView.isShow()) {
            mLoginView.dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        return true;
    }
}
