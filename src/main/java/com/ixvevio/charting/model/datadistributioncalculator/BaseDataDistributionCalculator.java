/*
 * Holds the two distribution flags, evenly spaced and sorted ascending, that subclasses recompute
 * inside the append, insert and update hooks of IDataDistributionCalculator. The flags are exposed
 * through final getters, so callers read one shared state whatever the subclass. Subclasses decide
 * how each hook changes the flags; this base fixes only the reset and removal behaviour.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.ISciList;

public abstract class BaseDataDistributionCalculator implements IDataDistributionCalculator {

    protected boolean dataEvenlySpaced;
    protected boolean dataSortedAscending;

    /**
     * Returns both flags to true, the state that holds for a list with no values, so the next
     * change starts from that baseline.
     */
    public void clear() {
        this.dataSortedAscending = true;
        this.dataEvenlySpaced = true;
    }

    public final boolean isDataEvenlySpaced() {
        return dataEvenlySpaced;
    }

    public final boolean isDataSortedAscending() {
        return dataSortedAscending;
    }

    @Override
    public abstract void onAppendValue(ISciList xValues, Comparable xValue, boolean acceptsUnsortedData);

    @Override
    public abstract void onAppendValues(ISciList xValues, int oldSize, IValues newValues, boolean acceptsUnsortedData);

    @Override
    public abstract void onAppendValues(ISciList xValues, int oldSize, Iterable newValues, boolean acceptsUnsortedData);

    @Override
    public abstract void onAppendValues(ISciList xValues, int count, Comparable[] newValues, boolean acceptsUnsortedData);

    @Override
    public abstract void onInsertValue(ISciList xValues, int insertIndex, Comparable val, boolean acceptsUnsortedData);

    @Override
    public abstract void onInsertValues(ISciList xValues, int insertIndex, int count, IValues newValues, boolean acceptsUnsortedData);

    @Override
    public abstract void onInsertValues(ISciList xValues, int insertIndex, int count, Iterable newValues, boolean acceptsUnsortedData);

    @Override
    public abstract void onInsertValues(ISciList xValues, int insertIndex, int count, Comparable[] newValues, boolean acceptsUnsortedData);

    @Override
    public abstract void onUpdateValue(ISciList xValues, int index, Comparable val, boolean acceptsUnsortedData);

    @Override
    public abstract void onUpdateValues(ISciList xValues, int index, int count, IValues newValues, boolean acceptsUnsortedData);

    @Override
    public abstract void onUpdateValues(ISciList xValues, int index, int count, Iterable newValues, boolean acceptsUnsortedData);

    @Override
    public abstract void onUpdateValues(ISciList xValues, int index, int count, Comparable[] newValues, boolean acceptsUnsortedData);

    /**
     * Removing values can leave gaps, so even spacing is no longer assumed. The sorted flag is
     * left alone because deleting items from an ascending sequence keeps it ascending.
     */
    @Override
    public void updateDataDistributionFlagsWhenRemovedValues() {
        dataEvenlySpaced = false;
    }
}
