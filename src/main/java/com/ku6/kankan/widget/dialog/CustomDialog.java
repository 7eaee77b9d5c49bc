/*
 * A dialog with a title, a message and three text buttons, configured through chained setters that
 * each return the same dialog. The constructor drops the window title, inflates the layout and
 * binds all three buttons to this object's onClick, so the views exist before any setter runs.
 * Visibility and text are set per button. A click dismisses first and then forwards to the left,
 * middle or right callback with a null second argument.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.interf.CustomDialogOnClickListener;
import com.ku6.kankan.utils.Tools;

/**
 * 提示框: 标题, 内容, 左中右三个按钮. 点任一按钮先关闭对话框再回调
 */
public class CustomDialog extends Dialog implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvMessage;
    private TextView btnLeft;
    private TextView btnMid;
    private TextView btnRight;
    private CustomDialogOnClickListener mListener;

    public CustomDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom);
        tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        tvMessage = (TextView) findViewById(R.id.tv_dialog_message);
        btnLeft = (TextView) findViewById(R.id.btn_dialog_left);
        btnMid = (TextView) findViewById(R.id.btn_dialog_mid);
        btnRight = (TextView) findViewById(R.id.btn_dialog_right);
        btnLeft.setOnClickListener(this);
        btnMid.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    public CustomDialog title(String title) {
        tvTitle.setText(title);
        return this;
    }

    public CustomDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    /**
     * View.VISIBLE / View.GONE
     */
    public CustomDialog threeButtonVisiable(int left, int mid, int right) {
        btnLeft.setVisibility(left);
        btnMid.setVisibility(mid);
        btnRight.setVisibility(right);
        return this;
    }

    /**
     * 空字符串保留按钮原来的文字 (取消 / 确定)
     */
    public CustomDialog threeButtonText(String left, String mid, String right) {
        setButtonText(btnLeft, left);
        setButtonText(btnMid, mid);
        setButtonText(btnRight, right);
        return this;
    }

    public CustomDialog setOnClickListener(CustomDialogOnClickListener listener) {
        mListener = listener;
        return this;
    }

    private void setButtonText(TextView button, String text) {
        // When Tools.isEmptyString reports the text empty the button keeps its current text, e.g.
        // threeButtonText("", "OK", "") changes only the middle button.
        if (!Tools.isEmptyString(text)) {
            button.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mListener == null) {
            return;
        }
        if (v == btnLeft) {
            mListener.onClickLeft(v, null);
        } else if (v == btnMid) {
            mListener.onClickMid(v, null);
        } else {
            mListener.onClickRight(v, null);
        }
    }
}
