package com.ksy.recordlib.service.hardware.ksyfilter;

/**
 * Stand-in for the KSY streamer's image filter base class. No frames are filtered here.
 */
public class KSYImageFilter {
}
