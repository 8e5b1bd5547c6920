/*
 * Adds a third column, y1, typed like y, so each point carries two Y values. The three-value
 * mutators edit x, y and y1 at one index, then call onDataSeriesChanged and, when x changed, the
 * distribution calculator. The removal and clear overrides shrink y1 along with the others. The
 * range methods take the y and y1 bounds separately and merge them, so the range fits both lines.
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
 * XY series with a second y column, y1, parallel to x and y, as a band series draws it. Every
 * mutator changes all three columns at the same index under one write lock.
 */
public class XyyDataSeries extends XyDataSeries implements IXyyDataSeriesValues {

    /**
     * Private, so only this class edits it; index i pairs with index i of xColumn and yColumn.
     */
    private ISciList y1Column;

    public XyyDataSeries(Class xType, Class yType, IDataDistributionCalculator dataDistributionCalculator) {
        super(xType, yType, dataDistributionCalculator);

        // Uses yType, not a separate type, so y and y1 share one element type in every constructor
        // and setup hook.
        this.y1Column = SciListFactory.create(yType, DEFAULT_SIZE);
    }

    public XyyDataSeries(Class xType, Class yType) {
        this(xType, yType, new DefaultDataDistributionCalculator());
    }

    public void append(Comparable xValue, Comparable yValue, Comparable y1Value) {
        lock.writeLock();
        try {
            xColumn.add(xValue);
            yColumn.add(yValue);
            y1Column.add(y1Value);

            onDataSeriesChanged(1);
            // Only x reaches the calculator; y and y1 play no part in the sorted or evenly spaced
            // flags.
            dataDistributionCalculator.onAppendValue(xColumn, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void append(IValues xValues, IValues yValues, IValues y1Values) {
        lock.writeLock();
        try {
            int previousCount = xColumn.size();

            xColumn.addRange(xValues);
            yColumn.addRange(yValues);
            y1Column.addRange(y1Values);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValues(xColumn, previousCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void append(Comparable[] xValues, Comparable[] yValues, Comparable[] y1Values) {
        lock.writeLock();
        try {
            int previousCount = xColumn.size();

            xColumn.addRange(xValues);
            yColumn.addRange(yValues);
            y1Column.addRange(y1Values);

            onDataSeriesChanged(1);
            dataDistributionCalculator.onAppendValues(xColumn, previousCount, xValues, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    public void insert(int index, Comparable xValue, Comparable yValue, Comparable y1Value) {
        lock.writeLock();
        try {
            xColumn.add(index, xValue);
            yColumn.add(index, yValue);
            y1Column.add(index, y1Value);

            onDataSeriesChanged(1);
            // The calculator gets the x column after all three inserts, along with the slot and
            // the new x value.
            dataDistributionCalculator.onInsertValue(xColumn, index, xValue, getAcceptsUnsortedData());
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Only y and y1 change here, so the distribution calculator is not told.
     */
    public void updateYY1At(int index, Comparable yValue, Comparable y1Value) {
        lock.writeLock();
        try {
            yColumn.set(index, yValue);
            y1Column.set(index, y1Value);

            onDataSeriesChanged(1);
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Overrides rather than calls the parent, so all three removes happen in one lock hold before
     * the change callback.
     */
    @Override
    public void removeAt(int index) {
        lock.writeLock();
        try {
            xColumn.remove(index);
            yColumn.remove(index);
            y1Column.remove(index);

            onDataSeriesChanged(1);
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }

    /**
     * Example: index 3 with count 2 drops positions 3 and 4 from each column.
     */
    @Override
    public void removeRange(int index, int count) {
        lock.writeLock();
        try {
            xColumn.removeRange(index, count);
            yColumn.removeRange(index, count);
            y1Column.removeRange(index, count);

            onDataSeriesChanged(1);
            dataDistributionCalculator.updateDataDistributionFlagsWhenRemovedValues();
        } finally {
            lock.writeUnlock();
        }
    }

    @Override
    protected void clearColumns() {
        super.clearColumns();
        // The parent has cleared x and y by now; y1 follows, so all three end empty together.
        y1Column.clear();
    }

    @Override
    public DataSeriesType getDataSeriesType() {
        return DataSeriesType.Xyy;
    }

    @Override
    public boolean getHasValues() {
        // True only when x, y and y1 each hold at least one value.
        return super.getHasValues() && y1Column.size() > 0;
    }

    @Override
    public ISciList getY1Values() {
        return y1Column;
    }

    /**
     * The window covers both lines: the y range of the indices, united with the y1 range.
     */
    @Override
    public IRange getWindowedYRange(IndexRange xIndexRange, boolean previousIfEmpty) {
        // Same clamping as the parent: the max index becomes an exclusive end, capped at the
        // count.
        int startIndex = Math.max((Integer) xIndexRange.getMin(), 0);
        int endIndex = Math.min((Integer) xIndexRange.getMax() + 1, getCount());

        IRange range = RangeFactory.newRange(yType);

        lock.readLock();
        try {
            if (previousIfEmpty) {
                yColumn.getMinMaxPositive(startIndex, endIndex, range);
                // y's bounds are saved because the y1 call below writes over the same range
                // object.
                Comparable yMin = range.getMin();
                Comparable yMax = range.getMax();

                y1Column.getMinMaxPositive(startIndex, endIndex, range);

                // Merges the saved y bounds into y1's. Example: y spanning 1..5 and y1 spanning
                // 3..9 give 1..9 if union keeps the outer bounds.
                range.union(yMin, yMax);
            } else {
                // Same two-step merge, using getMinMax over the window.
                yColumn.getMinMax(startIndex, endIndex, range);
                Comparable yMin = range.getMin();
                Comparable yMax = range.getMax();

                y1Column.getMinMax(startIndex, endIndex, range);

                range.union(yMin, yMax);
            }
        } finally {
            lock.readUnlock();
        }

        return range;
    }

    @Override
    protected void initColumns() {
        super.initColumns();
        // Rebuilt after the parent's columns, so all three are new lists.
        y1Column = SciListFactory.create(yType, DEFAULT_SIZE);
    }

    @Override
    protected void initColumnsAsFifo(int capacity) {
        super.initColumnsAsFifo(capacity);
        // Given the same capacity value as the parent's FIFO columns.
        y1Column = FifoBufferFactory.create(yType, capacity);
    }

    /**
     * Runs under the read lock taken by getYRange, and covers both y and y1.
     */
    @Override
    protected void updateYRange(IRange yRange) {
        // Whole-column form of the windowed merge: y's bounds are saved, y1's overwrite the range,
        // then union joins them.
        yColumn.getMinMax(yRange);
        Comparable yMin = yRange.getMin();
        Comparable yMax = yRange.getMax();

        y1Column.getMinMax(yRange);

        yRange.union(yMin, yMax);
    }
}
