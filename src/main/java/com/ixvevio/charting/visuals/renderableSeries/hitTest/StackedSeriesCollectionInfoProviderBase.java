/*
 * Accepts only stacked series collections at attach time and builds a new StackedSeriesInfo for
 * the attached collection on every request; subclasses still supply the tooltip.
 */
package com.ixvevio.charting.visuals.renderableSeries.hitTest;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.StackedSeriesCollectionBase;

public abstract class StackedSeriesCollectionInfoProviderBase extends SeriesInfoProviderBase {
    
    @Override
    protected StackedSeriesInfo getSeriesInfoInternal() {
        return new StackedSeriesInfo(((StackedSeriesCollectionBase)renderableSeries));
    }

    @Override
    protected boolean isOfValidType(IRenderableSeries series) {
        return series instanceof StackedSeriesCollectionBase;
    }
}
