package com.cyrevan.action;

import android.content.DialogInterface;

class DRAlertAction$1 implements DialogInterface.OnClickListener {

    DRAlertAction$1(DRAlertAction action) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // the dialog closes by itself, nothing else to do
    }
}
