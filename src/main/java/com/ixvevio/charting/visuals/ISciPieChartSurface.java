package com.ixvevio.charting.visuals;

import com.ixvevio.charting.model.PieChartModifierCollection;
import com.ixvevio.charting.model.PieRenderableSeriesCollection;
import com.ixvevio.core.framework.IViewContainer;

/**
 * A pie or donut chart surface; it is itself the frame-layout container of its render view,
 * its modifier surface and views placed by gravity, such as the pie legend.
 */
public interface ISciPieChartSurface extends IIxveVioSurfaceBase, IViewContainer {
    PieChartModifierCollection getChartModifiers();

    PieRenderableSeriesCollection getRenderableSeries();

    PieRenderableSeriesCollection getSelectedRenderableSeries();

    /**
     * Called by the render view after it has drawn the series.
     */
    void onIxveVioRendered(PieChartRenderedMessage renderedMessage);
}
