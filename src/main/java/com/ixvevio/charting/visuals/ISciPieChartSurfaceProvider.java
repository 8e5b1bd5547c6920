package com.ixvevio.charting.visuals;

/**
 * An element that belongs to a pie or donut surface.
 */
public interface ISciPieChartSurfaceProvider {
    ISciPieChartSurface getParentSurface();
}
