package com.ixvevio.charting.model.dataSeries;

/**
 * The kind of a data series, which tells the columns it holds.
 */
public enum DataSeriesType {
    Xy,
    Xyy,
    Hl,
    Ohlc,
    Xyz,
    Heatmap
}
