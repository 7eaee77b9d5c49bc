package com.norvero.show.ui.util;

/**
 * The platform's TimingLogger under the name the live screens use: splits are logged by
 * dumpToLog only when the tag is loggable at VERBOSE.
 */
public class TimingLogger extends android.util.TimingLogger {

    public TimingLogger(String tag, String label) {
        super(tag, label);
    }
}
