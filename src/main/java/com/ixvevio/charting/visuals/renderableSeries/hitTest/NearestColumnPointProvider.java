/*
 * Finds the column nearest a touch and records it through HitTestCalculator.setHitInfo. A zero
 * radius picks the point nearest in x. Otherwise it measures the distance from the touch to each
 * column's vertical segment, which runs from its top to the zero line. On x-ascending data only
 * columns whose x lies within hitRadius of the touch are measured. The index stays -1 only when no
 * column is measured.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.ColumnRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.model.SciListUtil.ISciListUtilProvider;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.drawing.utility.PointUtil;

public class NearestColumnPointProvider extends NearestXPointProviderBase
{
    public NearestColumnPointProvider()
    {
        super(ColumnRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo resultPoint, float hitX, float hitY, float hitRadius)
    {
        final ColumnRenderPassData renderPassData = (ColumnRenderPassData) currentRenderPassData;

        final FloatValues xCoords = renderPassData.xCoords;
        final FloatValues yCoords = renderPassData.yCoords;
        final float zeroLineCoord = renderPassData.zeroLineCoord;

        final boolean isForward = renderPassData.isCoordinatesSortedAscending();
        final int size = xCoords.size();

        int index = -1;

        if (size != 0)
        {
            // Exact zero radius selects by x only.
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

                // Without ascending order the search window stays the full range 0..size-1.
                if (isForward)
                {
                    final ISciListUtilProvider sciListUtil = SciListUtil.instance();

                    fromIndex = sciListUtil.findIndex(xCoordsArr, size, true, hitX - hitRadius, SearchMode.RoundDown);
                    // The window covers x in [hitX - hitRadius, hitX + hitRadius], rounded outward
                    // so that edge columns are included.
                    toIndex = sciListUtil.findIndex(xCoordsArr, size, true, hitX + hitRadius, SearchMode.RoundUp);
                }

                float minDist = Float.MAX_VALUE;

                for (int i = fromIndex; i <= toIndex; i++)
                {
                    final float x0 = xCoordsArr[i];
                    // The distance is measured to the segment from the column's top
                    // (yCoordsArr[i]) down to zeroLineCoord, so a touch anywhere along the bar's
                    // body counts as distance 0 from it.
                    final float dist = PointUtil.distanceFromLine(hitX, hitY, x0, yCoordsArr[i], x0, zeroLineCoord);

                    // There is no maximum distance: the closest column in the window wins even
                    // when the touch is outside every bar, and ties keep the earlier index.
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
