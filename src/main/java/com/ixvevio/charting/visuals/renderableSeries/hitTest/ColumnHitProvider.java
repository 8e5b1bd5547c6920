package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.ColumnRenderPassData;

/**
 * Marks a hit when the point falls in the column's rectangle, from its top to the zero line.
 */
public class ColumnHitProvider extends HitProviderBase
{
    public ColumnHitProvider()
    {
        super(ColumnRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo)
    {
        final ColumnRenderPassData renderPassData = (ColumnRenderPassData) currentRenderPassData;

        HitTestCalculator.hitTestBar(hitTestInfo, renderPassData, renderPassData.columnPixelWidth, renderPassData.zeroLineCoord);
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo)
    {
        final ColumnRenderPassData renderPassData = (ColumnRenderPassData) currentRenderPassData;

        // Any point within the column's width counts, whatever its Y.
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXDistance(hitTestInfo, renderPassData, renderPassData.columnPixelWidth / 2);
        hitTestInfo.isHit = hitTestInfo.isWithinDataBounds;
    }
}
