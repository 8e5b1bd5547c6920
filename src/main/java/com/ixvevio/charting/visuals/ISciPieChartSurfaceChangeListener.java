package com.ixvevio.charting.visuals;

import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

/**
 * Told of every change of a pie or donut surface: its size, a drawn frame, its series, their
 * segments and the selections.
 */
public interface ISciPieChartSurfaceChangeListener {
    void onParentPieSurfaceResized(ResizedMessage message);

    void onPieRenderSurfaceRendered(PieChartRenderedMessage message);

    void onPieRenderableSeriesCollectionChanged(CollectionChangedEventArgs args);

    void onPieRenderableSeriesDrasticallyChanged(ISciPieChartSurface surface);

    void onSegmentCollectionDrasticallyChanged(IPieRenderableSeries renderableSeries);

    void onSegmentsCollectionChanged(CollectionChangedEventArgs args);

    void onSelectedPieSeriesCollectionChanged(CollectionChangedEventArgs args);

    void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs args);
}
