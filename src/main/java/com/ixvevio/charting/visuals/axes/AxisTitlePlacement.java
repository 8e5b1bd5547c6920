package com.ixvevio.charting.visuals.axes;

/**
 * The side of the axis the title is placed on. Auto puts it on the side away from the chart.
 */
public enum AxisTitlePlacement {
    Auto,
    Left,
    Top,
    Right,
    Bottom
}
