package com.ixvevio.charting.layoutManagers;

/**
 * Stacks right-aligned axes outside the plot area, the first axis next to the plot area.
 */
public class RightAlignmentOuterAxisLayoutStrategy extends VerticalAxisLayoutStrategy {
    @Override
    public void layoutAxes(int left, int top, int right, int bottom) {
        // Axes stack rightward from the left edge of the band, which touches the plot area.
        layoutFromLeftToRight(left, top, bottom, axes);
    }

    @Override
    public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState layoutState) {
        // Widths add up because the axes stack side by side.
        layoutState.rightOuterAreaSize = Math.max(layoutState.rightOuterAreaSize, measureStackedAxes(layoutState));
    }
}
