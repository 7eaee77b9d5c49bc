/*
 * Gives every screen a fixed start-up order, view lookup helpers, throttled click handling, one
 * reusable loading spinner and the default reactions that BaseObserver calls when a request ends.
 * parseIntentData runs before setContentView, so it may read only the intent and must not touch
 * views. A spinner opened with showLoadingDialog is closed by showLoadingComplete, which
 * BaseObserver calls on both completion and error.
 */
package com.norvero.show.ui.presentation.ui.base;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jakewharton.rxbinding.view.RxView;
import com.norvero.show.ui.util.Const;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

/**
 * Base of the live-broadcast screens. onCreate reads the intent (parseIntentData), sets the
 * layout from getLayoutId, then calls findViews and init in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseUiInterface {

    /**
     * Simple name of the runtime subclass, so each screen tags its logs with its own class name.
     */
    protected final String LOG_TAG = getClass().getSimpleName();

    /**
     * Created on the first showLoadingDialog call and reused after that; it stays null until then,
     * which showLoadingComplete checks.
     */
    private Dialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent is read before the layout is set, so findViews and init can already use the
        // fields it fills.
        parseIntentData(getIntent(), false);
        setContentView(getLayoutId());
        // findViews runs before init, so init can rely on the view fields being set.
        findViews(savedInstanceState);
        init();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls return this intent instead of the one the screen
        // was first started with.
        setIntent(intent);
        parseIntentData(intent, true);
    }

    /**
     * Reads the extras: from onCreate with false, from onNewIntent with true.
     */
    protected void parseIntentData(Intent intent, boolean isFromNewIntent) {
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void findViews(Bundle savedInstanceState);

    protected abstract void init();

    /**
     * The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
     * where the caller assigns the result, not inside this method.
     */
    @SuppressWarnings("unchecked")
    protected <V extends View> V $(@IdRes int id) {
        return (V) findViewById(id);
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V $(View parent, @IdRes int id) {
        return (V) parent.findViewById(id);
    }

    /**
     * Taps that follow one another within Const.VIEW_THROTTLE_TIME ms count once.
     */
    protected void subscribeClick(View view, Action1<Void> action) {
        // throttleFirst lets the first tap through and drops any later taps that arrive inside the
        // window.
        RxView.clicks(view).throttleFirst(Const.VIEW_THROTTLE_TIME, TimeUnit.MILLISECONDS).subscribe(action);
    }

    protected void subscribeClick(@IdRes int id, Action1<Void> action) {
        subscribeClick(findViewById(id), action);
    }

    /**
     * Shows a spinner that showLoadingComplete hides; the caller may also dismiss it itself.
     */
    protected Dialog showLoadingDialog() {
        if (mLoadingDialog == null) {
            ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("加载中...");
            // The back key can close the spinner, but that does not cancel the request behind it.
            dialog.setCancelable(true);
            mLoadingDialog = dialog;
        }
        mLoadingDialog.show();
        return mLoadingDialog;
    }

    public void toastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingComplete() {
        // Does nothing when no spinner was ever created or it is already hidden, so BaseObserver
        // can call this at the end of every request.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    public void showDataException(String msg) {
        // A null or empty message, for example a ResponseException with no msg, shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            toastShort(msg);
        }
    }

    @Override
    public void showNetworkException() {
        toastShort("网络异常，请稍后重试");
    }
}
