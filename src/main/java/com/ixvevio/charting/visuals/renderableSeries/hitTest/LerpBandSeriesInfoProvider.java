/*
 * Supplies LerpBandSeriesInfo instead of the default band info, so band hits report values at the
 * touch x.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.FastBandRenderableSeries;

public class LerpBandSeriesInfoProvider extends DefaultBandSeriesInfoProvider
{
    @Override
    protected final BandSeriesInfo getSeriesInfoInternal()
    {
        return new LerpBandSeriesInfo((FastBandRenderableSeries) renderableSeries);
    }
}
