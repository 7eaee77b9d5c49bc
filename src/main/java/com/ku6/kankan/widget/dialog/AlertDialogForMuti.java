/*
 * Builds a bottom-sheet report dialog for one video. It lists up to six report types from the
 * shared StringData.ReportInfoList, fetching that list from the server first when it is empty,
 * then calls watchOne so the caller can show it. Rows toggle their checkboxes. The submit item
 * sends the checked type ids joined by commas. The other-reason item closes the sheet and opens a
 * KeyMapDailog whose text is sent together with whatever types are checked. Results are reported
 * as toasts. The Context must be an Activity, and a FragmentActivity for the reason dialog.
 */
package com.ku6.kankan.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ku6.kankan.R;
import com.ku6.kankan.data.StringData;
import com.ku6.kankan.entity.ReportInfoEntity;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.interf.SelectDialogClickLinster;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.ToastUtil;
import com.ku6.kankan.utils.Tools;
import com.ku6.kankan.widget.KeyMapDailog;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 举报视频的底部多选框. 举报类型取自 StringData.ReportInfoList (没有时先向服务器取),
 * 建好后回调 watchOne, 由调用方 show. 可多选类型后提交, 也可以填写其他原因提交
 */
public class AlertDialogForMuti implements View.OnClickListener {

    /**
     * The layout holds six rows, so types past the sixth are neither shown nor sent.
     */
    private static final int MAX_TYPES = 6;
    /**
     * ROWS, TEXTS and CHECKS are parallel arrays: index i of each belongs to report type i.
     */
    private static final int[] ROWS = {R.id.rl_select0, R.id.rl_select1, R.id.rl_select2, R.id.rl_select3, R.id.rl_select4, R.id.rl_select5};
    private static final int[] TEXTS = {R.id.X_item_text0, R.id.X_item_text1, R.id.X_item_text2, R.id.X_item_text3, R.id.X_item_text4, R.id.X_item_text5};
    private static final int[] CHECKS = {R.id.X_checkbox0, R.id.X_checkbox1, R.id.X_checkbox2, R.id.X_checkbox3, R.id.X_checkbox4, R.id.X_checkbox5};

    private Context mContext;
    private String mVid;
    private BottomSheetDialog bottomDialog;
    /**
     * Filled in build, so clicks and selectedTypes rely on build having run.
     */
    private CheckBox[] checkBoxs = new CheckBox[MAX_TYPES];
    /**
     * Kept in a field so its own send callback can close it.
     */
    private KeyMapDailog dialog;
    private SelectDialogClickLinster mSelectDialogClickLinster;

    public AlertDialogForMuti(Context context, String vid) {
        mContext = context;
        mVid = vid;
    }

    public void setSelectDialogClickLinster(SelectDialogClickLinster selectDialogClickLinster) {
        mSelectDialogClickLinster = selectDialogClickLinster;
    }

    public void CreateDialog() {
        // A list cached from an earlier fetch is reused, so build and watchOne run at once.
        if (!StringData.ReportInfoList.isEmpty()) {
            build();
            return;
        }
        NetWorkEngine.kanKanDomain().getReportInfo().enqueue(new Callback<ResponseDateT<List<ReportInfoEntity>>>() {
            @Override
            public void onResponse(Call<ResponseDateT<List<ReportInfoEntity>>> call, Response<ResponseDateT<List<ReportInfoEntity>>> response) {
                // The list is replaced only when data came back; otherwise build still runs and
                // hides all six rows.
                if (response.body() != null && response.body().getData() != null) {
                    StringData.ReportInfoList.clear();
                    StringData.ReportInfoList.addAll(response.body().getData());
                }
                build();
            }

            @Override
            public void onFailure(Call<ResponseDateT<List<ReportInfoEntity>>> call, Throwable t) {
                // On failure no sheet is built and watchOne is not called.
                ToastUtil.ToastMessageT(mContext, "网络不可用");
            }
        });
    }

