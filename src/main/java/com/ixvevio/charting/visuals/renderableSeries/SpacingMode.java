package com.ixvevio.charting.visuals.renderableSeries;

/**
 * How the spacing between grouped columns is given: in pixels, or relative to the column width.
 */
public enum SpacingMode {
    Absolute,
    Relative
}
