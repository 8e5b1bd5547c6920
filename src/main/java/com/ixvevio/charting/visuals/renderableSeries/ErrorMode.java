package com.ixvevio.charting.visuals.renderableSeries;

/**
 * Which error bars are drawn: both, only the high one or only the low one.
 */
public enum ErrorMode {
    Both,
    High,
    Low
}
