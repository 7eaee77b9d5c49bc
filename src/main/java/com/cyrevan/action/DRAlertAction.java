/*
 * Shows a modal Android alert with one confirm button, built from one or two script arguments and
 * the engine's Android Context.
 */
package com.cyrevan.action;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cyrevan.engine.DREngine;

import java.util.ArrayList;
import java.util.Map;

public class DRAlertAction extends DRAction {
    @Override
    public final boolean execute(ArrayList parameters, DRScript script, Map params) {
        if (parameters == null || parameters.size() <= 0) {
            return false;
        }
        // Casting to DREngine assumes the script runs inside an engine that holds an Android
        // Context.
        Context mContext = ((DREngine) script.getContext()).getContext();
        String title = "温馨提示";
        String message = "";
        // One argument is the message under the default title; two are title then message; three
        // or more keep the default title with an empty message.
        if (parameters.size() == 1) {
            message = parameters.get(0).toString();
        } else if (parameters.size() == 2) {
            title = parameters.get(0).toString();
            message = parameters.get(1).toString();
        }
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(mContext, AlertDialog.THEME_HOLO_LIGHT);
        mBuilder.setTitle(title);
        mBuilder.setMessage(message);
        mBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // the dialog closes by itself, nothing else to do
            }
        });
        mBuilder.create().show();
        return true;
    }
}
