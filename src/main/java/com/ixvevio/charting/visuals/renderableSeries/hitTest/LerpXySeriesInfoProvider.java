/*
 * Supplies LerpXySeriesInfo instead of the default XY info, so line hits report interpolated
 * values.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.XyRenderableSeriesBase;

public class LerpXySeriesInfoProvider extends DefaultXySeriesInfoProvider
{
    @Override
    protected final XySeriesInfo getSeriesInfoInternal()
    {
        return new LerpXySeriesInfo((XyRenderableSeriesBase) renderableSeries);
    }
}
