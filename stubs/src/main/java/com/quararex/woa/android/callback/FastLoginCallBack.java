// Stand-in for the SNDA-style sign-in SDK callback (com.quararex.woa.android.callback.FastLoginCallBack).
package com.quararex.woa.android.callback;

public interface FastLoginCallBack {
    void callBack(int code, String msg, String uuid, String sessionId);
}
