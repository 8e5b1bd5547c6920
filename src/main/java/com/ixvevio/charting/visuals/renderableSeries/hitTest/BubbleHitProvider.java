/*
 * Hit-tests a bubble series against the point that the nearest-point provider chose. The z
 * coordinate at that index is used directly as the radius of the circle around the point's x and y
 * coordinates. The vertical test ignores y and uses that same size as the allowed x distance.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.BubbleRenderPassData;
import com.ixvevio.drawing.utility.PointUtil;

/**
 * Marks a hit when the point lies inside the bubble's drawn size around its centre.
 */
public class BubbleHitProvider extends HitProviderBase
{
    public BubbleHitProvider()
    {
        super(BubbleRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo)
    {
        final BubbleRenderPassData renderPassData = (BubbleRenderPassData) currentRenderPassData;
        final int index = hitTestInfo.pointSeriesIndex;

        final float x = renderPassData.xCoords.get(index);
        final float y = renderPassData.yCoords.get(index);
        final float size = renderPassData.zCoords.get(index);

        // The comparison is strict, so a touch exactly size pixels from the centre misses. For
        // example, with size 10, a distance of 6 hits and a distance of 10 does not.
        hitTestInfo.isHit = PointUtil.distance(hitTestInfo.hitTestPoint.x, hitTestInfo.hitTestPoint.y, x, y) < size;
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXDistance(hitTestInfo, renderPassData, size);
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo)
    {
        final BubbleRenderPassData renderPassData = (BubbleRenderPassData) currentRenderPassData;

        // The bubble's own z coordinate sets the x tolerance, so larger bubbles are easier to hit
        // in this mode.
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXDistance(hitTestInfo, renderPassData, renderPassData.zCoords.get(hitTestInfo.pointSeriesIndex));
        hitTestInfo.isHit = hitTestInfo.isWithinDataBounds;
    }
}
