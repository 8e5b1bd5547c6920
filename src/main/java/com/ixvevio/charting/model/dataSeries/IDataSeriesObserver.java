/*
 * Receives a call with no arguments each time a data series runs its change notification.
 */
package com.ixvevio.charting.model.dataSeries;

public interface IDataSeriesObserver {
	void onDataSeriesChanged();
}
