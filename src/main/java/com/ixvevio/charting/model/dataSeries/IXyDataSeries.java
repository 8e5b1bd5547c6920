package com.ixvevio.charting.model.dataSeries;

/**
 * The X and Y data series.
 */
public interface IXyDataSeries extends IXyDataSeriesValues {
}
