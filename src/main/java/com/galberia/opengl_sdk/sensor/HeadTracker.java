/*
 * Estimates head orientation from accelerometer and gyroscope readings and returns it as a 4x4
 * OpenGL view matrix. processSensorEvent remaps each event's axes and feeds it to an orientation
 * filter. getLastHeadView reads a predicted matrix from the same filter and multiplies it by a
 * fixed base rotation; both methods hold the filter's lock. startTracking resets the filter and
 * starts a polling thread, and stopTracking unregisters the listener and quits the looper. A
 * volatile flag makes repeated start or stop calls return early.
 */
package com.galberia.opengl_sdk.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.Matrix;
import android.os.Looper;

import com.galberia.opengl_sdk.sensor.model.OrientationEKF;

public class HeadTracker {
    final Context context;
    final OrientationEKF orientationEkf;

    SensorEventListener sensorListener;
    Looper looper;

    long lastGyroTime;

    /**
     * Scratch array for the remapped x, y and z values, overwritten on every event.
     */
    final float[] sensorValues = new float[3];
    private final float[] baseRotation = new float[16];
    private final float[] predictedMatrix = new float[16];

    private volatile boolean tracking;
    static final int[] SENSOR_TYPES = {
            Sensor.TYPE_ACCELEROMETER,
            Sensor.TYPE_GYROSCOPE
    };


    public HeadTracker(Context ctx) {
        this.context = ctx;
        orientationEkf = new OrientationEKF();

        // Base rotation of -90 degrees about the X axis, applied after the filter's predicted
        // matrix.
        Matrix.setRotateEulerM(baseRotation, 0, -90.0f, 0.0f, 0.0f);
    }

    static void processSensorEvent(HeadTracker tracker, SensorEvent event) {
        // Arrival time on the System.nanoTime clock, which getLastHeadView later compares against;
        // the filter receives the sensor's own event.timestamp instead.
        long nanoTime = System.nanoTime();
        // Remap the device axes before feeding the filter
        tracker.sensorValues[0] = -event.values[1];
        tracker.sensorValues[1] = event.values[0];
        tracker.sensorValues[2] = event.values[2];
        synchronized (tracker.orientationEkf) {
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                tracker.orientationEkf.processAcc(tracker.sensorValues, event.timestamp);
            } else if (event.sensor.getType() == Sensor.TYPE_GYROSCOPE) {
                tracker.lastGyroTime = nanoTime;
                tracker.orientationEkf.processGyro(tracker.sensorValues, event.timestamp);
            }
        }
    }

    public void getLastHeadView(float[] headView, int offset) {
        // For example, a 16-element array accepts only offset 0, and offset 1 throws.
        if (offset + 16 > headView.length) {
            throw new IllegalArgumentException("Not enough space to write the result");
        }

        synchronized (orientationEkf) {
            // Predict slightly past the time elapsed since the last gyro sample
            long gyroTimeNanos = System.nanoTime();
            // For example, if the last gyro sample arrived 10 ms ago, the prediction time is 0.010
            // + 0.000333 ≈ 0.01033 s.
            double predictionTimeS = (gyroTimeNanos - lastGyroTime) * 1e-9 + 0.00033333333333333;
            double[] m = orientationEkf.getPredictedGLMatrix(predictionTimeS);
            for (int i = 0; i < predictedMatrix.length; i++) {
                predictedMatrix[i] = (float) m[i];
            }
        }

        // Writes predictedMatrix × baseRotation into headView, starting at offset.
        Matrix.multiplyMM(headView, offset, predictedMatrix, 0, baseRotation, 0);
    }


    public void startTracking() {
        if (tracking) {
            return;
        }

        orientationEkf.reset();

        sensorListener = new HeadSensorListener(this);
        new Thread(new SensorPollTask(this)).start();

        tracking = true;
    }

    public void stopTracking() {
        if (!tracking) {
            return;
        }

        SensorManager sensorManager =
                (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensorManager.unregisterListener(sensorListener);
        sensorListener = null;
        // This class never assigns looper, so it must already be non-null whenever tracking is
        // true.
        looper.quit();
        looper = null;

        tracking = false;
    }
}
