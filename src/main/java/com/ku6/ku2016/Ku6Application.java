package com.ku6.ku2016;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

/**
 * 应用启动时初始化 Fresco：评论列表和直播间的 SimpleDraweeView 在 inflate 前需要它。
 */
public class Ku6Application extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
