/*
 * Keeps a list of sensor listeners and runs a background HandlerThread for sensor delivery.
 * registerListener and unregisterListener change the shared list under that list's own lock. start
 * and stop toggle a started flag, so repeated calls do nothing. start launches the thread and
 * keeps its Looper; stop unregisters the sensor listener from the SensorManager and quits that
 * Looper.
 */
package com.galberia.opengl_sdk.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.ArrayList;

/**
 * A SensorEventProvider which interfaces with the Android SDK, and sends
 * sensor events from a background thread by using a HandlerThread.
 */
public class DeviceSensorLooper implements SensorEventProvider {

  /**
   * A raw-typed list, always guarded by synchronizing on the list itself.
   */
  final ArrayList listeners = new ArrayList();

  SensorManager sensorManager;
  SensorEventListener sensorListener;

  private Looper looper;

  private boolean started;
  static final int[] SENSOR_TYPES = {
          Sensor.TYPE_ACCELEROMETER,
          Sensor.TYPE_GYROSCOPE
  };

  public DeviceSensorLooper(SensorManager sensorManager) {
    this.sensorManager = sensorManager;
  }

  @Override
  public void registerListener(SensorEventListener listener) {
    synchronized (listeners) {
      listeners.add(listener);
    }
  }

  @Override
  public void start() {
      if (!started) {
        sensorListener = new LooperSensorListener(this);

        HandlerThread sensorThread = new SensorLooperThread(this, "sensor");
        sensorThread.start();
        // HandlerThread.getLooper waits until the new thread has created its Looper, so looper is
        // non-null once this returns.
        looper = sensorThread.getLooper();

        started = true;
      }
  }

  @Override
  public void stop() {
      if (started) {
        sensorManager.unregisterListener(sensorListener);
        sensorListener = null;
        looper.quit();
        looper = null;
        started = false;
      }
  }

  @Override
  public void unregisterListener(SensorEventListener listener) {
    synchronized (listeners) {
      listeners.remove(listener);
    }
  }
}
