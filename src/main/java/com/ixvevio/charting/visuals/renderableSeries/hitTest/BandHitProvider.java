/*
 * Hit-tests a band series. At the touch x, it finds the y of both the Y and Y1 lines from their
 * neighbouring valid points, then checks whether the touch y lies between the two. The 2D test
 * also records whether the touch lies inside the series' x range. The vertical test ignores y and
 * uses that x range alone as the hit.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.BandRenderPassData;
import com.ixvevio.core.model.FloatValues;

/**
 * Marks a hit when the point lies between the band's Y and Y1 lines at its x.
 */
public class BandHitProvider extends HitProviderBase
{
    public BandHitProvider()
    {
        super(BandRenderPassData.class);
    }

    @Override
    public void update2D(HitTestInfo hitTestInfo)
    {
        final BandRenderPassData renderPassData = (BandRenderPassData) currentRenderPassData;

        final float x = hitTestInfo.hitTestPoint.x;
        final float y = hitTestInfo.hitTestPoint.y;

        // Both lines are searched around the same point index that the nearest-point provider
        // stored, using the same gap and digital-line settings.
        final float yLine = lineAt(renderPassData.xCoords, renderPassData.yCoords, x, hitTestInfo.pointSeriesIndex, renderPassData.closeGaps, renderPassData.isDigitalLine);
        final float y1Line = lineAt(renderPassData.xCoords, renderPassData.y1Coords, x, hitTestInfo.pointSeriesIndex, renderPassData.closeGaps, renderPassData.isDigitalLine);

        // A missing end on either line leaves the result untouched.
        if (Float.isNaN(yLine) || Float.isNaN(y1Line))
            return;

        // min and max are used because either line may be the lower one on screen. For example,
        // yLine 80 and y1Line 30 give a hit for any y from 30 to 80, inclusive at both ends.
        hitTestInfo.isHit = Math.min(yLine, y1Line) <= y && y <= Math.max(yLine, y1Line);
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXRange(hitTestInfo.hitTestPoint, renderableSeries, renderPassData);
    }

    /**
     * The line's y at x, between the valid points around index, or NaN when either is missing.
     */
    private static float lineAt(FloatValues xCoords, FloatValues yCoords, float x, int index, boolean closeGaps, boolean isDigitalLine)
    {
        final int p1Index = HitTestCalculator.findPreviousValidIndex(xCoords, yCoords, x, index, closeGaps);
        final int p2Index = HitTestCalculator.findNextValidIndex(xCoords, yCoords, x, index, closeGaps);

        // A negative index from either search means there is no valid point on that side of x, so
        // the line has no value there.
        if (p1Index < 0 || p2Index < 0)
            return Float.NaN;

        // A digital line stays flat at the left point's y until the next point, so no
        // interpolation is done.
        if (isDigitalLine)
            return yCoords.get(p1Index);

        return HitTestCalculator.interpolate(x, xCoords.get(p1Index), yCoords.get(p1Index), xCoords.get(p2Index), yCoords.get(p2Index));
    }

    @Override
    public void updateVertical(HitTestInfo hitTestInfo)
    {
        hitTestInfo.isWithinDataBounds = HitTestCalculator.isWithinXRange(hitTestInfo.hitTestPoint, renderableSeries, currentRenderPassData);
        hitTestInfo.isHit = hitTestInfo.isWithinDataBounds;
    }
}
