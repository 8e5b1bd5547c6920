package com.ixvevio.charting.layoutManagers;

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
        // Widths add up because the axes stack side by side.
        layoutState.leftOuterAreaSize = Math.max(layoutState.leftOuterAreaSize, measureStackedAxes(layoutState));
    }
}
