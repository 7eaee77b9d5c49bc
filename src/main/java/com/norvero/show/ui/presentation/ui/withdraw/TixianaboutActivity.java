/*
 * Opens a screen that only shows the about layout; createIntent builds the explicit intent to
 * start it, and the view lookup and setup hooks that the base activity calls do nothing.
 */
package com.norvero.show.ui.presentation.ui.withdraw;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.ku6.client.ui.R;
import com.norvero.show.ui.presentation.ui.base.BaseActivity;

public class TixianaboutActivity extends BaseActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, TixianaboutActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void findViews(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {

    }
}
