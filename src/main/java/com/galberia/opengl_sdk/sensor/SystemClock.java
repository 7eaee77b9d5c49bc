package com.galberia.opengl_sdk.sensor;

/**
 * Clock which uses the system clock as a time source.
 */
public class SystemClock implements Clock {
    @Override
    public long nanoTime() {
        // Monotonic, so differences are meaningful but the value is not wall-clock time.
        return System.nanoTime();
    }
}
