/*
 * Recomputes the distribution flags after each append, insert or update by copying them from the X
 * list itself rather than inspecting the new values. Every hook funnels into
 * applyListDistribution, which ignores the index, count and value arguments. The result therefore
 * describes the list as it stands when the hook runs. When the resulting data is not sorted
 * ascending and the caller does not accept unsorted data, the hook throws.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.IDataDistributionProvider;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.ISmartList;

public final class DefaultDataDistributionCalculator extends BaseDataDistributionCalculator {

    /**
     * Starts with both flags true, matching an empty list.
     */
    public DefaultDataDistributionCalculator() {
        this.dataSortedAscending = true;
        this.dataEvenlySpaced = true;
    }

    /**
     * Reads the flags from the list when the list can report them, and otherwise assumes the
     * worst. For example, a list that is not an ISmartList gets both flags false, so with
     * acceptsUnsortedData false every hook throws for it.
     */
    private void applyListDistribution(ISciList xValues, boolean acceptsUnsortedData) {
        if (xValues instanceof ISmartList) {
            // ISmartList is assignable to IDataDistributionProvider, which is what supplies the
            // two flags.
            IDataDistributionProvider distributionProvider = (ISmartList) xValues;
            dataEvenlySpaced = distributionProvider.isDataEvenlySpaced();
            dataSortedAscending = distributionProvider.isDataSortedAscending();
        } else {
            dataEvenlySpaced = false;
            dataSortedAscending = false;
        }

        // The flags are overwritten before this check, so after the exception the getters still
        // report the new, unsorted state.
        if (!dataSortedAscending && !acceptsUnsortedData)
            throw new UnsupportedOperationException("Data has been changed to a DataSeries which is unsorted in the X-Direction. Unsorted data can have severe performance implications in IxveVio.\r\n" +
                    "For maximum performance, please double-check that you are only inserting sorted data to IxveVio. Alternatively, to disable this warning and allow unsorted data, please call dataSeries.setAcceptsUnsortedData(true).");
    }

    /**
     * Like every hook below, ignores the new value and re-reads the whole list's flags.
     */
    @Override
    public void onAppendValue(ISciList xValues, Comparable xValue, boolean acceptsUnsortedData) {
        applyListDistribution(xValues, acceptsUnsortedData);
    }

    @Override
    public void onAppendValues(ISciList xValues, int oldSize, IValues newValues, boolean acceptsUnsortedData) {
        applyListDistribution(xValues, acceptsUnsortedData);
    }

    @Override
    public void onAppendValues(ISciList xValues, int oldSize, Iterable newValues, boolean acceptsUnsortedData) {
        applyListDistribution(xValues, acceptsUnsortedData);
    }

    /**
     * The array form behaves the same as the other overloads; only the list matters.
     */
    @Override
    public void onAppendValues(ISciList xValues, int oldSize, Comparable[] newValues, boolean acceptsUnsortedData) {
        applyListDistribution(xValues, acceptsUnsortedData);
    }

    @Override
    public void onInsertValue(ISciList xValues, int insertIndex, Comparable val, boolean acceptsUnsortedData) {
        applyListDistribution(xValues, acceptsUnsortedData);
    }

    @Override
    public void onInsertValues(ISciList xValues, int insertIndex, int count, IValues newValues, boolean acceptsUnsortedData) {
        applyListDistribution(xValues, acceptsUnsortedData);
    }

    @Override
    public void onInsertValues(ISciList xValues, int insertIndex, int count, Iterable newValues, boolean acceptsUnsortedData) {
        applyListDistribution(xValues, acceptsUnsortedData);
    }

    @Override
    public void onInsertValues(ISciList xValues, int insertIndex, int count, Comparable[] newValues, boolean acceptsUnsortedData) {
        applyListDistribution(xValues, acceptsUnsortedData);
    }

    @Override
    public void onUpdateValue(ISciList xValues, int index, Comparable val, boolean acceptsUnsortedData) {
        applyListDistribution(xValues, acceptsUnsortedData);
    }

    @Override
    public void onUpdateValues(ISciList xValues, int index, int count, IValues newValues, boolean acceptsUnsortedData) {
        applyListDistribution(xValues, acceptsUnsortedData);
    }

    @Override
    public void onUpdateValues(ISciList xValues, int index, int count, Iterable newValues, boolean acceptsUnsortedData) {
        applyListDistribution(xValues, acceptsUnsortedData);
    }

    @Override
    public void onUpdateValues(ISciList xValues, int index, int count, Comparable[] newValues, boolean acceptsUnsortedData) {
        applyListDistribution(xValues, acceptsUnsortedData);
    }
}
