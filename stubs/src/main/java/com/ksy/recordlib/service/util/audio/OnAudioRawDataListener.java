package com.ksy.recordlib.service.util.audio;

/**
 * Stand-in for the KSY streamer's recorded-audio callback.
 */
public interface OnAudioRawDataListener {

    short[] OnAudioRawData(short[] data, int size);
}
