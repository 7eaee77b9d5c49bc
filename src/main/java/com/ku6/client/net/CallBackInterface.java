package com.ku6.client.net;

/**
 * 网络请求结束后的回调；resultCode 为 NetRequest 的 NET_REQUEST_CODE_*，netData 为解析结果。
 */
public interface CallBackInterface {
    void callBack(int resultCode, int actionId, Object netData);
}
