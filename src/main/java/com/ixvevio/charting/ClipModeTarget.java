package com.ixvevio.charting;

/**
 * The range that a clipped scroll is held inside: the axis's maximum range, its data range or its
 * visible range limit.
 */
public enum ClipModeTarget {
    MaximumRange,
    DataRange,
    VisibleRangeLimit
}
