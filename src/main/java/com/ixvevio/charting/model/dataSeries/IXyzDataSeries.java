package com.ixvevio.charting.model.dataSeries;

/**
 * The X, Y and Z data series.
 */
public interface IXyzDataSeries extends IXyzDataSeriesValues {
}
