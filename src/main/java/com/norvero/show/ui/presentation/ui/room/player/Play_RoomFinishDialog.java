/*
 * Shows a non-cancelable end-of-room dialog with two buttons whose clicks, and the back key, go to
 * a PlayDialogListener given through setListener. The finish button dismisses the dialog and then
 * calls onFinish, while the other button calls onClickFollow and leaves the dialog open.
 */
package com.norvero.show.ui.presentation.ui.room.player;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ku6.client.ui.R;

import rx.Subscription;

public class Play_RoomFinishDialog extends Dialog implements View.OnClickListener {
    private PlayDialogListener mListener;
    private Button mFinish, mFollow;
    private Context activity;
    private Subscription subscription;
    public Play_RoomFinishDialog(Context context) {
        super(context, R.style.DialogStyle);
        activity = context;
    }

    public void setListener(PlayDialogListener listener) {
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_playroomj_finish);
        findView();
        initView();
    }

    private void findView() {
        mFinish = (Button) findViewById(R.id.playroom_finish);
        mFollow = (Button) findViewById(R.id.playroom_return);
    }

    private void initView() {
        // Not cancelable, so outside touches and default back handling cannot close the dialog;
        // leaving goes through the listener.
        setCancelable(false);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (subscription != null) subscription.unsubscribe();
            }
        });
        mFinish.setOnClickListener(this);
        mFollow.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // With no listener set, clicks on either button do nothing.
        if (mListener != null) {
            // Only the two buttons are registered, so the else branch means the follow button.
            if (v == mFinish) {
                this.dismiss();
                mListener.onFinish();
            } else {
                mListener.onClickFollow();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Without a listener, default back handling runs and does nothing, since the dialog is not
        // cancelable; with one, back acts like finish but leaves dismissing to the listener.
        if (mListener == null)
            super.onBackPressed();
        else mListener.onFinish();
    }

    public interface PlayDialogListener {
        void onFinish();
        void onClickFollow();
    }
}
