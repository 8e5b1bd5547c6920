package com.ixvevio.charting.visuals.axes;

/**
 * The space an axis asks for: its band across the axis direction, plus any extra room beside it.
 */
public final class AxisLayoutState {
    public int axisSize;
    public int additionalLeftSize;
    public int additionalTopSize;
    public int additionalRightSize;
    public int additionalBottomSize;

    /**
     * An axis that takes no space, as a GONE axis does.
     */
    public void clear() {
        axisSize = 0;
        additionalLeftSize = 0;
        additionalTopSize = 0;
        additionalRightSize = 0;
        additionalBottomSize = 0;
    }
}
