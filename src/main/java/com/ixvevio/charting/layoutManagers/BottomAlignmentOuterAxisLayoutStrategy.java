package com.ixvevio.charting.layoutManagers;

/**
 * Stacks bottom-aligned axes outside the plot area, the first axis next to the plot area.
 */
public class BottomAlignmentOuterAxisLayoutStrategy extends HorizontalAxisLayoutStrategy {
    @Override
    public void layoutAxes(int left, int top, int right, int bottom) {
        // Axes stack downward from the top edge of the band, which touches the plot area.
        layoutFromTopToBottom(left, top, right, axes);
    }

    @Override
    public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState layoutState) {
        // Heights add up because the axes stack.
        layoutState.bottomOuterAreaSize = Math.max(layoutState.bottomOuterAreaSize, measureStackedAxes(layoutState));
    }
}
