/*
 * Sets up the network engine's Context, the preference file and the location helper once at app
 * start, before any screen uses them.
 */
package com.ku6.kankan;

import android.app.Application;

import com.ku6.kankan.data.sharedpreference.PrefsHelper;
import com.ku6.kankan.net.NetWorkEngine;
import com.ku6.kankan.utils.LocationUtil;

/**
 * 应用启动时准备各页面共用的: 网络请求的 Context, 偏好设置文件, 位置
 */
public class KankanApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NetWorkEngine.setContext(this);
        PrefsHelper.init(this);
        LocationUtil.init(this);
    }
}
