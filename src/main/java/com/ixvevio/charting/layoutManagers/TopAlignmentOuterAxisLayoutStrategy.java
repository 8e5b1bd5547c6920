package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

/**
 * Stacks top-aligned axes outside the plot area, the first axis at the bottom edge of that strip.
 */
public class TopAlignmentOuterAxisLayoutStrategy extends HorizontalAxisLayoutStrategy {
    @Override
    public void layoutAxes(int left, int top, int right, int bottom) {
        // Axes stack upward from the bottom edge, so the top bound is not used.
        HorizontalAxisLayoutStrategy.layoutFromBottomToTop(left, bottom, right, axes);
    }

    @Override
    public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState layoutState) {
        int size = axes.size();

        int axesSize = 0;
        for (int i = 0; i < size; i++) {
            IAxis axis = axes.get(i);
            axis.updateAxisMeasurements();

            AxisLayoutState axisLayoutState = axis.getAxisLayoutState();
            axesSize += HorizontalAxisLayoutStrategy.getRequiredAxisSize(axisLayoutState);

            layoutState.leftOuterAreaSize = Math.max(layoutState.leftOuterAreaSize, axisLayoutState.additionalLeftSize);
            layoutState.rightOuterAreaSize = Math.max(layoutState.rightOuterAreaSize, axisLayoutState.additionalRightSize);
        }
        // Stacked heights add up. The top outer area grows to fit them and never drops below a
        // size set elsewhere.
        layoutState.topOuterAreaSize = Math.max(layoutState.topOuterAreaSize, axesSize);
    }
}
