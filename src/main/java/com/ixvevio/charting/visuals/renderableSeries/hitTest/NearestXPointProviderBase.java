/*
 * Shared base for providers whose render data is ordered along x. It supplies the horizontal
 * lookup, which matches the point nearest the touch in x and ignores y and radius. Subclasses must
 * supply the 2D lookup, which uses the radius.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.data.XSeriesRenderPassData;
import com.ixvevio.core.model.FloatValues;
import com.ixvevio.data.model.SciListUtil;
import com.ixvevio.data.numerics.SearchMode;

public abstract class NearestXPointProviderBase extends NearestPointProviderBase
{
    protected NearestXPointProviderBase(Class renderPassDataType)
    {
        super(renderPassDataType);
    }

    @Override
    public void setNearestHorizontalPointResult(HitTestInfo resultPoint, float hitX, float hitY)
    {
        final FloatValues xCoords = ((XSeriesRenderPassData) currentRenderPassData).xCoords;
        // Nearest-x search over the rendered x coordinates, in whichever direction they are
        // sorted; the result is passed on with radius 0.
        final int index = SciListUtil.instance().findIndex(xCoords.getItemsArray(), xCoords.size(),
                ((XSeriesRenderPassData) currentRenderPassData).isCoordinatesSortedAscending(), hitX, SearchMode.Nearest);

        HitTestCalculator.setHitInfo(resultPoint, hitX, hitY, 0, (XSeriesRenderPassData) currentRenderPassData, index);
    }

    @Override
    public abstract void setNearestPoint2D(HitTestInfo resultPoint, float hitX, float hitY, float hitRadius);
}
