package com.ixvevio.charting.visuals.renderableSeries;

import com.ixvevio.charting.visuals.rendering.RenderPassState;
import com.ixvevio.drawing.common.IAssetManager2D;

/**
 * A VerticallyStackedMountainsCollection is a {@link VerticallyStackedSeriesCollection} which stacks several
 * {@link StackedMountainRenderableSeries}: each mountain is filled from the top of the one before it.
 */
public class VerticallyStackedMountainsCollection extends VerticallyStackedSeriesCollection {

    @Override
    protected void internalUpdate(IAssetManager2D assetManager, RenderPassState renderPassState) {
        // Mountains have no widths to share: each child's own update has drawn up its pass data.
    }

    @Override
    protected void updateXValuesPositions(int[] xValuesPositions) {
        // The positions place column groups side by side; mountains stay at their own X values.
    }
}
