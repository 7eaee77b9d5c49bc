/*
 * Declares an Android Service with no work or state of its own.
 */
package com.ku6.ku2016.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class Ku6Service extends Service {

    public Ku6Service() {
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }
}
