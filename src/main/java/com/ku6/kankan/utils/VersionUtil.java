/*
 * Checks the server for a newer app version and offers an update dialog. requestIsNeedUpdate
 * fetches the version entity asynchronously and compares it with the installed versionName through
 * isNeedUpdate and compareVersion. It skips the version stored as ignored in Ku6SharedPreference,
 * then calls showUpdateDialog. The dialog's ignore button writes that same preference, so the skip
 * applies from the next check on.
 */
package com.ku6.kankan.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.ku6.kankan.data.Ku6SharedPreference;
import com.ku6.kankan.entity.ResponseDateT;
import com.ku6.kankan.entity.UpdateVersionEntity;
import com.ku6.kankan.net.NetWorkEngine;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 版本更新检查
 */
public class VersionUtil {

    private Context mContext;

    public VersionUtil(Context context) {
        mContext = context;
    }

    /**
     * 启动时检查: 有新版本且用户没有忽略这个版本时提示更新
     */
    public void requestIsNeedUpdate(final Activity activity) {
        NetWorkEngine.kanKanDomain().GetUpdateVersion().enqueue(new Callback<ResponseDateT<UpdateVersionEntity>>() {
            @Override
            public void onResponse(Call<ResponseDateT<UpdateVersionEntity>> call, Response<ResponseDateT<UpdateVersionEntity>> response) {
                // A missing body or missing data, as with an HTTP error response, ends silently.
                if (response.body() == null || response.body().getData() == null) {
                    return;
                }
                UpdateVersionEntity entity = response.body().getData();
                // isNeedUpdate rejects a null entity or an empty version first, so because &&
                // short-circuits, getApp_version is non-empty when the ignore comparison runs.
                if (isNeedUpdate(activity, entity)
                        && !entity.getApp_version().equals(Ku6SharedPreference.getIgnoreVersionName(activity))) {
                    showUpdateDialog(activity, entity);
                }
            }

            @Override
            public void onFailure(Call<ResponseDateT<UpdateVersionEntity>> call, Throwable t) {
                Ku6Log.e("GetUpdateVersion: " + t.getMessage());
            }
        });
    }

    /**
     * 确定: 打开下载地址; 忽略此版: 以后启动不再提示这个版本; 下次提醒: 关闭
     */
    public void showUpdateDialog(final Context context, final UpdateVersionEntity entity) {
        // The response can arrive after the user has left the page, so no dialog is shown on an
        // Activity that is already finishing.
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        // The dialog cannot be cancelled, so one of the three buttons must close it. 下次提醒 has no
        // listener and only dismisses, so the prompt returns on the next check.
        new AlertDialog.Builder(context).setCancelable(false)
                .setTitle("发现新版本:" + entity.getApp_version())
                .setMessage(entity.getVersion_Content())
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // With an empty URL, 确定 just closes the dialog.
                        if (!TextUtils.isEmpty(entity.getUrl())) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getUrl())));
                        }
                    }
                })
                .setNegativeButton("忽略此版", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Ku6SharedPreference.ignoreThisVersion(context, entity.getApp_version());
                    }
                })
                .setNeutralButton("下次提醒", null)
                .show();
    }

    /**
     * 服务器的版本号比已安装的版本号 (versionName) 新时为 true
     */
    public static boolean isNeedUpdate(Context context, UpdateVersionEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getApp_version())) {
            return false;
        }
        try {
            // A failed lookup of the app's own package yields false rather than a prompt.
            String current = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return compareVersion(entity.getApp_version(), current) > 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 按点分的各段数字比较, 如 1.10.0 比 1.9.2 新; 缺的段按 0 算, 非数字的段按 0 算
     */
    static int compareVersion(String v1, String v2) {
        // A null version acts as having no segments, each read as 0. For 1.10.0 against 1.9.2, the
        // first segments tie at 1, and then 10 > 9 returns 1.
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        // Loops to the longer length and pads the shorter with 0. So 1.0.1 against 1.0 returns 1,
        // while 1.0 against 1.0.0 returns 0.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parse(a[i]) : 0;
            int y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parse(String part) {
        try {
            // A non-numeric segment such as 2-beta counts as 0, so 1.2-beta compares equal to 1.0.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
