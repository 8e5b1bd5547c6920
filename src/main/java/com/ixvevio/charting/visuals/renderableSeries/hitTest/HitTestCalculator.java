/*
 * Static helpers that decide whether a touch point hits a rendered series, using the screen
 * coordinates held in render pass data. hitTestLineSegment finds the valid points on each side of
 * the touch x with findPreviousValidIndex and findNextValidIndex. It takes the line's y between
 * them by interpolation, or the left point's y for the digital style, and tests whether the touch
 * y lies between that y and a threshold coordinate. hitTestBar tests a rectangle of the bar's
 * width from y0Coord to the point. findNearestIndex picks the closest point, and setHitInfo copies
 * a found index into HitTestInfo. Both hit tests read hitTestInfo.pointSeriesIndex, so it must
 * already be a valid index into the coordinate arrays.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import android.graphics.PointF;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.data.ISeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.charting.visuals.renderableSeries.data.XyRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.model.SciListUtil.ISciListUtilProvider;
import com.ixvevio.data.numerics.SearchMode;
import com.ixvevio.drawing.utility.PointUtil;

abstract class HitTestCalculator
{
    /**
     * Returns the index of the left end of the segment around coord, or -1. Example with x
     * coordinates [0, 10, 20]: index 1 and coord 15 give 1, since 10 <= 15 and 1 is not last;
     * index 2 and coord 15 give 1, since 20 > 15. Index 2 and coord 25 also give 1, because the
     * last point cannot start a segment.
     */
    public static int findPreviousValidIndex(FloatValues xValues, FloatValues yValues, float coord, int index, boolean skipEmptyPoints)
    {
        int count = xValues.size();
        if (count < 2)
        {
            // Fewer than two points cannot form a segment, so neither neighbour exists.
            return -1;
        }

        float xValue = xValues.get(index);

        // If the point at index lies at or left of coord it is the left end, unless it is the last
        // point, which can only end a segment; otherwise the left end is the point before it.
        int previousIndex = xValue <= coord && index < count - 1 ? index : index - 1;

        if (previousIndex >= 0)
        {
            float y = yValues.get(previousIndex);
            boolean isNan = Float.isNaN(y);
            if(skipEmptyPoints && isNan){
                // The prefix decrement starts the leftward scan just past the point whose y is
                // NaN. Without skipEmptyPoints, a NaN y yields -1 instead.
                return findPreviousValidIndex(yValues,--previousIndex);
            }
            return isNan ? -1 : previousIndex;
        }
        return -1;
    }

    /**
     * Scans leftward for the first non-NaN y and returns -1 if none is found, which includes a
     * start of -1.
     */
    private static int findPreviousValidIndex(FloatValues yValues, int startIndex)
    {
        for(int i =startIndex; i >= 0; i --)
            if(!Float.isNaN(yValues.get(i)))
                return i;
        return -1;
    }

    /**
     * Converts the series' x extent to pixels and checks that the touch x falls inside it. On a
     * category axis the x values are point indices, so five points span 0 to 4.
     */
    public static boolean isWithinXRange(PointF hitTestPoint, IRenderableSeries renderableSeries, ISeriesRenderPassData renderPassData)
    {
        final ICoordinateCalculator xCoordinateCalculator = renderPassData.getXCoordinateCalculator();

        double minXVal, maxXVal;
        if (xCoordinateCalculator.isCategoryAxisCalculator())
        {
            minXVal = 0d;
            maxXVal = renderableSeries.getDataSeries().getCount() - 1;
        }
        else
        {
            final IRange xRange = renderableSeries.getXRange();
            minXVal = xRange.getMinAsDouble();
            maxXVal = xRange.getMaxAsDouble();
        }

        float minXCoord = xCoordinateCalculator.getCoordinate(minXVal);
        float maxXCoord = xCoordinateCalculator.getCoordinate(maxXVal);

        float xCoord = hitTestPoint.x;

        // A flipped axis can map the minimum value to the larger coordinate, so both orders are
        // handled.
        if (minXCoord < maxXCoord)
        {
            // floor and ceil widen the span by up to a pixel, so a touch on a fractional edge
            // pixel still counts.
            return Math.floor(minXCoord) <= xCoord && xCoord <= Math.ceil(maxXCoord);
        }

        return Math.floor(maxXCoord) <= xCoord && xCoord <= Math.ceil(minXCoord);
    }

    /**
     * Strict comparison: a touch at 105 with a point at 100 and a threshold of 5 gives a distance
     * of 5, which is not inside.
     */
    public static boolean isWithinXDistance(HitTestInfo hitTestInfo, XSeriesRenderPassData renderPassInfo, float xDistanceThreshold)
    {
        float xDist = Math.abs(hitTestInfo.hitTestPoint.x - renderPassInfo.xCoords.get(hitTestInfo.pointSeriesIndex));
        return xDist < xDistanceThreshold;
    }

    /**
     * The bar is barWidth wide, centred on the point's x, and runs vertically between y0Coord and
     * the point's y.
     */
    public static void hitTestBar(HitTestInfo hitTestInfo, XyRenderPassData renderPassData, float barWidth, float y0Coord)
    {
        PointF hitTestPoint = hitTestInfo.hitTestPoint;
        float xCoord = hitTestPoint.x;
        float yCoord = hitTestPoint.y;

        FloatValues xCoordinates = renderPassData.xCoords;
        FloatValues yCoordinates = renderPassData.yCoords;
        int pointSeriesIndex = hitTestInfo.pointSeriesIndex;
        float xCoordValue = xCoordinates.get(pointSeriesIndex);
        float yCoordValue = yCoordinates.get(pointSeriesIndex);

        float w2 = barWidth / 2;
        // Passes the smaller vertical coordinate first, whichever side of y0Coord the bar extends
        // to.
        if(y0Coord > yCoordValue)
        {
            hitTestInfo.isHit = PointUtil.isInBounds(xCoord, yCoord, xCoordValue - w2, yCoordValue, xCoordValue + w2, y0Coord);
        }
        else
        {
            hitTestInfo.isHit = PointUtil.isInBounds(xCoord, yCoord, xCoordValue - w2, y0Coord, xCoordValue + w2, yCoordValue);
        }

        // Only the horizontal distance counts here: a touch within half a bar width of the centre
        // is within data bounds at any y.
        hitTestInfo.isWithinDataBounds = isWithinXDistance(hitTestInfo, renderPassData, w2);
    }

    public static void hitTestLineSegment(HitTestInfo hitTestInfo, XyRenderPassData renderPassData, IRenderableSeries renderableSeries, boolean isDiscontinuousSeries, boolean isDigitalLineStyle, float hitTestThreshold)
    {
        PointF hitTestPoint = hitTestInfo.hitTestPoint;
        float xCoord = hitTestPoint.x;

        FloatValues xCoordinates = renderPassData.xCoords;
        FloatValues yCoordinates = renderPassData.yCoords;
        int pointSeriesIndex = hitTestInfo.pointSeriesIndex;

        int p1Index = findPreviousValidIndex(xCoordinates, yCoordinates, xCoord, pointSeriesIndex, isDiscontinuousSeries);
        int p2Index = findNextValidIndex(xCoordinates, yCoordinates, xCoord,  pointSeriesIndex, isDiscontinuousSeries);

        // With no segment around the touch, isHit and isWithinDataBounds keep whatever values
        // HitTestInfo already had.
        if (p1Index < 0 || p2Index < 0)
        {
            return;
        }

        float yCoord = hitTestPoint.y;

        float x1 = xCoordinates.get(p1Index);
        float y1 = yCoordinates.get(p1Index);
        float x2 = xCoordinates.get(p2Index);
        float y2 = yCoordinates.get(p2Index);

        // In the digital style the line stays flat at the left point's y until the next point, so
        // no interpolation is done.
        if (isDigitalLineStyle)
        {
            // hitTestThreshold is used as a y coordinate: it is a hit when the touch y lies
            // between the line's y and that coordinate. For example, a line y of 40, a threshold
            // of 100 and a touch at 70 give a hit.
            if (y1 < hitTestThreshold)
            {
                hitTestInfo.isHit = yCoord >= y1 && yCoord <= hitTestThreshold;
            }
            else
            {
                hitTestInfo.isHit = yCoord >= hitTestThreshold && yCoord <= y1;
            }
        }
        else
        {
            float y = interpolate(xCoord, x1, y1, x2, y2);
            if (y < hitTestThreshold)
            {
                hitTestInfo.isHit = yCoord >= y && yCoord <= hitTestThreshold;
            }
            else
            {
                hitTestInfo.isHit = yCoord >= hitTestThreshold && yCoord <= y;
            }
        }

        hitTestInfo.isWithinDataBounds = isWithinXRange(hitTestInfo.hitTestPoint, renderableSeries, renderPassData);
    }

    /**
     * -1 means no point was found, and HitTestInfo is then left unchanged. Otherwise it receives
     * both the data index mapped through indices and the render-pass index.
     */
    protected static void setHitInfo(HitTestInfo hitTestInfo, float xCoord, float yCoord, float xThreshold, XSeriesRenderPassData renderPassData, int index)
    {
        if (index != -1)
        {
            hitTestInfo.set(xCoord, yCoord, xThreshold, renderPassData.indices.get(index), index);
        }
    }

    /**
     * A zero threshold falls back to a nearest-x search. Otherwise it scans for the smallest |dx|
     * + |dy|, and on ties the earliest index is kept.
     */
    protected static int findNearestIndex(FloatValues xValues, FloatValues yValues, boolean searchRange, float xCoord, float yCoord, float thresholdXCoord)
    {
        final int count = xValues.size();
        if (count == 0)
        {
            return -1;
        }

        if (thresholdXCoord == 0f)
        {
            return SciListUtil.instance().findIndex(xValues.getItemsArray(), count, searchRange, xCoord, SearchMode.Nearest);
        }

        int startIndex = 0;
        int endIndex = count - 1;

        final float[] xValuesArray = xValues.getItemsArray();
        final float[] yValuesArray = yValues.getItemsArray();

        // Narrows the scan to x within ±threshold. For example, xCoord 50 with threshold 10 scans
        // from the round-down index of 40 to the round-up index of 60; otherwise every point is
        // scanned.
        if (searchRange)
        {
            ISciListUtilProvider sciListUtil = SciListUtil.instance();
            startIndex = sciListUtil.findIndex(xValuesArray, count, true, xCoord - thresholdXCoord, SearchMode.RoundDown);
            endIndex = sciListUtil.findIndex(xValuesArray, count, true, xCoord + thresholdXCoord, SearchMode.RoundUp);
        }

        float minDist = Float.MAX_VALUE;
        int minIndex = -1;

        for (int index = startIndex; index <= endIndex; index++)
        {
            // A NaN y makes dist NaN, and NaN < minDist is false, so empty points are never
            // chosen.
            float dist = Math.abs(xValuesArray[ index ] - xCoord) + Math.abs(yValuesArray[ index ] - yCoord);

            if (dist < minDist)
            {
                minIndex = index;
                minDist = dist;
            }
        }

        return minIndex;
    }

    /**
     * Linear interpolation: x = 5 between (0, 10) and (10, 30) gives 5 * 20 / 10 + 10 = 20. Equal
     * x1 and x2 make the float division return infinity or NaN instead of throwing.
     */
    public static float interpolate(float x, float x1, float y1, float x2, float y2)
    {
        return (x - x1) * (y2 - y1) / (x2 - x1) + y1;
    }

    /**
     * Mirror of findPreviousValidIndex: returns the valid point at or right of coord, or -1. A coord
     * at a point's x gives a segment that has that point as an end.
     */
    public static int findNextValidIndex(FloatValues xValues, FloatValues yValues, float coord, int index, boolean skipEmptyPoints)
    {
        final int count = xValues.size();

        if (count < 2)
        {
            return -1;
        }

        float xValue = xValues.get(index);

        // A point right of coord is the right end, and so is the last point at coord; otherwise the
        // right end is the point after it.
        int nextIndex = xValue > coord || xValue == coord && index == count - 1 ? index : index + 1;

        // Example with x coordinates [0, 10, 20], index 1 and coord 15: 10 is not > 15, so the
        // right end is index 2.
        if (nextIndex < count)
        {
            float y = yValues.get(nextIndex);
            boolean isNan = Float.isNaN(y);
            if(skipEmptyPoints && isNan){
                // The prefix increment starts the rightward scan just past the point whose y is
                // NaN.
                return findNextValidIndex(yValues,++nextIndex);
            }
            return isNan? -1 : nextIndex;
        }
        return -1;
    }

    /**
     * Scans rightward for the first non-NaN y and returns -1 on reaching the end.
     */
    private static int findNextValidIndex(FloatValues yValues, int startIndex){
        for(int i =startIndex; i < yValues.size(); i ++)
            if(!Float.isNaN(yValues.get(i)))
                return i;
        return -1;
    }
}
