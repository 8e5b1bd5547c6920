package com.ixvevio.charting.visuals.axes;

/**
 * How the axis title is turned. Auto follows the axis orientation.
 */
public enum AxisTitleOrientation {
    Auto,
    Horizontal,
    Vertical
}
