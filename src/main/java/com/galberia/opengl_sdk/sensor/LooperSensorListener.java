/*
 * Fan-out listener for DeviceSensorLooper: each event and accuracy change is passed on to every
 * listener in the looper's shared list.
 */
package com.galberia.opengl_sdk.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.ArrayList;

/**
 * Hands each sensor event of a DeviceSensorLooper on to the listeners registered with it.
 */
class LooperSensorListener implements SensorEventListener {

    private final DeviceSensorLooper looper;

    LooperSensorListener(DeviceSensorLooper looper) {
        this.looper = looper;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Loops over a copy, so listeners added or removed during a callback neither throw
        // ConcurrentModificationException nor change this round.
        for (SensorEventListener listener : snapshot()) {
            listener.onSensorChanged(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        for (SensorEventListener listener : snapshot()) {
            listener.onAccuracyChanged(sensor, accuracy);
        }
    }

    @SuppressWarnings("unchecked")
    private ArrayList<SensorEventListener> snapshot() {
        // Copying under the list's own lock keeps the snapshot consistent with registrations from
        // other threads, while the callbacks run without the lock held.
        synchronized (looper.listeners) {
            return new ArrayList<SensorEventListener>(looper.listeners);
        }
    }
}
