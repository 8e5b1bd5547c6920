package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.observable.ObservableCollection;

/**
 * The pie and donut series of a pie surface; the surface observes it to attach and detach them.
 */
public class PieRenderableSeriesCollection extends ObservableCollection<IPieRenderableSeries> {
    public PieRenderableSeriesCollection() {
    }
}
