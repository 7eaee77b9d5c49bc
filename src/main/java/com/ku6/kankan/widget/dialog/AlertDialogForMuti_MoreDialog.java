/*
 * Shows a two-row bottom sheet built from the same layout as the three-row video menu, with the
 * first row hidden and the other two relabelled and given a delete icon. CreateDialog must run
 * before show, and it registers this object on the two visible rows only. A tap dismisses the
 * sheet and, if a listener is set, the second row calls watchOne and the third calls report, so
 * those callback names carry share and delete here.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.interf.SelectDialogClickLinster;

/**
 * 我的视频的 "更多" 底部菜单: 分享 (watchOne), 删除 (report)
 */
public class AlertDialogForMuti_MoreDialog implements View.OnClickListener {

    private Context mContext;
    private BottomSheetDialog bottomDialog;
    private SelectDialogClickLinster mSelectDialogClickLinster;

    public AlertDialogForMuti_MoreDialog(Context context) {
        mContext = context;
    }

    /**
     * 在 show 之前调用
     */
    public void CreateDialog() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_mutilselect_more, null);
        // The first row stays in the layout but hidden and gets no click listener, so onClick
        // never receives its id.
        layout.findViewById(R.id.rl_select0).setVisibility(View.GONE);
        ((TextView) layout.findViewById(R.id.X_item_text1)).setText("分享");
        ((TextView) layout.findViewById(R.id.X_item_text2)).setText("删除");
        ((ImageView) layout.findViewById(R.id.X_checkbox2)).setImageResource(R.mipmap.mine_delete);
        ((RelativeLayout) layout.findViewById(R.id.rl_select1)).setOnClickListener(this);
        ((RelativeLayout) layout.findViewById(R.id.rl_select2)).setOnClickListener(this);
        bottomDialog = new BottomSheetDialog(mContext);
        bottomDialog.setContentView(layout);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
    }

    public void show() {
        // mContext must be an Activity or the cast throws; show before CreateDialog does nothing
        // because bottomDialog is still null.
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
        dismiss();
        if (mSelectDialogClickLinster == null) {
            return;
        }
        if (v.getId() == R.id.rl_select1) {
            mSelectDialogClickLinster.watchOne();
        } else if (v.getId() == R.id.rl_select2) {
            mSelectDialogClickLinster.report();
        }
    }
}
