package com.galberia.opengl_sdk.sensor.model;

/**
 * Plain stand-in for the head-orientation filter of HeadTracker, which would fuse accelerometer
 * and gyroscope samples. Head tracking is not rebuilt here: samples are taken and the predicted
 * view is always straight ahead (the identity matrix).
 */
public class OrientationEKF {

    public void reset() {
    }

    public void processAcc(float[] acc, long timestampNs) {
    }

    public void processGyro(float[] gyro, long timestampNs) {
    }

    public double[] getPredictedGLMatrix(double secondsAfterLastGyroEvent) {
        double[] m = new double[16];
        m[0] = m[5] = m[10] = m[15] = 1;
        return m;
    }
}
