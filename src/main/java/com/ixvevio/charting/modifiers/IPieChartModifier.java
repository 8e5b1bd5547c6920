/*
 * Declares the callbacks through which a pie surface's changes reach a modifier: resizes, each
 * finished render, edits to the series and segment collections, and changes to which series and
 * segments are selected. The drastic-change callbacks receive the surface or series itself rather
 * than change args.
 */
package com.ixvevio.charting.modifiers;

import com.ixvevio.charting.utility.ResizedMessage;
import com.ixvevio.charting.visuals.IChartModifierSurface;
import com.ixvevio.charting.visuals.ISciPieChartSurface;
import com.ixvevio.charting.visuals.PieChartRenderedMessage;
import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.IPieSegment;
import com.ixvevio.core.observable.CollectionChangedEventArgs;

/**
 * A modifier of a pie or donut surface. PieChartModifierCollection forwards every change of the
 * surface to it.
 */
public interface IPieChartModifier extends IChartModifierBase
{
    /**
     * The surface the modifier draws on and reads touch coordinates from.
     */
    IChartModifierSurface getModifierSurface();

    void onParentPieSurfaceResized(ResizedMessage message);

    void onPieRenderSurfaceRendered(PieChartRenderedMessage message);

    void onPieRenderableSeriesCollectionChanged(CollectionChangedEventArgs args);

    void onPieRenderableSeriesDrasticallyChanged(ISciPieChartSurface surface);

    void onSegmentCollectionDrasticallyChanged(IPieRenderableSeries renderableSeries);

    void onSegmentsCollectionChanged(CollectionChangedEventArgs args);

    void onSelectedPieSeriesCollectionChanged(CollectionChangedEventArgs args);

    /**
     * Segment selection is the only callback here whose change args are typed, with IPieSegment
     * items.
     */
    void onSelectedSegmentsCollectionChanged(CollectionChangedEventArgs<IPieSegment> args);
}
