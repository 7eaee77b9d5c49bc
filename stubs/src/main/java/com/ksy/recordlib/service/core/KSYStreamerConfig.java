/*
 * Each builder setter ignores its value and build returns an empty config, unlike the KSY SDK,
 * whose config carries these stream settings.
 */
package com.ksy.recordlib.service.core;

/**
 * Stand-in for the KSY live streamer's settings. The stand-in streamer sends nothing, so no
 * setting is kept.
 */
public class KSYStreamerConfig {

    public enum ENCODE_METHOD {
        SOFTWARE
    }

    public static class Builder {

        public void setmUrl(String url) {
        }

        public void setFrameRate(int frameRate) {
        }

        public void setMaxAverageVideoBitrate(int bitrate) {
        }

        public void setMinAverageVideoBitrate(int bitrate) {
        }

        public void setInitAverageVideoBitrate(int bitrate) {
        }

        public void setAudioBitrate(int bitrate) {
        }

        public void setVideoResolution(int resolution) {
        }

        public void setEncodeMethod(ENCODE_METHOD method) {
        }

        public void setSampleAudioRateInHz(int rate) {
        }

        public void setEnableStreamStatModule(boolean enable) {
        }

        public void setDefaultLandscape(boolean landscape) {
        }

        public void setFrontCameraMirror(boolean mirror) {
        }

        public void setManualFocus(boolean manual) {
        }

        public void setIsSlightBeauty(boolean slight) {
        }

        public KSYStreamerConfig build() {
            return new KSYStreamerConfig();
        }
    }
}
