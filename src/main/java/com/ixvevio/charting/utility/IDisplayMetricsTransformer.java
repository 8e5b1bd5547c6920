package com.ixvevio.charting.utility;

/**
 * Converts device independent sizes to physical pixels for the current display.
 */
public interface IDisplayMetricsTransformer {
    int transformFromDeviceIndependentPixels(float dips);
}
