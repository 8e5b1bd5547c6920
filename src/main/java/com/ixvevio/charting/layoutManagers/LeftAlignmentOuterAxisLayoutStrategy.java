package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

/**
 * Stacks left-aligned axes outside the plot area, the first axis next to the plot area.
 */
public class LeftAlignmentOuterAxisLayoutStrategy extends VerticalAxisLayoutStrategy {
    @Override
    public void layoutAxes(int left, int top, int right, int bottom) {
        // Axes stack leftward from the right edge of the band, which touches the plot area.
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
        layoutState.leftOuterAreaSize = Math.max(layoutState.leftOuterAreaSize, axesSize);
    }
}
