/*
 * Heatmap counterpart of the distribution base: keeps the evenly-spaced and sorted-ascending flags
 * and leaves to subclasses how single and bulk X or Y updates change them. There are no append or
 * insert hooks here, only updates.
 */
package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.ISmartList;

public abstract  class BaseHeatmapDataDistributionCalculator implements IHeatmapDataDistributionCalculator{

    protected boolean dataEvenlySpaced;
    protected boolean dataSortedAscending;

    /**
     * Resets both flags to true, the state of empty data, before any update hook recomputes them.
     */
    public void clear(){
        this.dataSortedAscending = true;
        this.dataEvenlySpaced = true;
    }

    public final boolean isDataEvenlySpaced()
    {
        return dataEvenlySpaced;
    }

    public final boolean isDataSortedAscending() {
        return dataSortedAscending;
    }

    @Override
    public abstract void onUpdateXValue(ISmartList xValues, int pointIndex, Comparable xValue, boolean acceptsUnsortedData);

    @Override
    public abstract void onUpdateXValues(ISmartList xValues, int pointIndex, IValues valuesForUpdate, boolean acceptsUnsortedData);

    @Override
    public abstract void onUpdateYValue(ISmartList yValues, int pointIndex, Comparable yValue, boolean acceptsUnsortedData);

    @Override
    public abstract void onUpdateYValues(ISmartList yValues, int pointIndex, IValues valuesForUpdate, boolean acceptsUnsortedData);
}
