package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.XyyRenderPassData;

/**
 * Picks the point nearest to the hit on either the Y or the Y1 line, whichever is closer.
 */
public class NearestXyyPointProvider extends NearestXPointProviderBase
{
    public NearestXyyPointProvider()
    {
        super(XyyRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo resultPoint, float hitX, float hitY, float hitRadius)
    {
        final XyyRenderPassData renderPassData = (XyyRenderPassData) currentRenderPassData;
        final boolean isSorted = renderPassData.isCoordinatesSortedAscending();

        final int yIndex = HitTestCalculator.findNearestIndex(renderPassData.xCoords, renderPassData.yCoords, isSorted, hitX, hitY, hitRadius);
        final int y1Index = HitTestCalculator.findNearestIndex(renderPassData.xCoords, renderPassData.y1Coords, isSorted, hitX, hitY, hitRadius);

        int index = yIndex;
        if (yIndex != -1 && y1Index != -1 && hitRadius != 0)
        {
            final float yDistance = Math.abs(renderPassData.xCoords.get(yIndex) - hitX) + Math.abs(renderPassData.yCoords.get(yIndex) - hitY);
            final float y1Distance = Math.abs(renderPassData.xCoords.get(y1Index) - hitX) + Math.abs(renderPassData.y1Coords.get(y1Index) - hitY);

            if (y1Distance < yDistance)
                index = y1Index;
        }
        else if (yIndex == -1)
        {
            index = y1Index;
        }

        HitTestCalculator.setHitInfo(resultPoint, hitX, hitY, hitRadius, renderPassData, index);
    }
}
