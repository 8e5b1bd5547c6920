package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;

/**
 * Picks the point nearest to the hit within hitX ± hitRadius; with a zero radius the nearest x
 * wins.
 */
public class NearestXyPointProvider extends NearestXPointProviderBase
{
    public NearestXyPointProvider()
    {
        super(XyRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo resultPoint, float hitX, float hitY, float hitRadius)
    {
        final XyRenderPassData renderPassData = (XyRenderPassData) currentRenderPassData;

        final int index = HitTestCalculator.findNearestIndex(renderPassData.xCoords, renderPassData.yCoords,
                renderPassData.isCoordinatesSortedAscending(), hitX, hitY, hitRadius);

        HitTestCalculator.setHitInfo(resultPoint, hitX, hitY, hitRadius, renderPassData, index);
    }
}
