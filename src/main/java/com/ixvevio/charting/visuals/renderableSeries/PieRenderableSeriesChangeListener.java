package com.ixvevio.charting.visuals.renderableSeries;

/**
 * Called after a property of a pie or donut series, such as its visibility or selection, changes.
 */
public interface PieRenderableSeriesChangeListener {

    void onRenderableSeriesChanged(IPieRenderableSeries renderableSeries);
}
