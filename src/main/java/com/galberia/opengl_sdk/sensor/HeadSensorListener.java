/*
 * Sensor listener that passes each reading, together with its tracker, to HeadTracker's static
 * processing method.
 */
package com.galberia.opengl_sdk.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

/**
 * Hands each accelerometer and gyroscope event to the HeadTracker's filter.
 */
class HeadSensorListener implements SensorEventListener {

    private final HeadTracker tracker;

    HeadSensorListener(HeadTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        HeadTracker.processSensorEvent(tracker, event);
    }

    /**
     * Accuracy changes are dropped; only readings reach the tracker.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
