package com.norvero.show.ui.presentation.ui.ksy;

import com.ksy.recordlib.service.hardware.ksyfilter.KSYImageFilter;

/**
 * The beauty chooser's filter group. Drawing it is the KSY streamer's work.
 */
public class GroupFilterDemo extends KSYImageFilter {
}
