package com.ixvevio.charting.visuals;

/**
 * Told each time a pie or donut surface has drawn.
 */
public interface ISciPieChartSurfaceRenderedListener {
    void onRendered(ISciPieChartSurface surface);
}
