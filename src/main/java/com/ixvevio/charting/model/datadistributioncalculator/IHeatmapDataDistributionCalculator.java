package com.ixvevio.charting.model.datadistributioncalculator;

import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.ISmartList;

/**
 * Keeps the sorted and evenly spaced flags of a heatmap series up to date as its X or Y values
 * change.
 */
public interface IHeatmapDataDistributionCalculator {

    boolean isDataEvenlySpaced();

    boolean isDataSortedAscending();

    void clear();

    void onUpdateXValue(ISmartList xValues, int pointIndex, Comparable xValue, boolean acceptsUnsortedData);

    void onUpdateXValues(ISmartList xValues, int pointIndex, IValues valuesForUpdate, boolean acceptsUnsortedData);

    void onUpdateYValue(ISmartList yValues, int pointIndex, Comparable yValue, boolean acceptsUnsortedData);

    void onUpdateYValues(ISmartList yValues, int pointIndex, IValues valuesForUpdate, boolean acceptsUnsortedData);
}
