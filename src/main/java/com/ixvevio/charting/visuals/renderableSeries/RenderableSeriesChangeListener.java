package com.ixvevio.charting.visuals.renderableSeries;

/**
 * Called after a property of a renderable series, such as its visibility or selection, changes.
 */
public interface RenderableSeriesChangeListener {

    void onRenderableSeriesChanged(IRenderableSeries renderableSeries);
}
