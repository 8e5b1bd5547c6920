package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISmartList;

/**
 * A data series with an X column.
 */
public interface IXDataSeriesValues extends IDataSeries {

    ISmartList getXValues();
}
