/*
 * Builds and shows a three-row bottom-sheet menu for one video and routes each row tap to a
 * SelectDialogClickLinster. CreateDialog inflates the layout, labels the rows, registers this
 * object as the click handler of every row and builds the BottomSheetDialog, so show does nothing
 * until it has run. The isWatched flag given to the constructor is fixed for the object's life: it
 * picks the middle row's label and whether a tap there calls cancelWatchOne or watchOne. Every tap
 * closes the sheet first, then calls the listener if one is set.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.interf.SelectDialogClickLinster;

/**
 * 视频的 "更多" 底部菜单: 不感兴趣, 关注 / 取消关注作者, 举报
 */
public class AlertDialogForMuti_More implements View.OnClickListener {

    private Context mContext;
    private String nick;
    /**
     * Read both when the middle row is labelled and when its tap is dispatched, so a changed
     * follow state needs a new dialog object.
     */
    private boolean isWatched;
    private BottomSheetDialog bottomDialog;
    private SelectDialogClickLinster mSelectDialogClickLinster;

    public AlertDialogForMuti_More(Context context, String nick, boolean isWatched) {
        mContext = context;
        this.nick = nick;
        this.isWatched = isWatched;
    }

    /**
     * 在 show 之前调用
     */
    public void CreateDialog() {
        // The middle row's label is the action word plus nick; a null nick leaves only the action
        // word with its trailing space.
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_mutilselect_more, null);
        ((TextView) layout.findViewById(R.id.X_item_text0)).setText("不感兴趣");
        ((TextView) layout.findViewById(R.id.X_item_text1)).setText((isWatched ? "取消关注 " : "关注 ") + (nick == null ? "" : nick));
        ((TextView) layout.findViewById(R.id.X_item_text2)).setText("举报");
        ((RelativeLayout) layout.findViewById(R.id.rl_select0)).setOnClickListener(this);
        ((RelativeLayout) layout.findViewById(R.id.rl_select1)).setOnClickListener(this);
        ((RelativeLayout) layout.findViewById(R.id.rl_select2)).setOnClickListener(this);
        bottomDialog = new BottomSheetDialog(mContext);
        bottomDialog.setContentView(layout);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        // The cast means the constructor must receive an Activity, or this throws; a finishing
        // Activity skips the show.
        if (bottomDialog != null && !((Activity) mContext).isFinishing()) {
            bottomDialog.show();
        }
    }

    public void dismiss() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    public void setSelectDialogClickLinster(SelectDialogClickLinster selectDialogClickLinster) {
        mSelectDialogClickLinster = selectDialogClickLinster;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the null check closes the sheet even when no listener has been set.
        dismiss();
        if (mSelectDialogClickLinster == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.rl_select0:
                mSelectDialogClickLinster.noInteresting();
                break;
            case R.id.rl_select1:
                if (isWatched) {
                    mSelectDialogClickLinster.cancelWatchOne();
                } else {
                    mSelectDialogClickLinster.watchOne();
                }
                break;
            case R.id.rl_select2:
                mSelectDialogClickLinster.report();
                break;
        }
    }
}
