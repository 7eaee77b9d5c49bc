/*
 * Turns each outcome reported by the share SDK into a short toast: success, failure or cancel. The
 * Activity is held weakly, so a late share callback does not keep a closed screen in memory.
 */
package com.ku6.kankan.utils;

import android.app.Activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.ref.WeakReference;

/**
 * 分享结果提示
 */
public class CustomShareListener implements UMShareListener {

    /**
     * get() may return null once the Activity is collected, and that null is passed to ToastUtil
     * as is.
     */
    private WeakReference<Activity> mActivity;

    public CustomShareListener(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        ToastUtil.ToastMessage(mActivity.get(), "分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtil.ToastMessage(mActivity.get(), "分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtil.ToastMessage(mActivity.get(), "分享取消");
    }
}