    private void build() {
        // The fetch may finish after the activity has started closing, and then nothing is built.
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_mutilselect_reportcomment, null);
        List<ReportInfoEntity> types = StringData.ReportInfoList;
        for (int i = 0; i < MAX_TYPES; i++) {
            checkBoxs[i] = (CheckBox) layout.findViewById(CHECKS[i]);
            View row = layout.findViewById(ROWS[i]);
            // Example: with four types, rows 0 to 3 show names and respond to taps, while rows 4
            // and 5 are hidden.
            if (i < types.size()) {
                ((TextView) layout.findViewById(TEXTS[i])).setText(types.get(i).getName());
                row.setOnClickListener(this);
            } else {
                row.setVisibility(View.GONE);
            }
        }
        layout.findViewById(R.id.rl_select6).setOnClickListener(this);
        layout.findViewById(R.id.X_item_text7).setOnClickListener(this);
        bottomDialog = new BottomSheetDialog(mContext);
        bottomDialog.setContentView(layout);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        if (mSelectDialogClickLinster != null) {
            // Signals that the sheet is ready; show does nothing before this point because
            // bottomDialog is still null.
            mSelectDialogClickLinster.watchOne();
        }
    }

    public void show() {
        // Checked again because the caller may show the sheet later, after the activity has begun
        // finishing.
        if (bottomDialog != null && !((Activity) mContext).isFinishing()) {
            bottomDialog.show();
        }
    }

    public void dismiss() {
        if (bottomDialog != null) {
            bottomDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_select6) {
            // The sheet closes, but its checkboxes keep their state, so checked types are sent
            // along with the typed reason.
            dismiss();
            showReasonDialog();
            return;
        }
        if (v.getId() == R.id.X_item_text7) {
            String types = selectedTypes();
            // The plain submit needs at least one checked type; the reason path sends even with
            // none checked.
            if (types.length() == 0) {
                ToastUtil.ToastMessageT(mContext, "请选择举报原因");
                return;
            }
            dismiss();
            requestReport(types, "");
            return;
        }
        for (int i = 0; i < MAX_TYPES; i++) {
            if (v.getId() == ROWS[i]) {
                // A tap on a row flips its checkbox; only rows for shown types have listeners.
                checkBoxs[i].setChecked(!checkBoxs[i].isChecked());
            }
        }
    }

    /**
     * 选中的举报类型 id, 以 "," 分隔
     */
    private String selectedTypes() {
        StringBuilder sb = new StringBuilder();
        // Bounded by both the six rows and the list size; for example, checking rows 0 and 2 whose
        // ids are 3 and 7 gives "3,7".
        for (int i = 0; i < MAX_TYPES && i < StringData.ReportInfoList.size(); i++) {
            if (checkBoxs[i].isChecked()) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(StringData.ReportInfoList.get(i).getId());
            }
        }
        return sb.toString();
    }

    private void showReasonDialog() {
        dialog = new KeyMapDailog("请填写举报原因", new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String inputText) {
                // The sending state is cleared and the dialog closed before the request, so the
                // result arrives only as a toast.
                dialog.hideProgressdialog();
                dialog.dismiss();
                requestReport(selectedTypes(), inputText);
            }
        });
        // This cast needs the Context to be a FragmentActivity.
        dialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
    }

    private void requestReport(String types, String content) {
        // The user id, token and device tag come from Tools, and content is "" for a plain submit.
        NetWorkEngine.kanKanDomain().saveReportVideoInfo(Tools.getUidorNull(), Tools.getTokenorNull(), mVid, Tools.getPhoneTag(mContext), types, content)
                .enqueue(new Callback<ResponseDateT>() {
                    @Override
                    public void onResponse(Call<ResponseDateT> call, Response<ResponseDateT> response) {
                        // Success needs code "200"; any other body shows the server's message, and
                        // a missing body shows nothing.
                        if (response.body() != null && "200".equals(response.body().getCode())) {
                            ToastUtil.ToastMessageT(mContext, "举报成功");
                        } else if (response.body() != null) {
                            ToastUtil.ToastMessageT(mContext, response.body().getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseDateT> call, Throwable t) {
                        ToastUtil.ToastMessageT(mContext, "网络不可用");
                    }
                });
    }
}
