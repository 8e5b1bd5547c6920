package com.ixvevio.charting.visuals.renderableSeries;

/**
 * Whether error bars run along the Y axis or along the X axis.
 */
public enum ErrorDirection {
    Vertical,
    Horizontal
}
