/*
 * Hit-tests a candlestick bar as a rectangle. It spans half the data point width either side of
 * the bar's x, and runs vertically between the high and low coordinates at the index the
 * nearest-point provider chose. The vertical test drops the y check and counts any touch within
 * that half width in x.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.drawing.utility.PointUtil;

/**
 * Marks a hit when the point falls in the bar's rectangle: its data point width around x, from
 * the high to the low.
 */
public class CandlestickHitProvider extends HitProviderBase
{
    public CandlestickHitProvider()
    {
        super(OhlcRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo)
    {
        final OhlcRenderPassData renderPassData = (OhlcRenderPassData) currentRenderPassData;
        final int index = hitTestInfo.pointSeriesIndex;

        final float x = renderPassData.xCoords.get(index);
        final float high = renderPassData.highCoords.get(index);
        final float low = renderPassData.lowCoords.get(index);
        // For example, a data point width of 12 px gives halfWidth 6, so a bar at x 100 spans 94
        // to 106.
        final float halfWidth = renderPassData.dataPointWidthPx / 2;

        // Ordering high and low with min and max gives a valid top and bottom edge, whichever of
        // the two is smaller on screen.
        hitTestInfo.isHit = PointUtil.isInBounds(hitTestInfo.hitTestPoint.x, hitTestInfo.hitTestPoint.y,
                x - halfWidth, Math.min(high, low), x + halfWidth, Math.max(high, low));
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXDistance(hitTestInfo, renderPassData, halfWidth);
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo)
    {
        final OhlcRenderPassData renderPassData = (OhlcRenderPassData) currentRenderPassData;

        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXDistance(hitTestInfo, renderPassData, renderPassData.dataPointWidthPx / 2);
        // Width alone decides the hit here, so a touch far above or below the wick still counts.
        hitTestInfo.isHit = hitTestInfo.isWithinDataBounds;
    }
}
