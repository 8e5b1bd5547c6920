package com.ixvevio.charting.visuals;

import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

/**
 * Told of every change of a cartesian surface: its size, a drawn frame, and its annotations, series,
 * selection and axes, edited or replaced whole.
 */
public interface IIxveVioSurfaceChangeListener {
    void onParentSurfaceResized(ResizedMessage message);

    void onRenderSurfaceRendered(RenderedMessage message);

    void onAnnotationsCollectionChanged(CollectionChangedEventArgs args);

    void onAnnotationsDrasticallyChanged(IIxveVioSurface surface);

    void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs args);

    void onRenderableSeriesDrasticallyChanged(IIxveVioSurface surface);

    void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs args);

    void onXAxesCollectionChanged(CollectionChangedEventArgs args);

    void onXAxesDrasticallyChanged(IIxveVioSurface surface);

    void onYAxesCollectionChanged(CollectionChangedEventArgs args);

    void onYAxesDrasticallyChanged(IIxveVioSurface surface);
}
