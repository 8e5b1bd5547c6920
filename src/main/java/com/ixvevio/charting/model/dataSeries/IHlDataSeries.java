package com.ixvevio.charting.model.dataSeries;

/**
 * The X, Y, high and low data series.
 */
public interface IHlDataSeries extends IHlDataSeriesValues {
}
