/*
 * Stores a high-low series: alongside the inherited x and y columns it keeps a high list and a low
 * list, and every mutator changes all four at the same positions under the series write lock. Each
 * mutator then notifies observers with flag 1 and, when x values changed, tells the inherited data
 * distribution calculator which x values arrived or that values were removed. The y range reported
 * for this series spans the lowest low to the highest high, not the y column.
 */
package com.ixvevio.charting.model.dataSeries;

import com.ixvevio.charting.model.datadistributioncalculator.DefaultDataDistributionCalculator;
import com.ixvevio.charting.model.datadistributioncalculator.IDataDistributionCalculator;
import com.ixvevio.core.model.IValues;
import com.ixvevio.data.model.FifoBufferFactory;
import com.ixvevio.data.model.IRange;
import com.ixvevio.data.model.ISciList;
import com.ixvevio.data.model.SciListFactory;

public class HlDataSeries extends XyDataSeries implements IHlDataSeries {

    /**
     * These run parallel to the x and y columns, so index i in all four lists belongs to the same
     * point. They start as growable lists of DEFAULT_SIZE and are replaced wholesale by
     * initColumns or initColumnsAsFifo.
     */
    private ISciList highValues;
    private ISciList lowValues;

    public HlDataSeries(Class xType, Class yType, IDataDistributionCalculator dataDistributionCalculator) {
        super(xType, yType, dataDistributionCalculator);

        this.highValues = SciListFactory.create(yType, DEFAULT_SIZE);
        this.lowValues = SciListFactory.create(yType, DEFAULT_SIZE);
    }

