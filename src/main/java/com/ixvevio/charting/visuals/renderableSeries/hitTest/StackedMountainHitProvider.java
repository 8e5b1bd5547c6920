/*
 * Hit-tests a stacked mountain series using its stacked render-pass data. In vertical mode, a hit
 * is any touch inside the series' X range. In 2D mode, the line-segment test also gets the
 * digital-line flag and the previous series' Y coordinate at the hit's point index.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedMountainRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;

public class StackedMountainHitProvider extends HitProviderBase {

    public StackedMountainHitProvider() {
        super(StackedMountainRenderPassData.class);
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo) {
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXRange(hitTestInfo.hitTestPoint,
                renderableSeries, currentRenderPassData);

        hitTestInfo.isHit = hitTestInfo.isWithinDataBounds;
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo) {
        final int pointSeriesIndex = hitTestInfo.pointSeriesIndex;

        // The cast relies on the current render-pass data being the stacked type passed to the
        // base in the constructor.
        final StackedMountainRenderPassData renderPassData = (StackedMountainRenderPassData) currentRenderPassData;
        final boolean isDigitalLine = renderPassData.isDigitalLine;
        final float yCoordPrev = renderPassData.prevSeriesYCoords.get(pointSeriesIndex);

        HitTestCalculator.hitTestLineSegment(hitTestInfo,
                (XyRenderPassData) currentRenderPassData, renderableSeries, false, isDigitalLine, yCoordPrev);
    }

}
