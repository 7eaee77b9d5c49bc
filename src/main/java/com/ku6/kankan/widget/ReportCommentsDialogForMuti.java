/*
 * Builds a bottom-sheet report dialog where the user toggles reasons, then either submits the
 * texts of the checked reasons or opens a free-text input dialog. CreateDialog must run before
 * show, which does nothing while the sheet is still null. Both paths hand one string to the
 * MutilDialogClickLinster, which must be set beforehand. The input path also needs the Context to
 * be a FragmentActivity.
 */
package com.ku6.kankan.widget;

import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.interf.MutilDialogClickLinster;

import java.util.ArrayList;
import java.util.List;

public class ReportCommentsDialogForMuti implements View.OnClickListener {
	private Context mContext;
	RelativeLayout rlSelect0, rlSelect1, rlSelect2, rlSelect3, rlSelect4, rlSelect5, rlSelect6;
	CheckBox XCheckbox0, XCheckbox1, XCheckbox2, XCheckbox3, XCheckbox4, XCheckbox5;
	TextView XItemText0, XItemText1, XItemText2, XItemText3, XItemText4, XItemText5, XItemText6, XItemText7, X_item_text7;
	String[] items = null;
	private BottomSheetDialog bottomDialog;
	private KeyMapDailog dialog;
	/**
	 * Parallel to textViews: index i in both lists is the same row, so clickOn and clickComplete
	 * read them by the same index.
	 */
	private List<CheckBox> checkBoxs = new ArrayList<>();
	private List<TextView> textViews = new ArrayList<>();
	private AlertDialog alertDialog3;

	public ReportCommentsDialogForMuti(Context context) {
		this.mContext = context;
	}

	public ReportCommentsDialogForMuti(Context context, String[] items) {

		mContext = context;
		this.items = items;
	}

	/**
	 * Inflates the layout, finds each row's views, registers the first three rows plus the two
	 * action views with this listener, and wraps the layout in a bottom sheet.
	 */
	public void CreateDialog() {
		View layoutview = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_mutilselect_reportcomment, null);
		XItemText0 = (TextView) layoutview.findViewById(R.id.X_item_text0);
		XCheckbox0 = (CheckBox) layoutview.findViewById(R.id.X_checkbox0);
		rlSelect0 = (RelativeLayout) layoutview.findViewById(R.id.rl_select0);
		XItemText1 = (TextView) layoutview.findViewById(R.id.X_item_text1);
		XCheckbox1 = (CheckBox) layoutview.findViewById(R.id.X_checkbox1);
		rlSelect1 = (RelativeLayout) layoutview.findViewById(R.id.rl_select1);
		XItemText2 = (TextView) layoutview.findViewById(R.id.X_item_text2);
		XCheckbox2 = (CheckBox) layoutview.findViewById(R.id.X_checkbox2);
		rlSelect2 = (RelativeLayout) layoutview.findViewById(R.id.rl_select2);
		XItemText3 = (TextView) layoutview.findViewById(R.id.X_item_text3);
		XCheckbox3 = (CheckBox) layoutview.findViewById(R.id.X_checkbox3);
		rlSelect3 = (RelativeLayout) layoutview.findViewById(R.id.rl_select3);
		XItemText4 = (TextView) layoutview.findViewById(R.id.X_item_text4);
		XCheckbox4 = (CheckBox) layoutview.findViewById(R.id.X_checkbox4);
		rlSelect4 = (RelativeLayout) layoutview.findViewById(R.id.rl_select4);
		XItemText5 = (TextView) layoutview.findViewById(R.id.X_item_text5);
		XCheckbox5 = (CheckBox) layoutview.findViewById(R.id.X_checkbox5);
		rlSelect5 = (RelativeLayout) layoutview.findViewById(R.id.rl_select5);
		XItemText6 = (TextView) layoutview.findViewById(R.id.X_item_text6);
		rlSelect6 = (RelativeLayout) layoutview.findViewById(R.id.rl_select6);
		X_item_text7 = (TextView) layoutview.findViewById(R.id.X_item_text7);
		// The lists hold rows 0 to 2 in this order, matching the indices onClick passes to clickOn
		// for those rows.
		checkBoxs.add(XCheckbox0);
		checkBoxs.add(XCheckbox1);
		checkBoxs.add(XCheckbox2);

