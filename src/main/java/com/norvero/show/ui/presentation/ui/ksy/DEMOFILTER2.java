package com.norvero.show.ui.presentation.ui.ksy;

import com.ksy.recordlib.service.hardware.ksyfilter.KSYImageFilter;

/**
 * The preview half of the beauty chooser's split filter (DEMOFILTER is the encoded half).
 * Drawing it is the KSY streamer's work.
 */
public class DEMOFILTER2 extends KSYImageFilter {
}
