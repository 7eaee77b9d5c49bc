package com.galberia.opengl_sdk.sensor;

import android.hardware.SensorEventListener;

/**
 * Provides sensor updates through a listener interface.
 */
public interface SensorEventProvider {

  public void registerListener(SensorEventListener listener);

  /**
   * Starts the event source; stop() undoes it.
   */
  public void start();

  public void stop();

  public void unregisterListener(SensorEventListener listener);

}
