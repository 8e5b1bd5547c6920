/*
 * Holds X and Y points in two columns of equal length. Each mutator edits x before y, calls
 * onDataSeriesChanged, then passes the changed x column to the distribution calculator. The
 * calculator is skipped when only y changes and gets no values on removal. Range reads take the
 * read lock instead and return Y bounds either for an index window or, through updateYRange, for
 * the whole column. The column-setup hooks rebuild y beside x, either as a list or as a FIFO
 * buffer of a given capacity.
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

/**
 * XY series: a y column parallel to the x column of the base class. Every mutator changes both
 * columns at the same index under one write lock, then notifies the observers and the
 * distribution calculator.
 */
public class XyDataSeries extends XDataSeries implements IXyDataSeries {

    /**
     * Index i here pairs with index i of xColumn; subclasses edit it directly, so they must keep
     * that pairing.
     */
    protected ISciList yColumn;

    public XyDataSeries(Class xType, Class yType, IDataDistributionCalculator dataDistributionCalculator) {
        super(xType, yType, dataDistributionCalculator);

        // Built from yType, so the y column's element type can differ from x's.
        this.yColumn = SciListFactory.create(yType, DEFAULT_SIZE);
    }

    public XyDataSeries(Class xType, Class yType) {
        this(xType, yType, new DefaultDataDistributionCalculator());
    }

    public void append(Comparable xValue, Comparable yValue) {
        lock.writeLock();
        try {
            xColumn.add(xValue);
            yColumn.add(yValue);

            onDataSeriesChanged(1);
            // The calculator reads the x column after the value is in it, so it sees the new last
            // element.
            dataDistributionCalculator.onAppendValue(xColumn, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void append(Iterable xValues, Iterable yValues) {
        lock.writeLock();
        try {
            // previousCount marks where the new points start: 5 existing points plus 3 appended
            // gives indices 5..7 for the calculator to check.
            int previousCount = xColumn.size();

            xColumn.addRange(xValues);
            yColumn.addRange(yValues);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValues(xColumn, previousCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void append(Comparable[] xValues, Comparable[] yValues) {
        lock.writeLock();
        try {
            int previousCount = xColumn.size();

            xColumn.addRange(xValues);
            yColumn.addRange(yValues);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValues(xColumn, previousCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void append(IValues xValues, IValues yValues) {
        lock.writeLock();
        try {
            int previousCount = xColumn.size();

            xColumn.addRange(xValues);
            yColumn.addRange(yValues);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValues(xColumn, previousCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void insert(int index, Comparable xValue, Comparable yValue) {
        lock.writeLock();
        try {
            xColumn.add(index, xValue);
            yColumn.add(index, yValue);

            onDataSeriesChanged(1);
            // Inserting mid-column can break ascending order, so the calculator gets the slot as
            // well as the value.
            dataDistributionCalculator.onInsertValue(xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void insertRange(int index, IValues xValues, IValues yValues) {
        lock.writeLock();
        try {
            // The x growth, not the input length, is passed to the calculator.
            int xCount = xColumn.size();
            xColumn.addRange(index, xValues);
            // Example: 10 points before and 14 after an insert at index 2 give xChangedCount 4,
            // covering indices 2..5.
            int xChangedCount = xColumn.size() - xCount;

            yColumn.addRange(index, yValues);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onInsertValues(xColumn, index, xChangedCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Only y changes here, so the distribution calculator is not told.
     */
    public void updateYAt(int index, Comparable yValue) {
        lock.writeLock();
        try {
            yColumn.set(index, yValue);

            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    public void updateXyAt(int index, Comparable xValue, Comparable yValue) {
        lock.writeLock();
        try {
            xColumn.set(index, xValue);
            yColumn.set(index, yValue);

            onDataSeriesChanged(1);
            // A new x can sit out of order with its neighbours, so the calculator re-checks this
            // index.
            dataDistributionCalculator.onUpdateValue(xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Removes one point from every column at the same index, keeping them aligned.
     */
    public void removeAt(int index) {
        lock.writeLock();
        try {
            xColumn.remove(index);
            yColumn.remove(index);

            onDataSeriesChanged(1);
            // The calculator gets no index or value here, only the call itself.
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }

    public void removeRange(int index, int count) {
        lock.writeLock();
        try {
            xColumn.removeRange(index, count);
            yColumn.removeRange(index, count);

            onDataSeriesChanged(1);
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    protected void clearColumns() {
        // The base clears its columns first, then y is emptied so both columns end at length zero.
        super.clearColumns();
        yColumn.clear();
    }

    @Override
    public DataSeriesType getDataSeriesType() {
        return DataSeriesType.Xy;
    }

    @Override
    public boolean getHasValues() {
        // Both columns must hold data; a filled x with an empty y reports no values.
        return super.getHasValues() && yColumn.size() > 0;
    }

    /**
     * Returns a new range each call: the min and max of y between the inclusive indices, clamped
     * to the series.
     */
    @Override
    public IRange getWindowedYRange(IndexRange xIndexRange, boolean previousIfEmpty) {
        // Example: indices -2..9 with 8 points give start 0 and an exclusive end of min(10, 8) =
        // 8, so the max index counts as inclusive and both ends stay inside the column.
        int startIndex = Math.max((Integer) xIndexRange.getMin(), 0);
        int endIndex = Math.min((Integer) xIndexRange.getMax() + 1, getCount());

        IRange range = RangeFactory.newRange(yType);

        lock.readLock();
        try {
            // The flag chooses between getMinMaxPositive and plain getMinMax over the same span,
            // both writing into range.
            if (previousIfEmpty) {
                yColumn.getMinMaxPositive(startIndex, endIndex, range);
            } else {
                yColumn.getMinMax(startIndex, endIndex, range);
            }
        } finally {
            lock.readUnlock();
        }

        return range;
    }

    @Override
    public ISciList getYValues() {
        return yColumn;
    }

    @Override
    protected void initColumns() {
        super.initColumns();
        // Replaces y with a new list beside the base's rebuilt columns.
        yColumn = SciListFactory.create(yType, DEFAULT_SIZE);
    }

    @Override
    protected void initColumnsAsFifo(int capacity) {
        super.initColumnsAsFifo(capacity);
        // Built with the same capacity value the base receives for its columns.
        yColumn = FifoBufferFactory.create(yType, capacity);
    }

    /**
     * Runs under the read lock taken by getYRange.
     */
    @Override
    protected void updateYRange(IRange yRange) {
        // Writes the min and max of the whole y column into the given range.
        yColumn.getMinMax(yRange);
    }
}
