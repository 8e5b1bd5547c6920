/*
 * Keeps the heatmap distribution flags in step with the list passed to each update hook by copying
 * that list's own evenly-spaced and sorted-ascending flags. It then throws if the data is unsorted
 * and the caller does not accept that. X and Y hooks share the same path, so the flags mirror
 * whichever list was updated most recently.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.ISmartList;

public class DefaultHeatmapDataDistributionCalculator extends BaseHeatmapDataDistributionCalculator {

    public DefaultHeatmapDataDistributionCalculator() {
        this.dataEvenlySpaced = true;
        this.dataSortedAscending = true;
    }

    /**
     * No type check is needed here, because every hook supplies an ISmartList, which reports its
     * own flags.
     */
    private void applyListDistribution(ISmartList xValues, boolean acceptsUnsortedData) {
        dataEvenlySpaced = xValues.isDataEvenlySpaced();
        dataSortedAscending = xValues.isDataSortedAscending();

        if (!dataSortedAscending && !acceptsUnsortedData)
            throw new UnsupportedOperationException("Data has been changed to a DataSeries which is unsorted in the X-Direction. Unsorted data can have severe performance implications in IxveVio.\r\n" +
                    "For maximum performance, please double-check that you are only inserting sorted data to IxveVio. Alternatively, to disable this warning and allow unsorted data, please call dataSeries.setAcceptsUnsortedData(true).");
    }

    @Override
    public void onUpdateXValue(ISmartList xValues, int pointIndex, Comparable xValue, boolean acceptsUnsortedData) {
        applyListDistribution(xValues, acceptsUnsortedData);
    }

    @Override
    public void onUpdateXValues(ISmartList xValues, int pointIndex, IValues valuesForUpdate, boolean acceptsUnsortedData) {
        applyListDistribution(xValues, acceptsUnsortedData);
    }

    /**
     * Passes the Y list, so after a Y update the flags and the unsorted check describe the Y
     * values, even though the message mentions the X-direction.
     */
    @Override
    public void onUpdateYValue(ISmartList yValues, int pointIndex, Comparable yValue, boolean acceptsUnsortedData) {
        applyListDistribution(yValues, acceptsUnsortedData);
    }

    @Override
    public void onUpdateYValues(ISmartList yValues, int pointIndex, IValues valuesForUpdate, boolean acceptsUnsortedData) {
        applyListDistribution(yValues, acceptsUnsortedData);
    }
}
