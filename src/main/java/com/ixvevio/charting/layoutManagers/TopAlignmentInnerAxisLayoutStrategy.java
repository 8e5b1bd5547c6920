package com.ixvevio.charting.layoutManagers;

import com.ixvevio.charting.visuals.axes.AxisLayoutState;
import com.ixvevio.charting.visuals.axes.IAxis;

/**
 * Stacks top-aligned axes inside the plot area, the first axis at the top edge.
 */
public class TopAlignmentInnerAxisLayoutStrategy extends HorizontalAxisLayoutStrategy {
    @Override
    public void layoutAxes(int left, int top, int right, int bottom) {
        // Axes stack downward from the top edge, so the bottom bound is not used.
        HorizontalAxisLayoutStrategy.layoutFromTopToBottom(left, top, right, axes);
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

            layoutState.leftOuterAreaSize = Math.max(layoutState.leftOuterAreaSize, axisLayoutState.additionalLeftSize);
            layoutState.rightOuterAreaSize = Math.max(layoutState.rightOuterAreaSize, axisLayoutState.additionalRightSize);
        }
        // Heights add up because the axes stack. The shared top inner area only grows, so a larger
        // size already set elsewhere is kept.
        layoutState.topInnerAreaSize = Math.max(layoutState.topInnerAreaSize, axesSize);
    }
}
