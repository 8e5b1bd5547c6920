package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

/**
 * Stacks right-aligned axes inside the plot area, the first axis at its right edge.
 */
public class RightAlignmentInnerAxisLayoutStrategy extends VerticalAxisLayoutStrategy {
    @Override
    public void layoutAxes(int left, int top, int right, int bottom) {
        layoutFromRightToLeft(right, top, bottom, axes);
    }

    @Override
    public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState layoutState) {
        int size = axes.size();

        int axesSize = 0;
        for (int i = 0; i < size; i++) {
            IAxis axis = axes.get(i);
            axis.updateAxisMeasurements();

            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();
            axesSize += getRequiredAxisSize(axisLayoutState);

            layoutState.topOuterAreaSize = Math.max(layoutState.topOuterAreaSize, axisLayoutState.additionalTopSize);
            layoutState.bottomOuterAreaSize = Math.max(layoutState.bottomOuterAreaSize, axisLayoutState.additionalBottomSize);
        }
        // Widths add up because the axes stack side by side.
        layoutState.rightInnerAreaSize = Math.max(layoutState.rightInnerAreaSize, axesSize);
    }
}
