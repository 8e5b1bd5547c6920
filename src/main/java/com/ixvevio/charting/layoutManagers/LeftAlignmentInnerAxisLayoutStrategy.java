package com.ixvevio.charting.layoutManagers;

/**
 * Stacks left-aligned axes inside the plot area, the first axis at its left edge.
 */
public class LeftAlignmentInnerAxisLayoutStrategy extends VerticalAxisLayoutStrategy {
    @Override
    public void layoutAxes(int left, int top, int right, int bottom) {
        layoutFromLeftToRight(left, top, bottom, axes);
    }

    @Override
    public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState layoutState) {
        // Widths add up because the axes stack side by side.
        layoutState.leftInnerAreaSize = Math.max(layoutState.leftInnerAreaSize, measureStackedAxes(layoutState));
    }
}
