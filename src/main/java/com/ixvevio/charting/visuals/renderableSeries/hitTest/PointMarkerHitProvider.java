package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.pointmarkers.IPointMarker;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.drawing.utility.PointUtil;

/**
 * Marks a hit when the point falls on the series' point marker at the nearest point. A series
 * without a point marker is never hit here.
 */
public class PointMarkerHitProvider extends HitProviderBase
{
    public PointMarkerHitProvider()
    {
        super(XyRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo)
    {
        final IPointMarker pointMarker = renderableSeries.getPointMarker();
        if (pointMarker == null)
            return;

        final XyRenderPassData renderPassData = (XyRenderPassData) currentRenderPassData;
        final int index = hitTestInfo.pointSeriesIndex;

        final float x = renderPassData.xCoords.get(index);
        final float y = renderPassData.yCoords.get(index);

        // In a vertical chart the marker's width lies along the y axis of the render pass data.
        final boolean isVertical = renderPassData.isVerticalChart();
        final float halfWidth = (isVertical ? pointMarker.getHeight() : pointMarker.getWidth()) / 2f;
        final float halfHeight = (isVertical ? pointMarker.getWidth() : pointMarker.getHeight()) / 2f;

        hitTestInfo.isHit = PointUtil.isInBounds(hitTestInfo.hitTestPoint.x, hitTestInfo.hitTestPoint.y,
                x - halfWidth, y - halfHeight, x + halfWidth, y + halfHeight);
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXDistance(hitTestInfo, renderPassData, halfWidth);
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo)
    {
        final IPointMarker pointMarker = renderableSeries.getPointMarker();
        if (pointMarker == null)
            return;

        final XyRenderPassData renderPassData = (XyRenderPassData) currentRenderPassData;
        final float halfWidth = (renderPassData.isVerticalChart() ? pointMarker.getHeight() : pointMarker.getWidth()) / 2f;

        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXDistance(hitTestInfo, renderPassData, halfWidth);
        hitTestInfo.isHit = hitTestInfo.isWithinDataBounds;
    }
}
