/*
 * Describes a data series to the code that draws and scales it: its count, kind and value types,
 * its X and Y ranges and index ranges, whether its X values are sorted and evenly spaced, and its
 * lock and observer list.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.ixvevio.charting.utility.IReadWriteLock;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.numerics.math.IMath;

/**
 * A series of data points that a renderable series draws: its types, ranges, lock and observers.
 */
public interface IDataSeries {

    void addObserver(IDataSeriesObserver observer);

    void removeObserver(IDataSeriesObserver observer);

    int getCount();

    DataSeriesType getDataSeriesType();

    boolean getHasValues();

    void getIndicesXRange(IndexRange indexRange, ICoordinateCalculator xCoordinateCalculator);

    void getIndicesYRange(IndexRange indexRange, ICoordinateCalculator yCoordinateCalculator);

    /**
     * XyDataSeries and XyyDataSeries take the write side around every change to their columns and
     * the read side while computing Y ranges.
     */
    IReadWriteLock getLock();

    String getSeriesName();

    IRange getWindowedYRange(ICoordinateCalculator xCoordinateCalculator, boolean previousIfEmpty);

    IMath getXMath();

    IMath getYMath();

    IRange getXRange();

    IRange getYRange();

    Class getXType();

    Class getYType();

    boolean isDataEvenlySpaced();

    boolean isDataSortedAscending();
}
