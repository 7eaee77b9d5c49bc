/*
 * Builds a dialog anchored to the bottom of the screen from R.layout.alert_window and exposes text
 * and click setters for its rows. The constructor inflates the layout, looks up the five TextViews
 * and configures the window once. setButtonContent then fills each row and shows or hides it, and
 * showAlert and dismiss open and close the dialog. Clicks do nothing until a listener is set, and
 * nothing here dismisses the dialog on a click.
 */
package com.ku6.ku2016.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ku6.client.ui.R;

/**
 * 底部弹出的选择框：标题、最多三个选项和一个关闭按钮。文字为空的项不显示。
 * 控件在构造时建好，所以 showAlert 之后再设置文字和监听也可以。
 */
public class AlertWindow {
    private final Dialog mDialog;
    private final TextView mTitle;
    private final TextView mOne;
    private final TextView mMid;
    private final TextView mOther;
    private final TextView mClose;

    public AlertWindow(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.alert_window, null);
        mTitle = (TextView) view.findViewById(R.id.alert_window_title);
        mOne = (TextView) view.findViewById(R.id.alert_window_one);
        mMid = (TextView) view.findViewById(R.id.alert_window_mid);
        mOther = (TextView) view.findViewById(R.id.alert_window_other);
        mClose = (TextView) view.findViewById(R.id.alert_window_close);
        mDialog = new Dialog(context);
        // requestWindowFeature must run before setContentView; once content has been added, the
        // framework throws when a feature is requested.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(view);
        Window window = mDialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own background show instead of the
            // default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // setLayout runs after setContentView and stretches the window to the full screen
            // width, with its height following the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setButtonContent(String title, String one, String mid, String other, String close) {
        setText(mTitle, title);
        setText(mOne, one);
        setText(mMid, mid);
        setText(mOther, other);
        setText(mClose, close);
    }

    private void setText(TextView view, String text) {
        view.setText(text);
        // Null or empty text uses GONE rather than INVISIBLE, so the hidden row takes no space and
        // the remaining rows close up.
        view.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setOnOneListener(View.OnClickListener listener) {
        mOne.setOnClickListener(listener);
    }

    public void setOnMidListener(View.OnClickListener listener) {
        mMid.setOnClickListener(listener);
    }

    public void setOnCloseListener(View.OnClickListener listener) {
        mClose.setOnClickListener(listener);
    }

    public void showAlert() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }
}
