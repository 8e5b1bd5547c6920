/*
 * Finds the bubble under a touch for a bubble series and records it through
 * HitTestCalculator.setHitInfo. With a zero radius it takes the point nearest in x. Otherwise it
 * scans the points and keeps the one whose centre is closest to the touch, counting a point only
 * when the touch lies within that bubble's size. On x-ascending data the scan is narrowed to an x
 * window around the touch. When nothing qualifies, the index stays -1.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.BubbleRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.model.SciListUtil.ISciListUtilProvider;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.drawing.utility.PointUtil;

public class NearestBubblePointProvider extends NearestXPointProviderBase
{
    public NearestBubblePointProvider()
    {
        super(BubbleRenderPassData.class);
    }

    @Override
    public void setNearestPoint2D(HitTestInfo resultPoint, float hitX, float hitY, float hitRadius)
    {
        final BubbleRenderPassData renderPassData = (BubbleRenderPassData) currentRenderPassData;

        final FloatValues xCoords = renderPassData.xCoords;
        final FloatValues yCoords = renderPassData.yCoords;
        final FloatValues bubbleSizes = renderPassData.zCoords;

        final boolean isForward = renderPassData.isCoordinatesSortedAscending();
        final int size = xCoords.size();

        int index = -1;

        if (size != 0)
        {
            // Exact zero radius selects by x alone, ignoring y and bubble sizes.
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
                final float[] sizesArr = bubbleSizes.getItemsArray();

                // Only ascending coordinates allow a binary-search window; otherwise the whole
                // range 0..size-1 is scanned.
                if (isForward)
                {
                    final ISciListUtilProvider sciListUtil = SciListUtil.instance();
                    // The window is widened by the largest bubble size so that a big bubble whose
                    // centre lies outside the radius is still scanned: hitX 300, hitRadius 10 and
                    // maxSize 40 give a search from x 250 to x 350.
                    final float maxSize = sciListUtil.maximum(sizesArr, sizesArr.length);

                    fromIndex = sciListUtil.findIndex(xCoordsArr, size, true, hitX - hitRadius - maxSize, SearchMode.RoundDown);
                    toIndex = sciListUtil.findIndex(xCoordsArr, size, true, hitX + hitRadius + maxSize, SearchMode.RoundUp);
                }

                float minDist = Float.MAX_VALUE;

                for (int i = fromIndex; i <= toIndex; i++)
                {
                    final float dist = PointUtil.distance(hitX, hitY, xCoordsArr[i], yCoordsArr[i]);

                    // A point counts only if the touch is strictly inside its bubble size measured
                    // from the centre; among those the closest centre wins, and ties keep the
                    // earlier index.
                    if (dist < sizesArr[i] && dist < minDist)
                    {
                        minDist = dist;
                        index = i;
                    }
                }
            }
        }

        // index is -1 here when the series is empty or no bubble contains the touch.
        HitTestCalculator.setHitInfo(resultPoint, hitX, hitY, hitRadius, (XSeriesRenderPassData) currentRenderPassData, index);
    }
}
