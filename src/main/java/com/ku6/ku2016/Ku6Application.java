package com.ku6.ku2016;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.ku6.ku2016.net.NetWorkEngine;
import com.norvero.show.ui.domain.LocalDataManager;

/**
 * 应用启动时初始化：评论列表和直播间的 SimpleDraweeView 在 inflate 前需要 Fresco；直播登录信息保存在
 * LocalDataManager 的偏好里；SplashActivity 在第一个 Fragment 之前就发请求，NetWorkEngine 需要 Context 才带上登录 cookie。
 */
public class Ku6Application extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
        LocalDataManager.init(this);
        NetWorkEngine.setContext(this);
    }
}