		textViews.add(XItemText0);
		textViews.add(XItemText1);
		textViews.add(XItemText2);

		rlSelect0.setOnClickListener(this);
		rlSelect1.setOnClickListener(this);
		rlSelect2.setOnClickListener(this);
		rlSelect6.setOnClickListener(this);
		X_item_text7.setOnClickListener(this);
		bottomDialog = buildBottomSheet(layoutview);

	}

	public void show() {

		if (bottomDialog != null) {
			bottomDialog.show();
		}

	}

	/**
	 * The sheet closes on back or on a touch outside; that path calls neither complete nor the
	 * input dialog.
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
		// A row and its checkbox map to the same index; the two action views dismiss the sheet
		// first and then continue.
		switch (v.getId()) {
			case R.id.rl_select0:
			case R.id.X_checkbox0:
				clickOn(0);
				break;
			case R.id.rl_select1:
			case R.id.X_checkbox1:
				clickOn(1);
				break;
			case R.id.rl_select2:
			case R.id.X_checkbox2:
				clickOn(2);
				break;
			case R.id.rl_select3:
				clickOn(3);
				break;
			case R.id.rl_select4:
				clickOn(4);
				break;
			case R.id.rl_select5:
				clickOn(5);
				break;
			case R.id.rl_select6:
				bottomDialog.dismiss();
				showReplyCommentDialog();
				break;
			case R.id.X_item_text7:
				bottomDialog.dismiss();
				clickComplete();
				break;

		}
	}

	/**
	 * Opens a KeyMapDailog through the activity's fragment manager; its send callback hides that
	 * dialog's progress, dismisses it and forwards the typed text to the listener.
	 */
	private void showReplyCommentDialog() {
		String report = "吐槽";
		dialog = new KeyMapDailog(report, new KeyMapDailog.SendBackListener() {
			@Override
			public void sendBack(String inputText) {
				dialog.hideProgressdialog();
				dialog.dismiss();
				mMutilDialogClickLinster.complete(inputText);
			}
		});
		// The cast throws ClassCastException unless the constructor received a FragmentActivity as
		// its Context.
		if (mContext != null && ((FragmentActivity) mContext).getSupportFragmentManager() != null) {
			dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
		}
	}

	MutilDialogClickLinster mMutilDialogClickLinster;

	public void setMutilDialogClickLinster(MutilDialogClickLinster dialogClickLinster) {
		mMutilDialogClickLinster = dialogClickLinster;
	}

	// Joins the texts of all checked items with "|".
	private void clickComplete() {
		// Example: with rows 0 and 2 checked and showing A and C, the loop yields A, then A|C;
		// with none checked the listener gets an empty string.
		String item = "";
		for (int i = 0; i < checkBoxs.size(); i++) {
			if (checkBoxs.get(i).isChecked()) {
				if (item.isEmpty()) {
					item = textViews.get(i).getText().toString();
				} else {
					item = item + "|" + textViews.get(i).getText().toString();
				}

			}
		}
		mMutilDialogClickLinster.complete(item);
	}

	/**
	 * Toggles row i: unchecking sets its text back to the black_222222 color, checking sets it to
	 * the textview_999999 color.
	 */
	private void clickOn(int i) {
		if (checkBoxs.get(i).isChecked()) {
			checkBoxs.get(i).setChecked(false);
			textViews.get(i).setTextColor(mContext.getResources().getColor(R.color.black_222222));
		} else {
			checkBoxs.get(i).setChecked(true);
			textViews.get(i).setTextColor(mContext.getResources().getColor(R.color.textview_999999));
		}
	}
}
