package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.data.model.ISciList;

/**
 * A data series with an X column and open, high, low and close columns.
 */
public interface IOhlcDataSeriesValues extends IXDataSeriesValues {

    ISciList getOpenValues();

    ISciList getHighValues();

    ISciList getLowValues();

    ISciList getCloseValues();
}
