/*
 * Hit-tests a mountain series by passing its gap setting, digital-line setting and zero line
 * coordinate to the shared line-segment test. The vertical test counts any touch inside the
 * series' x range, whatever its y.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.MountainRenderPassData;

/**
 * Marks a hit when the point lies in the area between the mountain's line and its zero line.
 */
public class MountainHitProvider extends HitProviderBase
{
    public MountainHitProvider()
    {
        super(MountainRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo)
    {
        final MountainRenderPassData renderPassData = (MountainRenderPassData) currentRenderPassData;

        // zeroLineCoord is NaN after clear until a render pass assigns it, so that value reaches
        // the shared test until then.
        HitTestCalculator.hitTestLineSegment(hitTestInfo, renderPassData, renderableSeries, renderPassData.closeGaps,
                renderPassData.isDigitalLine, renderPassData.zeroLineCoord);
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo)
    {
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXRange(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
        hitTestInfo.isHit = hitTestInfo.isWithinDataBounds;
    }
}
