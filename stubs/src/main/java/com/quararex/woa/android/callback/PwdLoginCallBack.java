// Stand-in for the SNDA-style sign-in SDK callback (com.quararex.woa.android.callback.PwdLoginCallBack).
package com.quararex.woa.android.callback;

public interface PwdLoginCallBack {
    void callBack(int code, String msg, String sessionId);

    void eKeyCallBack(int code, String msg, String uuid, String sessionId);

    void eCardCallBack(int code, String msg, String uuid, String[] cards);

    void verifyCodeCallBack(int code, String msg, String uuid, String sessionId);
}
