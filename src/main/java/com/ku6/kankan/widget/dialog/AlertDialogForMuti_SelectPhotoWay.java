/*
 * Builds a bottom sheet with two choices, picking from the album or taking a photo, and forwards
 * each tap to a SelectDialogClickLinster. Call CreateDialog first: it inflates the shared
 * multi-select layout and builds the sheet. After that, show and dismiss work, and both do nothing
 * while the sheet is still null. show needs the context to be an Activity, and the reply-comment
 * dialog needs a FragmentActivity. Row taps reach onClick, which closes the sheet and then calls
 * the listener.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.interf.SelectDialogClickLinster;
import com.ku6.kankan.widget.KeyMapDailog;

import java.util.ArrayList;
import java.util.List;

public class AlertDialogForMuti_SelectPhotoWay implements View.OnClickListener {
    private AlertDialog alertDialog3;
    String nick = null;
    CheckBox XCheckbox0, XCheckbox1, XCheckbox2, XCheckbox3, XCheckbox4, XCheckbox5;
    TextView XItemText0, XItemText1, XItemText2, XItemText3, XItemText4, XItemText5, XItemText6, XItemText7, X_item_text7;
    RelativeLayout rlSelect0, rlSelect1, rlSelect2, rlSelect3, rlSelect4, rlSelect5, rlSelect6;
    private Context mContext;
    private BottomSheetDialog bottomDialog;
    private KeyMapDailog dialog;
    SelectDialogClickLinster mSelectDialogClickLinster;

    private Boolean isWatched;
    private List<CheckBox> checkBoxs = new ArrayList<>();
    private List<TextView> textViews = new ArrayList<>();

    public AlertDialogForMuti_SelectPhotoWay(Context context) {
        mContext = context;
    }

    public AlertDialogForMuti_SelectPhotoWay(Context mContext, String nick, Boolean isWatched) {
        this.mContext = mContext;
        this.nick = nick;
        this.isWatched = isWatched;
    }

    /**
     * Inflates the layout with no parent and hides row 0. It gives row 1 the photo icon and album
     * label and row 2 the camera icon and photo label. It then registers this object as the click
     * listener of all three rows and wraps the view in a new bottom sheet. Each call replaces any
     * earlier sheet. The icons go on local ImageViews, so the CheckBox fields with the same names
     * are not assigned here.
     */
    public void CreateDialog() {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_mutilselect_more, null);
        XItemText0 = (TextView) layout.findViewById(R.id.X_item_text0);
        ImageView XCheckbox0 = (ImageView) layout.findViewById(R.id.X_checkbox0);
        rlSelect0 = (RelativeLayout) layout.findViewById(R.id.rl_select0);
        rlSelect0.setVisibility(View.GONE);

        XItemText1 = (TextView) layout.findViewById(R.id.X_item_text1);
        ImageView XCheckbox1 = (ImageView) layout.findViewById(R.id.X_checkbox1);
        rlSelect1 = (RelativeLayout) layout.findViewById(R.id.rl_select1);

        XItemText2 = (TextView) layout.findViewById(R.id.X_item_text2);
        ImageView XCheckbox2 = (ImageView) layout.findViewById(R.id.X_checkbox2);
        rlSelect2 = (RelativeLayout) layout.findViewById(R.id.rl_select2);

        XCheckbox1.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.set_icon_photo));
        XCheckbox2.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.set_icon_camera));

        XItemText1.setText("从相册选择");
        XItemText2.setText("拍照");

        rlSelect0.setOnClickListener(this);
        rlSelect1.setOnClickListener(this);
        rlSelect2.setOnClickListener(this);
        //自定义布局的BottomSheetDialog
        bottomDialog = buildBottomSheet(layout);
    }


    public void show() {
        // Showing a dialog over a finishing Activity would fail, so the call is skipped in that
        // case. The cast requires mContext to be an Activity.
        if (bottomDialog != null && !((Activity) mContext).isFinishing()) {
            bottomDialog.show();
        }
    }

    public void dismiss() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    /**
     * Because the sheet is cancelable and cancels on outside touch, the back key or a tap outside
     * closes it without any listener callback.
     */
    public BottomSheetDialog buildBottomSheet(View view) {
        BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }


    @Override
    public void onClick(View v) {
        // The listener must be set before a row is tapped, because it is called without a null
        // check. Rows 1 and 2 dismiss first, so the sheet is gone before the callback opens
        // anything else. Row 0 leaves the sheet open, though CreateDialog hides that row. The
        // album row maps to watchOne and the camera row maps to report.
        switch (v.getId()) {
            case R.id.rl_select0:
            case R.id.X_checkbox0:
                mSelectDialogClickLinster.noInteresting();
                break;

            case R.id.rl_select1:
            case R.id.X_checkbox1:
                dismiss();
                mSelectDialogClickLinster.watchOne();
                break;
            case R.id.rl_select2:
            case R.id.X_checkbox2:
                dismiss();
                mSelectDialogClickLinster.report();
                break;
        }
    }

    public void setSelectDialogClickLinster(SelectDialogClickLinster selectDialogClickLinster) {
        mSelectDialogClickLinster = selectDialogClickLinster;
    }


    /**
     * Opens a KeyMapDailog with the "吐槽" hint. Its send callback hides the progress indicator and
     * closes the dialog without using the entered text. The casts require mContext to be a
     * FragmentActivity.
     */
    private void showReplyCommentDialog() {

        String hintContent = "吐槽";

        dialog = new KeyMapDailog(hintContent, new KeyMapDailog.SendBackListener() {

            @Override
            public void sendBack(String inputText) {
                dialog.hideProgressdialog();
                dialog.dismiss();
            }
        });
        if (mContext != null && ((FragmentActivity) mContext).getSupportFragmentManager() != null) {
            dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Walks the checkboxes by index and appends the label at the same index for each checked one,
     * each label preceded by a comma. For example, checked labels "a" and "b" give ",a,b".
     */
    private void clickComplete() {
        String report = "";
        for (int i = 0; i < checkBoxs.size(); i++) {
            if (checkBoxs.get(i).isChecked() == true){
                report=report+","+textViews.get(i).getText().toString();
            }
        }
        //举报的内容以","分隔
    }

    /**
     * Flips box i and recolors its label, blue when it becomes checked and dark gray when it is
     * cleared. i must be a valid index into both lists, which pair up by position.
     */
    private void clickOn(int i) {
        if (checkBoxs.get(i).isChecked() ==true) {
            checkBoxs.get(i).setChecked(false);
            textViews.get(i).setTextColor(mContext.getResources().getColor(R.color.black_222222));
        } else {
            checkBoxs.get(i).setChecked(true);
            textViews.get(i).setTextColor(mContext.getResources().getColor(R.color.blue_0285f1));
        }
    }
}
