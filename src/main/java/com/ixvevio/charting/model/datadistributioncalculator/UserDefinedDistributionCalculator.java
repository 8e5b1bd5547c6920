/*
 * Lets the caller state the data distribution instead of having it measured. Every append, insert
 * and update hook does nothing, so the flags change only through the two setters, the inherited
 * clear and the inherited removal hook. Because no hook checks sorting, this calculator never
 * throws for unsorted data, whatever acceptsUnsortedData says.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.ISciList;

public class UserDefinedDistributionCalculator extends BaseDataDistributionCalculator {

    /**
     * Both flags start true; callers must set them to false themselves if their data is irregular
     * or unsorted.
     */
    public UserDefinedDistributionCalculator() {
        this.dataSortedAscending = true;
        this.dataEvenlySpaced = true;
    }

    /**
     * Empty, as are all hooks here, so an append leaves the flags exactly as they were last set.
     */
    @Override
    public void onAppendValue(ISciList xValues, Comparable xValue, boolean acceptsUnsortedData) {

    }

    @Override
    public void onAppendValues(ISciList xValues, int oldSize, IValues newValues, boolean acceptsUnsortedData) {

    }

    @Override
    public void onAppendValues(ISciList xValues, int oldSize, Iterable newValues, boolean acceptsUnsortedData) {

    }

    @Override
    public void onAppendValues(ISciList xValues, int oldSize, Comparable[] newValues, boolean acceptsUnsortedData) {

    }

    @Override
    public void onInsertValue(ISciList xValues, int insertIndex, Comparable val, boolean acceptsUnsortedData) {

    }

    @Override
    public void onInsertValues(ISciList xValues, int insertIndex, int count, IValues newValues, boolean acceptsUnsortedData) {

    }

    @Override
    public void onInsertValues(ISciList xValues, int insertIndex, int count, Iterable newValues, boolean acceptsUnsortedData) {

    }

    @Override
    public void onInsertValues(ISciList xValues, int insertIndex, int count, Comparable[] newValues, boolean acceptsUnsortedData) {

    }

    @Override
    public void onUpdateValue(ISciList xValues, int index, Comparable val, boolean acceptsUnsortedData) {

    }

    @Override
    public void onUpdateValues(ISciList xValues, int index, int count, IValues newValues, boolean acceptsUnsortedData) {

    }

    @Override
    public void onUpdateValues(ISciList xValues, int index, int count, Iterable newValues, boolean acceptsUnsortedData) {

    }

    @Override
    public void onUpdateValues(ISciList xValues, int index, int count, Comparable[] newValues, boolean acceptsUnsortedData) {

    }

    /**
     * The inherited removal hook sets this back to false, so it must be set again after removals
     * if the spacing still holds.
     */
    public final void setDataEvenlySpaced(boolean value){
        this.dataEvenlySpaced = value;
    }

    public final void setDataSortedAscending(boolean value){
        this.dataSortedAscending = value;
    }
}
