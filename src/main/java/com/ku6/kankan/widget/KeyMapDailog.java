/*
 * Input dialog shown at the bottom of the screen, with the keyboard up and the dialog built by the
 * fragment itself. On send it trims the text and rejects empty input with a toast. Otherwise it
 * shows the progress bar, disables the send button and hands the text to SendBackListener. The
 * caller ends the sending state with hideProgressdialog and closes the dialog with dismiss, which
 * does nothing when the fragment is not attached.
 */
package com.ku6.kankan.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.utils.ToastUtil;

/**
 * 底部的输入框 (评论, 回复, 举报说明): 点发送时显示发送中并把文字交给 SendBackListener,
 * 发送结束后由调用方 hideProgressdialog 并 dismiss
 */
public class KeyMapDailog extends DialogFragment {

    /**
     * Set only through the two-argument constructor.
     */
    private String mHint;
    private SendBackListener mSendBackListener;
    private ProgressBar pbSending;
    private TextView tvSend;

    public interface SendBackListener {
        void sendBack(String inputText);
    }

    /**
     * No-argument constructor used when the system recreates the fragment; hint and listener are
     * then null.
     */
    public KeyMapDailog() {
    }

    public KeyMapDailog(String hint, SendBackListener sendBackListener) {
        mHint = hint;
        mSendBackListener = sendBackListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created again by the system, it has lost its caller's hint and listener, so nothing
        // could be sent: it closes without showing.
        if (mSendBackListener == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_keymap_input);
        // A tap outside the dialog closes it without sending.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Asks for the keyboard to be shown as soon as the window appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        final EditText edtInput = (EditText) dialog.findViewById(R.id.edt_keymap_input);
        pbSending = (ProgressBar) dialog.findViewById(R.id.pb_keymap_sending);
        tvSend = (TextView) dialog.findViewById(R.id.tv_keymap_send);
        edtInput.setHint(mHint);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so input made only of spaces counts as empty.
                String text = edtInput.getText().toString().trim();
                if (text.length() == 0) {
                    ToastUtil.ToastMessageT(getActivity(), "请输入内容");
                    return;
                }
                pbSending.setVisibility(View.VISIBLE);
                // Stays disabled until hideProgressdialog, so repeated taps cannot send again
                // meanwhile.
                tvSend.setEnabled(false);
                if (mSendBackListener != null) {
                    mSendBackListener.sendBack(text);
                }
            }
        });
        return dialog;
    }

    public void hideProgressdialog() {
        // pbSending is null until onCreateDialog runs, so an early call does nothing.
        if (pbSending != null) {
            pbSending.setVisibility(View.GONE);
            tvSend.setEnabled(true);
        }
    }

    @Override
    public void dismiss() {
        // getFragmentManager is null when the fragment is not attached; dismissing with state loss
        // allows closing after the host has saved its state.
        if (getFragmentManager() != null) {
            super.dismissAllowingStateLoss();
        }
    }
}
