package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.LineRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.drawing.utility.PointUtil;

/**
 * Marks a hit when the point lies within the hit radius of the line segment around it. A digital
 * line is measured against its step: across at the left point's y, then down to the right point.
 */
public class LineHitProvider extends HitProviderBase
{
    public LineHitProvider()
    {
        super(LineRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo)
    {
        final LineRenderPassData renderPassData = (LineRenderPassData) currentRenderPassData;

        final FloatValues xCoords = renderPassData.xCoords;
        final FloatValues yCoords = renderPassData.yCoords;

        final float x = hitTestInfo.hitTestPoint.x;
        final float y = hitTestInfo.hitTestPoint.y;

        final int p1Index = HitTestCalculator.findPreviousValidIndex(xCoords, yCoords, x, hitTestInfo.pointSeriesIndex, renderPassData.closeGaps);
        final int p2Index = HitTestCalculator.findNextValidIndex(xCoords, yCoords, x, hitTestInfo.pointSeriesIndex, renderPassData.closeGaps);

        if (p1Index < 0 || p2Index < 0)
            return;

        final float x1 = xCoords.get(p1Index);
        final float y1 = yCoords.get(p1Index);
        final float x2 = xCoords.get(p2Index);
        final float y2 = yCoords.get(p2Index);

        final float distance;
        if (renderPassData.isDigitalLine)
        {
            distance = Math.min(PointUtil.distanceFromLineSegment(x, y, x1, y1, x2, y1),
                    PointUtil.distanceFromLineSegment(x, y, x2, y1, x2, y2));
        }
        else
        {
            distance = PointUtil.distanceFromLineSegment(x, y, x1, y1, x2, y2);
        }

        hitTestInfo.isHit = distance < hitTestInfo.hitTestRadius;
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXRange(hitTestInfo.hitTestPoint, renderableSeries, renderPassData);
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo)
    {
        // Any point inside the series' X range counts, whatever its Y.
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXRange(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
        hitTestInfo.isHit = hitTestInfo.isWithinDataBounds;
    }
}
