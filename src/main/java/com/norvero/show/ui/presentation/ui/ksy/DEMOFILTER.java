package com.norvero.show.ui.presentation.ui.ksy;

import com.ksy.recordlib.service.hardware.ksyfilter.KSYImageFilter;

/**
 * The demo filter that the beauty chooser sets on the encoded stream (with DEMOFILTER2 on the
 * preview). Drawing it is the KSY streamer's work.
 */
public class DEMOFILTER extends KSYImageFilter {
}
