package com.ixvevio.charting.visuals.renderableSeries;

/**
 * Whether error values are absolute data values, or relative to the point's value.
 */
public enum ErrorType {
    Absolute,
    Relative
}
