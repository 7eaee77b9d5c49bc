package com.galberia.opengl_sdk.sensor;

import android.hardware.SensorManager;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * The sensor thread of a DeviceSensorLooper: once its looper runs, the looper's listener is
 * registered on it for the accelerometer and gyroscope.
 */
class SensorLooperThread extends HandlerThread {

    private final DeviceSensorLooper sensorLooper;

    SensorLooperThread(DeviceSensorLooper sensorLooper, String name) {
        super(name);
        this.sensorLooper = sensorLooper;
    }

    @Override
    protected void onLooperPrepared() {
        Handler handler = new Handler(getLooper());
        for (int type : DeviceSensorLooper.SENSOR_TYPES) {
            sensorLooper.sensorManager.registerListener(sensorLooper.sensorListener,
                    sensorLooper.sensorManager.getDefaultSensor(type), SensorManager.SENSOR_DELAY_GAME, handler);
        }
    }
}
