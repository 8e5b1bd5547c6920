package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

/**
 * A data series with X and Y columns plus high and low columns.
 */
public interface IHlDataSeriesValues extends IXyDataSeriesValues {

    ISciList getHighValues();

    ISciList getLowValues();
}
