/*
 * Receives a broadcast, reads its "name" string extra and shows it to the user as a short toast
 * through ISpeakUtils, whatever the intent's action.
 */
package com.minenex.ispeak.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.minenex.ispeak.down.ISpeakUtils;

public class BroadcastReceiverFromISpeak extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String name=intent.getStringExtra("name");
		ISpeakUtils.showShortToast(context, name);
		"".equals(intent.getAction());
	}

}
