/*
 * Hit-tests an impulse series by the distance from the touch to the vertical stem, which runs from
 * the point's coordinates to the zero line coordinate. A touch closer than the hit radius counts.
 * The vertical test uses only the series' x range.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.ImpulseRenderPassData;
import com.ixvevio.drawing.utility.PointUtil;

/**
 * Marks a hit when the point lies within the hit radius of the impulse's stem, from its value to
 * the zero line.
 */
public class ImpulseHitProvider extends HitProviderBase
{
    public ImpulseHitProvider()
    {
        super(ImpulseRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo)
    {
        final ImpulseRenderPassData renderPassData = (ImpulseRenderPassData) currentRenderPassData;
        final int index = hitTestInfo.pointSeriesIndex;

        final float x0 = renderPassData.xCoords.get(index);
        final float y0 = renderPassData.yCoords.get(index);

        // Both ends share x0, so the segment is vertical. For example, a point at (50, 20) with
        // the zero line at 200 gives a stem from (50, 20) to (50, 200), and a touch at (53, 100)
        // is 3 px away.
        final float distance = PointUtil.distanceFromLineSegment(hitTestInfo.hitTestPoint.x, hitTestInfo.hitTestPoint.y, x0, y0, x0, renderPassData.zeroLineCoord);

        hitTestInfo.isHit = distance < hitTestInfo.hitTestRadius;
        // The hit radius also serves as the allowed x distance for the bounds flag.
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXDistance(hitTestInfo, renderPassData, hitTestInfo.hitTestRadius);
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo)
    {
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXRange(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
        hitTestInfo.isHit = hitTestInfo.isWithinDataBounds;
    }
}
