package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

/**
 * A data series with X and Y columns.
 */
public interface IXyDataSeriesValues extends IXDataSeriesValues {

    ISciList getYValues();
}
