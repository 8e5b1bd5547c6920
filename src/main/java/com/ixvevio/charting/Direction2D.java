package com.ixvevio.charting;

/**
 * The directions in which a chart element moves, zooms or resizes: X only, Y only, or both.
 */
public enum Direction2D {
    XDirection,
    YDirection,
    XyDirection
}
