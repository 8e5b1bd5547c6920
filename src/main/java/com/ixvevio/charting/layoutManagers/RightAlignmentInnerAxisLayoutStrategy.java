package com.ixvevio.charting.layoutManagers;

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
        // Widths add up because the axes stack side by side.
        layoutState.rightInnerAreaSize = Math.max(layoutState.rightInnerAreaSize, measureStackedAxes(layoutState));
    }
}
