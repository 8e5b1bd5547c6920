package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.ErrorDirection;
import com.ixvevio.charting.visuals.renderableSeries.data.ErrorBarsRenderPassData;
import com.ixvevio.drawing.utility.PointUtil;

/**
 * Marks a hit when the point falls on the error bar: its data point width across, from the high
 * error to the low one along the error direction.
 */
public class ErrorBarsHitProvider extends HitProviderBase
{
    public ErrorBarsHitProvider()
    {
        super(ErrorBarsRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo)
    {
        final ErrorBarsRenderPassData renderPassData = (ErrorBarsRenderPassData) currentRenderPassData;
        final int index = hitTestInfo.pointSeriesIndex;

        final float x = renderPassData.xCoords.get(index);
        final float y = renderPassData.yCoords.get(index);
        final float high = renderPassData.highCoords.get(index);
        final float low = renderPassData.lowCoords.get(index);
        final float halfWidth = renderPassData.dataPointWidthPx / 2;

        final float hitX = hitTestInfo.hitTestPoint.x;
        final float hitY = hitTestInfo.hitTestPoint.y;

        // Vertical errors span high to low in y around the point's x; horizontal errors span them
        // in x around the point's y.
        if (renderPassData.errorDirection == ErrorDirection.Vertical)
        {
            hitTestInfo.isHit = PointUtil.isInBounds(hitX, hitY, x - halfWidth, Math.min(high, low), x + halfWidth, Math.max(high, low));
            hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXDistance(hitTestInfo, renderPassData, halfWidth);
        }
        else
        {
            hitTestInfo.isHit = PointUtil.isInBounds(hitX, hitY, Math.min(high, low), y - halfWidth, Math.max(high, low), y + halfWidth);
            hitTestInfo.isWithinDataBounds = Math.min(high, low) <= hitX && hitX <= Math.max(high, low);
        }
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo)
    {
        final ErrorBarsRenderPassData renderPassData = (ErrorBarsRenderPassData) currentRenderPassData;

        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXDistance(hitTestInfo, renderPassData, renderPassData.dataPointWidthPx / 2);
        hitTestInfo.isHit = hitTestInfo.isWithinDataBounds;
    }
}
