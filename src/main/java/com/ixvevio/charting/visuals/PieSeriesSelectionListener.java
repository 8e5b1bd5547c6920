/*
 * Reacts to a pie series' selection flag changing by adding the series to, or removing it from,
 * the surface's selected series collection.
 */
package com.ixvevio.charting.visuals;

import com.ixvevio.charting.visuals.renderableSeries.IPieRenderableSeries;
import com.ixvevio.charting.visuals.renderableSeries.PieRenderableSeriesChangeListener;

/**
 * Keeps selectedRenderableSeries in step with each series' IsSelected flag, which in turn drives
 * the selected-series observer.
 */
final class PieSeriesSelectionListener implements PieRenderableSeriesChangeListener {
    final SciPieChartSurface surface;

    PieSeriesSelectionListener(SciPieChartSurface sciPieChartSurface) {
        this.surface = sciPieChartSurface;
    }

    @Override
    public final void onRenderableSeriesChanged(IPieRenderableSeries renderableSeries) {
        // The flag is read when the change arrives, so this listener keeps no state beyond the
        // surface it updates.
        if (renderableSeries.getIsSelected()) {
            this.surface.selectedRenderableSeries.add(renderableSeries);
        } else {
            this.surface.selectedRenderableSeries.remove(renderableSeries);
        }
    }
}
