package com.galberia.opengl_sdk.sensor;

/**
 * An interface for basic timing services.
 */
public interface Clock {
    /**
     * Get the current time from this clock in nanoseconds.
     *
     * @return the current time of this clock in nanoseconds.
     */
    long nanoTime();
}
