// Stand-in for the SNDA-style sign-in SDK callback (com.quararex.woa.android.callback.MobileLoginCallBack).
package com.quararex.woa.android.callback;

public interface MobileLoginCallBack {
    void callBack(int code, String msg, String sessionId);
}
