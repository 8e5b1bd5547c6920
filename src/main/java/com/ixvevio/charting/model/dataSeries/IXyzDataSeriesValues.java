package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

/**
 * A data series with X, Y and Z columns.
 */
public interface IXyzDataSeriesValues extends IXyDataSeriesValues {

    ISciList getZValues();
}
