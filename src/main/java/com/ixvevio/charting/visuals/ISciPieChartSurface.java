package com.ixvevio.charting.visuals;

import com.ixvevio.charting.model.PieChartModifierCollection;
import com.ixvevio.charting.model.PieRenderableSeriesCollection;

/**
 * A pie or donut chart surface.
 */
public interface ISciPieChartSurface extends IIxveVioSurfaceBase {
    PieChartModifierCollection getChartModifiers();

    PieRenderableSeriesCollection getRenderableSeries();

    PieRenderableSeriesCollection getSelectedRenderableSeries();

    /**
     * Called by the render view after it has drawn the series.
     */
    void onIxveVioRendered(PieChartRenderedMessage renderedMessage);
}
