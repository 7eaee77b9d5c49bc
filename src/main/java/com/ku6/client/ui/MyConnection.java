/*
 * Service binding callback that only logs connection and disconnection; it keeps no reference to
 * the returned IBinder.
 */
package com.ku6.client.ui;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

class MyConnection implements ServiceConnection{
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Log.i("MyConnection--onServiceConnected()", "message != null");
    }
    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.i("MyConnection--onServiceDisconnected()", "message ========= null");
    }
}
