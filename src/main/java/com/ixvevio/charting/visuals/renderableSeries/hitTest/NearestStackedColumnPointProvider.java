/*
 * Finds the stacked column nearest a touch and records it through HitTestCalculator.setHitInfo. It
 * works like the plain column search, except that each column's segment runs from its own top to
 * prevSeriesYCoords, the top of the stack beneath it, rather than to a zero line. A zero radius
 * selects by x only. On x-ascending data the scan is limited to x within hitRadius of the touch.
 * The index is -1 for an empty series.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.StackedColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.model.SciListUtil.ISciListUtilProvider;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.drawing.utility.PointUtil;

public class NearestStackedColumnPointProvider extends NearestXPointProviderBase
{
    public NearestStackedColumnPointProvider()
    {
        super(StackedColumnRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo resultPoint, float hitX, float hitY, float hitRadius)
    {
        final StackedColumnRenderPassData renderPassData = (StackedColumnRenderPassData) currentRenderPassData;

        final FloatValues xCoords = renderPassData.xCoords;
        final FloatValues yCoords = renderPassData.yCoords;
        // Each column segment is bounded below by these coordinates, so only this series' slice of
        // the stack is measured, not the whole stack down to zero.
        final FloatValues y1Coords = renderPassData.prevSeriesYCoords;

        final boolean isForward = renderPassData.isCoordinatesSortedAscending();
        final int size = xCoords.size();

        int index = -1;

        if (size != 0)
        {
            // Exact zero radius selects by x alone, ignoring y.
            if (hitRadius == 0)
            {
                index = SciListUtil.instance().findIndex(xCoords.getItemsArray(), size, isForward, hitX, SearchMode.Nearest);
            }
            else
            {
                int fromIndex = 0;
                int toIndex = size - 1;

                final float[] xCoordsArr = xCoords.getItemsArray();
                final float[] yCoordsArr = yCoords.getItemsArray();
                final float[] y1CoordsArr = y1Coords.getItemsArray();

                // Descending or unsorted coordinates keep the full scan range instead of a
                // binary-search window.
                if (isForward)
                {
                    final ISciListUtilProvider sciListUtil = SciListUtil.instance();

                    fromIndex = sciListUtil.findIndex(xCoordsArr, size, true, hitX - hitRadius, SearchMode.RoundDown);
                    // The window is [hitX - hitRadius, hitX + hitRadius] in x, rounded outward at
                    // both ends.
                    toIndex = sciListUtil.findIndex(xCoordsArr, size, true, hitX + hitRadius, SearchMode.RoundUp);
                }

                float minDist = Float.MAX_VALUE;

                for (int i = fromIndex; i <= toIndex; i++)
                {
                    final float x0 = xCoordsArr[i];
                    // A touch between the slice's top and bottom is at distance 0 from it; a touch
                    // above or below is measured to the nearer end.
                    final float dist = PointUtil.distanceFromLine(hitX, hitY, x0, yCoordsArr[i], x0, y1CoordsArr[i]);

                    // The nearest slice in the window wins with no upper distance limit; on a tie
                    // the earlier index is kept.
                    if (dist < minDist)
                    {
                        minDist = dist;
                        index = i;
                    }
                }
            }
        }

        HitTestCalculator.setHitInfo(resultPoint, hitX, hitY, hitRadius, (XSeriesRenderPassData) currentRenderPassData, index);
    }
}
