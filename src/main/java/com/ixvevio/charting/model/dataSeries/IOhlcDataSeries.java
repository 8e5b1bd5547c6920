package com.ixvevio.charting.model.dataSeries;

/**
 * The OHLC data series.
 */
public interface IOhlcDataSeries extends IOhlcDataSeriesValues {
}
