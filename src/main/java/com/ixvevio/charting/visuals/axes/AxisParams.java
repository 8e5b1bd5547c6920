package com.ixvevio.charting.visuals.axes;

/**
 * The axis state a coordinate calculator is built from. AxisBase refills one shared instance under
 * its params write lock before each calculator rebuild.
 */
public final class AxisParams {
    public boolean isXAxis;
    public boolean isHorizontalAxis;
    public boolean flipCoordinates;
    public int viewportDimension;
    public int offset;
}
