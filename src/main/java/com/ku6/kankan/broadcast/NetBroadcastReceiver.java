/*
 * Listens for connectivity broadcasts and passes the current network state from
 * NetUtil.getNetWorkState to the listener held in WatchFragment.evevt. Nothing is sent while no
 * listener is set.
 */
package com.ku6.kankan.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.ku6.kankan.utils.NetUtil;
import com.ku6.kankan.view.fragment.WatchFragment;

/**
 * 网络变化 (CONNECTIVITY_ACTION) 时把新的网络状态 (NetUtil.getNetWorkState) 告诉关注页
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Gets the int network state that NetUtil.getNetWorkState returns.
     */
    public interface NetEvevt {
        void onNetChange(int netMobile);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions, and any broadcast arriving while WatchFragment.evevt is null, are
        // ignored.
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && WatchFragment.evevt != null) {
            WatchFragment.evevt.onNetChange(NetUtil.getNetWorkState(context));
        }
    }
}
