package com.ixvevio.charting.layoutManagers;

/**
 * Stacks bottom-aligned axes inside the plot area, the first axis at its bottom edge.
 */
public class BottomAlignmentInnerAxisLayoutStrategy extends HorizontalAxisLayoutStrategy {
    @Override
    public void layoutAxes(int left, int top, int right, int bottom) {
        layoutFromBottomToTop(left, bottom, right, axes);
    }

    @Override
    public void measureAxes(int availableWidth, int availableHeight, ChartLayoutState layoutState) {
        // Heights add up because the axes stack.
        layoutState.bottomInnerAreaSize = Math.max(layoutState.bottomInnerAreaSize, measureStackedAxes(layoutState));
    }
}
