package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;

/**
 * Marks a hit when the point falls in this series' slice of the stack, from its top to the top of
 * the series stacked below it.
 */
public class StackedColumnHitProvider extends HitProviderBase
{
    public StackedColumnHitProvider()
    {
        super(StackedColumnRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo)
    {
        final StackedColumnRenderPassData renderPassData = (StackedColumnRenderPassData) currentRenderPassData;
        final float prevSeriesYCoord = renderPassData.prevSeriesYCoords.get(hitTestInfo.pointSeriesIndex);

        HitTestCalculator.hitTestBar(hitTestInfo, renderPassData, renderPassData.columnPixelWidth, prevSeriesYCoord);
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo)
    {
        final StackedColumnRenderPassData renderPassData = (StackedColumnRenderPassData) currentRenderPassData;

        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXDistance(hitTestInfo, renderPassData, renderPassData.columnPixelWidth / 2);
        hitTestInfo.isHit = hitTestInfo.isWithinDataBounds;
    }
}
