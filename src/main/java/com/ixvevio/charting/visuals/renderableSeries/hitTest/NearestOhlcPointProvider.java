/*
 * Picks the OHLC bar nearest to the touch. With a zero radius it takes the bar with the nearest x.
 * Otherwise it measures the distance from the touch to each candidate bar's vertical high-low
 * segment and keeps the smallest. When the x coordinates are ascending, binary searches limit the
 * candidates to bars within the radius plus half a bar width; otherwise every bar is scanned. The
 * chosen index goes to setHitInfo.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.OhlcRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.drawing.utility.PointUtil;

/**
 * Finds the bar whose high-low line lies closest to the hit point.
 */
public class NearestOhlcPointProvider extends NearestXPointProviderBase
{
    public NearestOhlcPointProvider()
    {
        super(OhlcRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo resultPoint, float hitX, float hitY, float hitRadius)
    {
        final OhlcRenderPassData renderPassData = (OhlcRenderPassData) currentRenderPassData;

        final FloatValues xCoords = renderPassData.xCoords;
        final boolean isForward = renderPassData.isCoordinatesSortedAscending();
        final int size = xCoords.size();

        // The index stays -1 when there are no points or no candidate is closer than
        // Float.MAX_VALUE, and is passed on as is.
        int index = -1;

        if (size != 0)
        {
            // With a zero radius, the nearest x wins, regardless of y.
            if (hitRadius == 0)
            {
                index = SciListUtil.instance().findIndex(xCoords.getItemsArray(), size, isForward, hitX, SearchMode.Nearest);
            }
            else
            {
                int fromIndex = 0;
                int toIndex = size - 1;

                final float[] xCoordsArr = xCoords.getItemsArray();
                final float[] highCoordsArr = renderPassData.highCoords.getItemsArray();
                final float[] lowCoordsArr = renderPassData.lowCoords.getItemsArray();

                // The bar's own half width widens the window, so a wide bar can be hit away from
                // its centre.
                final float window = hitRadius + renderPassData.dataPointWidthPx / 2;
                // A binary search needs ascending order, so without it the full range from 0 to
                // size - 1 is kept.
                if (isForward)
                {
                    final SciListUtil.ISciListUtilProvider sciListUtil = SciListUtil.instance();

                    // The lower edge is searched with RoundDown and the upper edge with RoundUp,
                    // which widens the range outward from the window.
                    fromIndex = sciListUtil.findIndex(xCoordsArr, size, true, hitX - window, SearchMode.RoundDown);
                    toIndex = sciListUtil.findIndex(xCoordsArr, size, true, hitX + window, SearchMode.RoundUp);
                }

                float minDist = Float.MAX_VALUE;

                for (int i = fromIndex; i <= toIndex; i++)
                {
                    final float x0 = xCoordsArr[i];
                    final float dist = PointUtil.distanceFromLineSegment(hitX, hitY, x0, highCoordsArr[i], x0, lowCoordsArr[i]);

                    // The comparison is strict, so among equally near bars the first one scanned
                    // keeps the index.
                    if (dist < minDist)
                    {
                        minDist = dist;
                        index = i;
                    }
                }
            }
        }

        HitTestCalculator.setHitInfo(resultPoint, hitX, hitY, hitRadius, renderPassData, index);
    }
}
