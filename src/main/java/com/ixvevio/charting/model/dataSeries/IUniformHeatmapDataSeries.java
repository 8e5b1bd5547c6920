package com.ixvevio.charting.model.dataSeries;

/**
 * The uniform heatmap data series.
 */
public interface IUniformHeatmapDataSeries extends IUniformHeatmapDataSeriesValues {
}
