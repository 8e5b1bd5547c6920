package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.IIxveVioSurface;
import com.ixvevio.charting.visuals.axes.IAxis;
import com.ixvevio.charting.visuals.rendering.RenderedMessage;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

/**
 * A modifier of a cartesian surface. ChartModifierCollection forwards every change of the
 * surface to it.
 */
public interface IChartModifier extends IChartModifierBase
{
    IChartModifierSurface getModifierSurface();

    /**
     * The primary X axis of the parent surface, or null while detached.
     */
    IAxis getXAxis();

    void onAnnotationsCollectionChanged(CollectionChangedEventArgs args);

    void onAnnotationsDrasticallyChanged(IIxveVioSurface parentSurface);

    void onParentSurfaceResized(ResizedMessage message);

    void onRenderSurfaceRendered(RenderedMessage message);

    void onRenderableSeriesCollectionChanged(CollectionChangedEventArgs args);

    void onRenderableSeriesDrasticallyChanged(IIxveVioSurface parentSurface);

    void onSelectedSeriesCollectionChanged(CollectionChangedEventArgs args);

    void onXAxesCollectionChanged(CollectionChangedEventArgs args);

    void onXAxesDrasticallyChanged(IIxveVioSurface parentSurface);

    void onYAxesCollectionChanged(CollectionChangedEventArgs args);

    void onYAxesDrasticallyChanged(IIxveVioSurface parentSurface);
}
