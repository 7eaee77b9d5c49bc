/*
 * Shows a message dialog whose text comes from setContent and whose commit button hands the dialog
 * itself to a MessageDialogListener. The text is copied into the view only when onCreate runs, so
 * setContent must be called before the dialog is first shown.
 */
package com.norvero.show.ui.presentation.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ku6.client.ui.R;

public class AttestationDialog extends Dialog implements View.OnClickListener {
    private TextView mContent;
    private Button mCancel;
    private Button mCommit;
    private String mContentStr;
    private MessageDialogListener listener;

    public AttestationDialog(Context context) {
        super(context, R.style.DialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_attestation);
        findView();
        init();
    }

    public void setContent(int strId) {
        // The resource is resolved at call time through the dialog's context and stored as a plain
        // string.
        mContentStr = getContext().getResources().getString(strId);
    }

    public void setContent(String str) {
        mContentStr = str;
    }

    public AttestationDialog hideCancelOption() {
        if (mCancel != null) mCancel.setVisibility(View.GONE);
        return this;
    }

    public void setMessageDialogListener(MessageDialogListener listener) {
        this.listener = listener;
    }

    private void init() {
        // Joining with an empty string makes a null content show as the text "null" instead of
        // passing null to setText.
        mContent.setText("" + mContentStr);
        mCommit.setOnClickListener(this);
    }

    private void findView() {
        mContent = (TextView) findViewById(R.id.dialog_attestation_content);
        mCommit = (Button) findViewById(R.id.dialog_attestation_commit);
    }

    @Override
    public void onClick(View v) {
            // The dialog is not dismissed here; the listener gets this dialog so it can close it.
            if (listener != null) listener.onCommitClick(this);
    }

    public interface MessageDialogListener {
        void onCommitClick(AttestationDialog dailog);
    }
}
