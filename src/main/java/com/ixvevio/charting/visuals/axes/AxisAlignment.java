package com.ixvevio.charting.visuals.axes;

/**
 * The side of the chart an axis is placed on. Auto lets the axis kind decide.
 */
public enum AxisAlignment {
    Auto,
    Left,
    Top,
    Right,
    Bottom
}
