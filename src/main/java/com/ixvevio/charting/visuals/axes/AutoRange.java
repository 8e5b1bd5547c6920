package com.ixvevio.charting.visuals.axes;

/**
 * When an axis fits its visible range to the data: once, on every render pass, or never.
 */
public enum AutoRange {
    Once,
    Always,
    Never
}
