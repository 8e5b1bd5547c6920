/*
 * Stores an open-high-low-close series: the inherited x column plus four parallel price lists of
 * the y type, all guarded by the series write lock. Appends, inserts and removals change the x
 * column and every price list at the same positions, notify observers with flag 1, and then inform
 * the inherited data distribution calculator. Updates change only the price lists and notify. The
 * close list doubles as the y values for code that reads the series as plain x/y data, and both
 * the full and windowed y ranges are taken from the high and low lists only.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.model.datadistributioncalculator.DefaultDataDistributionCalculator;
import com.ixvevio.charting.model.datadistributioncalculator.IDataDistributionCalculator;
import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.FifoBufferFactory;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.IndexRange;
import com.ixvevio.data.model.RangeFactory;
import com.ixvevio.data.model.SciListFactory;

public class OhlcDataSeries extends XDataSeries implements IOhlcDataSeries, IXyDataSeriesValues {

    /**
     * Index i in the x column and in each of these four lists describes the same bar. initColumns
     * and initColumnsAsFifo replace all four together.
     */
    private ISciList openValues;
    private ISciList highValues;
    private ISciList lowValues;
    private ISciList closeValues;

    public OhlcDataSeries(Class xType, Class yType, IDataDistributionCalculator dataDistributionCalculator) {
        super(xType, yType, dataDistributionCalculator);

        this.openValues = SciListFactory.create(yType, DEFAULT_SIZE);
        this.highValues = SciListFactory.create(yType, DEFAULT_SIZE);
        this.lowValues = SciListFactory.create(yType, DEFAULT_SIZE);
        this.closeValues = SciListFactory.create(yType, DEFAULT_SIZE);
    }

    /**
     * Appends one bar; observers are called while the write lock is still held and before the
     * calculator sees the new x value.
     */
    public void append(Comparable xValue, Comparable openValue, Comparable highValue, Comparable lowValue, Comparable closeValue) {
        lock.writeLock();
        try {
            xColumn.add(xValue);
            openValues.add(openValue);
            highValues.add(highValue);
            lowValues.add(lowValue);
            closeValues.add(closeValue);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValue(xColumn, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void insertRange(int index, Iterable xValues, Iterable open, Iterable high, Iterable low, Iterable close) {
        lock.writeLock();
        try {
            // The growth of the x column gives the inserted count, since an Iterable carries no
            // size. For example, 20 bars plus 4 inserted at index 0 gives 24, so the calculator is
            // told that 4 values arrived at index 0.
            int xCount = xColumn.size();

            xColumn.addRange(index, xValues);

            int xChangedCount = xColumn.size() - xCount;

            openValues.addRange(index, open);
            highValues.addRange(index, high);
            lowValues.addRange(index, low);
            closeValues.addRange(index, close);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onInsertValues(xColumn, index, xChangedCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Replaces the four prices at index without touching x, so the calculator is not consulted.
     */
    public void update(int index, Comparable open, Comparable high, Comparable low, Comparable close) {
        lock.writeLock();
        try {
            openValues.set(index, open);
            highValues.set(index, high);
            lowValues.set(index, low);
            closeValues.set(index, close);

            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Falls back to a DefaultDataDistributionCalculator.
     */
    public OhlcDataSeries(Class xType, Class yType) {
        this(xType, yType, new DefaultDataDistributionCalculator());
    }

    public void update(int index, Iterable open, Iterable high, Iterable low, Iterable close) {
        lock.writeLock();
        try {
            openValues.setRange(index, open);
            highValues.setRange(index, high);
            lowValues.setRange(index, low);
            closeValues.setRange(index, close);

            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    public void append(Iterable xValues, Iterable open, Iterable high, Iterable low, Iterable close) {
        lock.writeLock();
        try {
            // Recorded before adding so the calculator can find the first new x value: 8 existing
            // bars make previousCount 8, and the appended bars start at index 8.
            int previousCount = xColumn.size();

            xColumn.addRange(xValues);
            openValues.addRange(open);
            highValues.addRange(high);
            lowValues.addRange(low);
            closeValues.addRange(close);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onAppendValues(xColumn, previousCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Array overload of insertRange, with the same steps as the Iterable form.
     */
    public void insertRange(int index, Comparable[] xValues, Comparable[] open, Comparable[] high, Comparable[] low, Comparable[] close) {
        lock.writeLock();
        try {
            int xCount = xColumn.size();

            xColumn.addRange(index, xValues);

            int xChangedCount = xColumn.size() - xCount;

            openValues.addRange(index, open);
            highValues.addRange(index, high);
            lowValues.addRange(index, low);
            closeValues.addRange(index, close);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onInsertValues(xColumn, index, xChangedCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Overwrites a run of prices starting at index in each list; the x column keeps its values.
     */
    public void update(int index, Comparable[] open, Comparable[] high, Comparable[] low, Comparable[] close) {
        lock.writeLock();
        try {
            openValues.setRange(index, open);
            highValues.setRange(index, high);
            lowValues.setRange(index, low);
            closeValues.setRange(index, close);

            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Array overload of append; previousCount plays the same role as in the Iterable form.
     */
    public void append(Comparable[] xValues, Comparable[] open, Comparable[] high, Comparable[] low, Comparable[] close) {
        lock.writeLock();
        try {
            int previousCount = xColumn.size();

            xColumn.addRange(xValues);
            openValues.addRange(open);
            highValues.addRange(high);
            lowValues.addRange(low);
            closeValues.addRange(close);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onAppendValues(xColumn, previousCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void update(int index, IValues open, IValues high, IValues low, IValues close) {
        lock.writeLock();
        try {
            openValues.setRange(index, open);
            highValues.setRange(index, high);
            lowValues.setRange(index, low);
            closeValues.setRange(index, close);

            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * IValues overload of insertRange, measuring the inserted count from the growth of the x
     * column.
     */
    public void insertRange(int index, IValues xValues, IValues open, IValues high, IValues low, IValues close) {
        lock.writeLock();
        try {
            int xCount = xColumn.size();

            xColumn.addRange(index, xValues);

            int xChangedCount = xColumn.size() - xCount;

            openValues.addRange(index, open);
            highValues.addRange(index, high);
            lowValues.addRange(index, low);
            closeValues.addRange(index, close);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onInsertValues(xColumn, index, xChangedCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void append(IValues xValues, IValues open, IValues high, IValues low, IValues close) {
        lock.writeLock();
        try {
            int previousCount = xColumn.size();

            xColumn.addRange(xValues);
            openValues.addRange(open);
            highValues.addRange(high);
            lowValues.addRange(low);
            closeValues.addRange(close);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onAppendValues(xColumn, previousCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Clears the four price lists after the inherited columns so that all five lists stay the same
     * length.
     */
    @Override
    protected void clearColumns() {
        super.clearColumns();
        this.openValues.clear();
        this.highValues.clear();
        this.lowValues.clear();
        this.closeValues.clear();
    }

    @Override
    public ISciList getCloseValues() {
        return closeValues;
    }

    @Override
    public DataSeriesType getDataSeriesType() {
        return DataSeriesType.Ohlc;
    }

    /**
     * True only when the inherited count is positive and all four price lists are non-empty.
     */
    @Override
    public boolean getHasValues() {
        return super.getHasValues() && this.openValues.size() > 0 && this.highValues.size() > 0 && this.lowValues.size() > 0 && this.closeValues.size() > 0;
    }

    @Override
    public ISciList getHighValues() {
        return highValues;
    }

    @Override
    public ISciList getLowValues() {
        return lowValues;
    }

    @Override
    public ISciList getOpenValues() {
        return openValues;
    }

    /**
     * The IndexRange bounds are cast to Integer, so the range must hold Integer values. The
     * inclusive max becomes an exclusive end, and both ends are clamped to the data: for indices
     * [-2, 7] with 5 bars, startIndex is 0 and endIndex is min(8, 5) = 5.
     */
    @Override
    public IRange getWindowedYRange(IndexRange xIndexRange, boolean previousIfEmpty) {
        int startIndex = Math.max((Integer) xIndexRange.getMin(), 0);
        int endIndex = Math.min((Integer) xIndexRange.getMax() + 1, getCount());

        // A fresh range is made on each call, unlike the cached range that getYRange returns.
        IRange range = RangeFactory.newRange(yType);

        lock.readLock();
        try {

            // previousIfEmpty only picks getMinMaxPositive over getMinMax for both lists;
            // otherwise the two branches run the same steps.
            if (previousIfEmpty) {
                // The range is first filled from the highs and its bounds saved, then overwritten
                // from the lows, and finally widened by the saved high bounds. The result covers
                // both lists: highs spanning 12 to 15 and lows spanning 9 to 11 give 9 to 15.
                highValues.getMinMaxPositive(startIndex, endIndex, range);
                Comparable yMin = range.getMin();
                Comparable yMax = range.getMax();

                lowValues.getMinMaxPositive(startIndex, endIndex, range);

                range.union(yMin, yMax);
            } else {
                highValues.getMinMax(startIndex, endIndex, range);
                Comparable yMin = range.getMin();
                Comparable yMax = range.getMax();

                lowValues.getMinMax(startIndex, endIndex, range);

                range.union(yMin, yMax);
            }
        } finally {
            lock.readUnlock();
        }

        return range;
    }

    /**
     * Close prices serve as the y values for IXyDataSeriesValues consumers.
     */
    @Override
    public ISciList getYValues() {
        return closeValues;
    }

    /**
     * Rebuilds the inherited columns, then gives all four price lists fresh growable storage of
     * DEFAULT_SIZE, dropping their prior contents.
     */
    @Override
    protected void initColumns() {
        super.initColumns();

        this.openValues = SciListFactory.create(yType, DEFAULT_SIZE);
        this.highValues = SciListFactory.create(yType, DEFAULT_SIZE);
        this.lowValues = SciListFactory.create(yType, DEFAULT_SIZE);
        this.closeValues = SciListFactory.create(yType, DEFAULT_SIZE);
    }

    /**
     * Replaces all four price lists with FIFO buffers that share the capacity given to the
     * inherited columns.
     */
    @Override
    protected void initColumnsAsFifo(int capacity) {
        super.initColumnsAsFifo(capacity);

        this.openValues = FifoBufferFactory.create(yType, capacity);
        this.highValues = FifoBufferFactory.create(yType, capacity);
        this.lowValues = FifoBufferFactory.create(yType, capacity);
        this.closeValues = FifoBufferFactory.create(yType, capacity);
    }

    /**
     * Inserts one bar at index, shifting later entries in all five lists, then passes the index
     * and the x value to the calculator.
     */
    public void insert(int index, Comparable xValue, Comparable open, Comparable high, Comparable low, Comparable close) {
        lock.writeLock();
        try {
            xColumn.add(index, xValue);
            openValues.add(index, open);
            highValues.add(index, high);
            lowValues.add(index, low);
            closeValues.add(index, close);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onInsertValue(xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Removes the bar at index from all five lists; the calculator only learns that something was
     * removed.
     */
    public void removeAt(int index) {
        lock.writeLock();
        try {
            xColumn.remove(index);
            openValues.remove(index);
            highValues.remove(index);
            lowValues.remove(index);
            closeValues.remove(index);

            onDataSeriesChanged(1);
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Removes count bars from index in every list, then updates the calculator the same way as
     * removeAt.
     */
    public void removeRange(int index, int count) {
        lock.writeLock();
        try {
            xColumn.removeRange(index, count);
            openValues.removeRange(index, count);
            highValues.removeRange(index, count);
            lowValues.removeRange(index, count);
            closeValues.removeRange(index, count);

            onDataSeriesChanged(1);
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Ignores the open and close values: with highs {10, 14} and lows {7, 9}, the range is set to
     * [7, 14].
     */
    @Override
    protected void updateYRange(IRange yRange) {
        Comparable max = this.highValues.getMaximum();
        Comparable min = this.lowValues.getMinimum();

        yRange.setMinMax(min, max);
    }

}
