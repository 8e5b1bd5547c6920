package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;

/**
 * Picks the point with the nearest x in both tests, ignoring y; the 2D test keeps the hit radius
 * for the hit provider's distance check.
 */
public class NearestHorizontalPointProvider extends NearestXPointProviderBase
{
    public NearestHorizontalPointProvider()
    {
        super(XSeriesRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo resultPoint, float hitX, float hitY, float hitRadius)
    {
        setNearestHorizontalPointResult(resultPoint, hitX, hitY);
        resultPoint.hitTestRadius = hitRadius;
    }
}
