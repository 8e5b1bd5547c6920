package com.ixvevio.charting.model;

import com.ixvevio.charting.visuals.renderableSeries.IRenderableSeries;
import com.ixvevio.core.observable.ObservableCollection;

/**
 * The series of a cartesian surface; the surface observes it to attach and detach them.
 */
public class RenderableSeriesCollection extends ObservableCollection<IRenderableSeries> {
    public RenderableSeriesCollection() {
    }
}