    public void append(Comparable xValue, Comparable yValue, Comparable high, Comparable low) {
        lock.writeLock();
        try {
            xColumn.add(xValue);
            yColumn.add(yValue);
            highValues.add(high);
            lowValues.add(low);

            // Observers are called while the write lock is still held and before the distribution
            // calculator has seen the new x value.
            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValue(xColumn, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void insertRange(int index, Iterable xValues, Iterable yValues, Iterable high, Iterable low) {
        lock.writeLock();
        try {
            // The inserted count is measured as the growth of the x column because an Iterable has
            // no size. With 10 points and 3 values inserted at index 4, the x column grows to 13,
            // and the calculator is told that 3 values arrived at index 4.
            int xCount = xColumn.size();

            xColumn.addRange(index, xValues);

            int xChangedCount = xColumn.size() - xCount;

            yColumn.addRange(index, yValues);
            highValues.addRange(index, high);
            lowValues.addRange(index, low);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onInsertValues(xColumn, index, xChangedCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * The x value is left untouched, so the distribution calculator is not consulted; only the y,
     * high and low entries at index are replaced.
     */
    public void update(int index, Comparable yValue, Comparable high, Comparable low) {
        lock.writeLock();
        try {
            yColumn.set(index, yValue);
            highValues.set(index, high);
            lowValues.set(index, low);

            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Uses a DefaultDataDistributionCalculator when the caller supplies none.
     */
    public HlDataSeries(Class xType, Class yType) {
        this(xType, yType, new DefaultDataDistributionCalculator());
    }

    public void update(int index, Iterable yValues, Iterable high, Iterable low) {
        lock.writeLock();
        try {
            yColumn.setRange(index, yValues);
            highValues.setRange(index, high);
            lowValues.setRange(index, low);

            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    public void append(Iterable xValues, Iterable yValues, Iterable high, Iterable low) {
        lock.writeLock();
        try {
            // Captured before adding so the calculator knows where the new values begin: with 5
            // existing points and 2 appended, previousCount is 5 and the new x values sit at
            // indices 5 and 6.
            int previousCount = xColumn.size();

            xColumn.addRange(xValues);
            yColumn.addRange(yValues);
            highValues.addRange(high);
            lowValues.addRange(low);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onAppendValues(xColumn, previousCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Array form of the Iterable insertRange, following the same steps and the same way of
     * measuring the inserted count.
     */
    public void insertRange(int index, Comparable[] xValues, Comparable[] yValues, Comparable[] high, Comparable[] low) {
        lock.writeLock();
        try {
            int xCount = xColumn.size();

            xColumn.addRange(index, xValues);

            int xChangedCount = xColumn.size() - xCount;

            yColumn.addRange(index, yValues);
            highValues.addRange(index, high);
            lowValues.addRange(index, low);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onInsertValues(xColumn, index, xChangedCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void update(int index, Comparable[] yValues, Comparable[] high, Comparable[] low) {
        lock.writeLock();
        try {
            yColumn.setRange(index, yValues);
            highValues.setRange(index, high);
            lowValues.setRange(index, low);

            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    public void append(Comparable[] xValues, Comparable[] yValues, Comparable[] high, Comparable[] low) {
        lock.writeLock();
        try {
            int previousCount = xColumn.size();

            xColumn.addRange(xValues);
            yColumn.addRange(yValues);
            highValues.addRange(high);
            lowValues.addRange(low);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onAppendValues(xColumn, previousCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Replaces values from index onward in the y, high and low columns; as with every update
     * overload, the x values and the distribution calculator are left alone.
     */
    public void update(int index, IValues yValues, IValues high, IValues low) {
        lock.writeLock();
        try {
            yColumn.setRange(index, yValues);
            highValues.setRange(index, high);
            lowValues.setRange(index, low);

            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    public void insertRange(int index, IValues xValues, IValues yValues, IValues high, IValues low) {
        lock.writeLock();
        try {
            int xCount = xColumn.size();

            xColumn.addRange(index, xValues);

            int xChangedCount = xColumn.size() - xCount;

            yColumn.addRange(index, yValues);
            highValues.addRange(index, high);
            lowValues.addRange(index, low);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onInsertValues(xColumn, index, xChangedCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * IValues form of append, with the same lock, notification and calculator order as the other
     * append overloads.
     */
    public void append(IValues xValues, IValues yValues, IValues high, IValues low) {
        lock.writeLock();
        try {
            int previousCount = xColumn.size();

            xColumn.addRange(xValues);
            yColumn.addRange(yValues);
            highValues.addRange(high);
            lowValues.addRange(low);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onAppendValues(xColumn, previousCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Clearing high and low after the inherited columns keeps all four lists empty together, which
     * getHasValues relies on.
     */
    @Override
    protected void clearColumns() {
        super.clearColumns();
        this.highValues.clear();
        this.lowValues.clear();
    }

    @Override
    public DataSeriesType getDataSeriesType() {
        return DataSeriesType.Hl;
    }

    /**
     * True only when the count is positive and both the high and low lists hold data.
     */
    @Override
    public boolean getHasValues() {
        return super.getHasValues() && this.highValues.size() > 0 && this.lowValues.size() > 0;
    }

    @Override
    public ISciList getHighValues() {
        return this.highValues;
    }

    @Override
    public ISciList getLowValues() {
        return this.lowValues;
    }

    /**
     * The superclass columns are rebuilt first, then high and low are replaced by fresh growable
     * lists of the y type, discarding their previous contents.
     */
    @Override
    protected void initColumns() {
        super.initColumns();
        this.highValues = SciListFactory.create(yType, DEFAULT_SIZE);
        this.lowValues = SciListFactory.create(yType, DEFAULT_SIZE);
    }

    /**
     * Swaps high and low for FIFO buffers with the same capacity that is passed to the inherited
     * columns.
     */
    @Override
    protected void initColumnsAsFifo(int capacity) {
        super.initColumnsAsFifo(capacity);

        this.highValues = FifoBufferFactory.create(yType, capacity);
        this.lowValues = FifoBufferFactory.create(yType, capacity);
    }

    /**
     * Inserts one point at index, shifting later entries in all four lists by one, then passes the
     * index and the x value to the calculator.
     */
    public void insert(int index, Comparable xValue, Comparable yValue, Comparable high, Comparable low) {
        lock.writeLock();
        try {
            xColumn.add(index, xValue);
            yColumn.add(index, yValue);
            highValues.add(index, high);
            lowValues.add(index, low);

            onDataSeriesChanged(1);

            dataDistributionCalculator.onInsertValue(xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    public void removeAt(int index) {
        lock.writeLock();
        try {
            xColumn.remove(index);
            yColumn.remove(index);
            highValues.remove(index);
            lowValues.remove(index);

            onDataSeriesChanged(1);
            // The calculator is only told that values were removed, not which ones.
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Removes count entries starting at index from each of the four lists, in the same order as
     * removeAt.
     */
    @Override
    public void removeRange(int index, int count) {
        lock.writeLock();
        try {
            xColumn.removeRange(index, count);
            yColumn.removeRange(index, count);
            highValues.removeRange(index, count);
            lowValues.removeRange(index, count);

            onDataSeriesChanged(1);
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Uses the high and low lists instead of the y column: with highs {5, 9} and lows {1, 3}, the
     * range becomes [1, 9] whatever the y values are.
     */
    @Override
    protected void updateYRange(IRange yRange) {
        Comparable max = this.highValues.getMaximum();
        Comparable min = this.lowValues.getMinimum();

        yRange.setMinMax(min, max);
    }

}
