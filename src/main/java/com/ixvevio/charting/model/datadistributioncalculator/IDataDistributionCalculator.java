/*
 * The series calls one hook for each edit, passing the X column as it stands after the edit, plus
 * the edit's position, the new values and the series' acceptsUnsortedData setting. The two
 * is-methods report the flags the hooks maintain.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.ISciList;

/**
 * Keeps the sorted and evenly spaced flags of a data series' X values up to date as the series
 * appends, inserts, updates, removes and clears them.
 */
public interface IDataDistributionCalculator {

    boolean isDataEvenlySpaced();

    boolean isDataSortedAscending();

    void clear();

    void onAppendValue(ISciList xValues, Comparable xValue, boolean acceptsUnsortedData);

    /**
     * oldSize is the column length before the append, so the new values sit from oldSize onward.
     */
    void onAppendValues(ISciList xValues, int oldSize, IValues newValues, boolean acceptsUnsortedData);

    void onAppendValues(ISciList xValues, int oldSize, Iterable newValues, boolean acceptsUnsortedData);

    void onAppendValues(ISciList xValues, int oldSize, Comparable[] newValues, boolean acceptsUnsortedData);

    void onInsertValue(ISciList xValues, int insertIndex, Comparable val, boolean acceptsUnsortedData);

    /**
     * count is how much the X column grew, which XyDataSeries measures rather than taking from
     * newValues.
     */
    void onInsertValues(ISciList xValues, int insertIndex, int count, IValues newValues, boolean acceptsUnsortedData);

    void onInsertValues(ISciList xValues, int insertIndex, int count, Iterable newValues, boolean acceptsUnsortedData);

    void onInsertValues(ISciList xValues, int insertIndex, int count, Comparable[] newValues, boolean acceptsUnsortedData);

    void onUpdateValue(ISciList xValues, int index, Comparable val, boolean acceptsUnsortedData);

    void onUpdateValues(ISciList xValues, int index, int count, IValues newValues, boolean acceptsUnsortedData);

    void onUpdateValues(ISciList xValues, int index, int count, Iterable newValues, boolean acceptsUnsortedData);

    void onUpdateValues(ISciList xValues, int index, int count, Comparable[] newValues, boolean acceptsUnsortedData);

    /**
     * Takes no indices, so callers report a removal without saying which values left.
     */
    void updateDataDistributionFlagsWhenRemovedValues();
}
