/*
 * Public entry to the engine. initialize sets the global logging flag, app id and screen density;
 * show asks DREngine to load a view of the given type into the host layout; layoutScreen re-fits
 * after a screen change. initialize should run first so that later requests carry the app id.
 */
package com.cyrevan.sdk;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyrevan.engine.DREngine;
import com.cyrevan.info.DRSdkInfo;
import com.cyrevan.macros.DRConst;
import com.cyrevan.util.DRLog;
import com.cyrevan.util.DRRect;
import com.cyrevan.util.DRUtil;
import com.cyrevan.view.DRViewInterface;

/**
 * 对外入口：初始化、在宿主的布局里打开一个服务端描述的视图、屏幕变化时重新布局。
 */
public class DRSdk {

    /**
     * debug 打开日志；appId 用于请求参数和校验串。
     */
    public static void initialize(Context context, boolean debug, String appId) {
        DRLog.enabled = debug;
        DRSdkInfo.setAppId(appId);
        DRConst.density = context.getResources().getDisplayMetrics().density;
    }

    /**
     * 按 type 请求视图描述，加载完成后把视图加进 layout，并通过 delegate 通知。
     */
    public static void show(int type, RelativeLayout layout, Context context, DRSdkInterface delegate) {
        DREngine.openView(type, layout, context, delegate, type);
    }

    /**
     * 让 layout 占满屏幕；已打开的视图 mainView 按新的大小重新布局并执行横竖屏脚本。
     */
    public static void layoutScreen(Context context, View mainView, RelativeLayout layout) {
        // The layout is always resized, but only a DRViewInterface main view is re-laid out: its
        // node's rect is resolved against the new screen, centred if the node says so, and then
        // its screen scripts run.
        DRRect screen = DRUtil.getScreenRect(context);
        DRUtil.setLayoutRect(layout, screen);
        if (mainView instanceof DRViewInterface) {
            DRViewInterface main = (DRViewInterface) mainView;
            main.setBounds(DRUtil.resolveRect(screen, main.getNode().getRect(), main.getNode().isCenter()));
            DRUtil.runScreenScripts(mainView);
        }
    }
}
