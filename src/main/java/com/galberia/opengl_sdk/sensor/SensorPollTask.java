package com.galberia.opengl_sdk.sensor;

import android.content.Context;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs the HeadTracker's sensor thread: makes its looper, registers the tracker's listener for
 * the accelerometer and gyroscope on it, and loops until stopTracking quits the looper.
 */
class SensorPollTask implements Runnable {

    private final HeadTracker tracker;

    SensorPollTask(HeadTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        Looper.prepare();
        tracker.looper = Looper.myLooper();
        SensorManager sensorManager = (SensorManager) tracker.context.getSystemService(Context.SENSOR_SERVICE);
        Handler handler = new Handler(tracker.looper);
        for (int type : HeadTracker.SENSOR_TYPES) {
            sensorManager.registerListener(tracker.sensorListener, sensorManager.getDefaultSensor(type),
                    SensorManager.SENSOR_DELAY_GAME, handler);
        }
        Looper.loop();
    }
}
