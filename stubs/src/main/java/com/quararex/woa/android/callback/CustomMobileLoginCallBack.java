// Stand-in for the SNDA-style sign-in SDK callback (com.quararex.woa.android.callback.CustomMobileLoginCallBack).
package com.quararex.woa.android.callback;

public interface CustomMobileLoginCallBack {
    void callBack(int code, String msg, String uuid, String sessionId);
}
