/*
 * Callbacks the engine sends the host for a view's lifecycle and for notify actions in its
 * scripts; each one receives the view concerned.
 */
package com.cyrevan.sdk;

import android.view.View;

/**
 * 宿主实现的回调：视图打开、关闭，脚本里的 notify 动作（点击、跳转、上报、收到数据）。
 */
public interface DRSdkInterface {
    void didClicked(View view, Object data);

    void didDataReceived(View view, int count);

    void didJumped(View view, Object data);

    void didReported(View view, Object data);

    void didViewClose(View view);

    void didViewOpen(View view);
}
