package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisAlignment;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.core.common.Size;
import com.ixvevio.core.framework.IAttachable;

/**
 * Places a surface's axes and its series area in each render pass.
 */
public interface ILayoutManager extends IAttachable {
    /**
     * Measures and places every axis and the series area in a chart of the given size, and returns
     * the size left for the series area.
     */
    Size onLayoutChart(int width, int height);

    /**
     * Moves the axis to the strategy for its new side.
     */
    void onAxisPlacementChanged(IAxis axis, AxisAlignment oldAlignment, boolean oldIsCenterAxis, AxisAlignment newAlignment, boolean newIsCenterAxis);
}
