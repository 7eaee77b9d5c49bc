// Stand-in for the SNDA-style sign-in SDK (com.quararex.woa.android.OpenAPI), no registry serves it.
// Plain: every login answers as a user who cancels; nothing is remembered.
package com.quararex.woa.android;

import android.content.Context;
import android.os.Bundle;

import com.quararex.woa.android.callback.CustomMobileLoginCallBack;
import com.quararex.woa.android.callback.FastLoginCallBack;
import com.quararex.woa.android.callback.MobileLoginCallBack;
import com.quararex.woa.android.callback.PwdLoginCallBack;

public class OpenAPI {
    public static final int CODE_CANCEL = -1;
    public static final String MSG_CANCEL = "用户取消登录";

    public static void loginFeedBack(Context context, boolean success, int code, String token) {
    }

    public static void fastLogin(FastLoginCallBack callBack, boolean showUi, int type, boolean tryCustomMobileLogin,
            boolean autoLogin, Context context, Bundle extra) {
        callBack.callBack(CODE_CANCEL, MSG_CANCEL, null, null);
    }

    public static void customMobileLogin(CustomMobileLoginCallBack callBack, String mobileNum, boolean showUi,
            Context context, Bundle extra) {
        callBack.callBack(CODE_CANCEL, MSG_CANCEL, null, null);
    }

    public static void validateCodeLogin(CustomMobileLoginCallBack callBack, String uuid, String validateCode,
            Context context, boolean showUi) {
        callBack.callBack(CODE_CANCEL, MSG_CANCEL, uuid, null);
    }

    public static void mobileLogin(MobileLoginCallBack callBack, boolean showUi, Context context, Bundle extra) {
        callBack.callBack(CODE_CANCEL, MSG_CANCEL, null);
    }

    public static void pwdLogin(PwdLoginCallBack callBack, String username, String password, boolean showUi,
            boolean autoLogin, Context context, Bundle extra) {
        callBack.callBack(CODE_CANCEL, MSG_CANCEL, null);
    }

    public static void clearAutoLoginData(Context context) {
    }
}
