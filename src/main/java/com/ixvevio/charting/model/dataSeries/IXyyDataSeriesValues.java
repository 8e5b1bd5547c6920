package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

/**
 * A data series with X, Y and Y1 columns.
 */
public interface IXyyDataSeriesValues extends IXyDataSeriesValues {

    ISciList getY1Values();
}
